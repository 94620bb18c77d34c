// Stand-in for AndEngine's HighPerformanceTextVertexBufferObject under its minified name (f3.a_2): no GPU buffer, no-ops.
package f3;

public class a_2 implements b_2 {
    public a_2(J3.e_2 vbom, int capacity, J3.a_2 drawType, boolean autoDispose, K3.c_2 attributes) {
    }

    @Override public void L(a3.b_2 text) { }
    @Override public void E(a3.b_2 text) { }
    @Override public void j(I3.c_2 glState, w3.g_2 shader) { }
    @Override public void H(I3.c_2 glState, w3.g_2 shader) { }
    @Override public void h(int primitiveType, int count) { }
}
