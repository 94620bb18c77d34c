// Stand-in for AndEngine's GLState under a renamed name (opengl.ResourceContext), as the in-tree
// Scene/Background copies (app.scene.input, app.render) draw with it (never called: nothing is drawn).
package opengl;

public interface ResourceContext extends render.ResourceContext {
    /** pushModelViewGLMatrix */
    void save();
    /** loadModelViewGLMatrixIdentity */
    void reset();
    /** popModelViewGLMatrix */
    void restore();
}
