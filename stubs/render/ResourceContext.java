// Stand-in for AndEngine's GLState under its renamed name (render.ResourceContext): the matrix calls
// the in-tree Camera copy (ui.sprite.SpriteBox) makes; nothing is drawn.
package render;

public interface ResourceContext {
    void translate(float x, float y, float z);
    void rotate(float angle, float x, float y, float z);
    void ortho(float left, float right, float bottom, float top, float near, float far);
}
