// Stand-in for AndEngine's VertexBufferObjectAttributesBuilder under its minified name (K3.d_2): a(...) = add, b() = build.
package K3;

public class d_2 {
    private final String[] names;

    public d_2(int count) { names = new String[count]; }

    public d_2 a(int index, String name, int size, int type, boolean normalized) {
        if (index < names.length) names[index] = name;
        return this;
    }

    public c_2 b() { return new c_2(names); }
}
