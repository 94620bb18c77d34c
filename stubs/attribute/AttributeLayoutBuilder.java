// Stand-in for AndEngine's VertexBufferObjectAttributesBuilder under its renamed name (attribute.AttributeLayoutBuilder).
package attribute;

public class AttributeLayoutBuilder {
    private final String[] names;

    public AttributeLayoutBuilder(int count) { names = new String[count]; }

    /**
     * Keeps only the name. Size, type and normalized are dropped.
     */
    public AttributeLayoutBuilder add(int index, String name, int size, int type, boolean normalized) {
        if (index < names.length) names[index] = name;
        return this;
    }

    public AttributeLayout build() { return new AttributeLayout(names); }
}
