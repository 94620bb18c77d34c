// Stand-in for AndEngine's VertexBufferObjectAttributes under its minified name (K3.c_2): the attribute list (no GPU).
package K3;

public class c_2 {
    final String[] names;

    c_2(String[] names) { this.names = names; }
}
