// Stand-in for AndEngine's RectangularShape under its minified name (a3.b_2), as the in-tree Text copy
// app.text.TextLabel extends it: minified fields f1/g1 (width/height), I0/J0 (rotation centre),
// M0/N0 (scale centre), e1 (shader program) and the minified draw hooks, which do nothing without rendering.
package a3;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.ITexture;

public abstract class b_2 extends RectangularShape {
    protected w3.g_2 e1;
    protected float f1, g1;
    protected float I0, J0, M0, N0;

    public b_2(float x, float y, float width, float height, w3.g_2 shader) {
        super(x, y, width, height);
        f1 = width;
        g1 = height;
        e1 = shader;
    }

    @Override public float getWidth() { return f1; }
    @Override public float getHeight() { return g1; }
    @Override public void setWidth(float w) { f1 = w; }
    @Override public void setHeight(float h) { g1 = h; }

    /** onUpdateVertices */
    protected void B0() { }
    /** setBlendingEnabled */
    protected void U0(boolean enabled) { setBlendingEnabled(enabled); }
    /** initBlendFunction(texture) */
    protected void R0(ITexture texture) { }
    /** preDraw */
    protected void C0(I3.c_2 glState, N2.a_2 camera) { }
    /** postDraw */
    protected void D0(I3.c_2 glState, N2.a_2 camera) { }
    /** draw */
    protected void n0(I3.c_2 glState, N2.a_2 camera) { }
    /** getVertexBufferObject */
    public abstract f3.b_2 i();
}
