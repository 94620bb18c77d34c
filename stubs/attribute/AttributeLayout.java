// Stand-in for AndEngine's VertexBufferObjectAttributes under its renamed name (attribute.AttributeLayout).
package attribute;

public class AttributeLayout {
    final String[] names;

    AttributeLayout(String[] names) { this.names = names; }
}
