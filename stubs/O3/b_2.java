// Stand-in for AndEngine's IFloatList under its minified name (O3.b_2): a(value) = add.
package O3;

public interface b_2 {
    void a(float value);
    void clear();
}
