// Stand-in for AndEngine's ITextVertexBufferObject under its minified name (f3.b_2): the text mesh hooks (nothing reaches the GPU).
package f3;

public interface b_2 {
    /** onUpdateVertices(text) */
    void L(a3.b_2 text);
    /** onUpdateColor(text) */
    void E(a3.b_2 text);
    /** bind(glState, shader) */
    void j(I3.c_2 glState, w3.g_2 shader);
    /** unbind(glState, shader) */
    void H(I3.c_2 glState, w3.g_2 shader);
    /** draw(primitiveType, count) */
    void h(int primitiveType, int count);
}
