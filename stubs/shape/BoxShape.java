// Stand-in for AndEngine's RectangularShape under its renamed name (shape.BoxShape), as the in-tree
// sprite copies (sprites.*) extend it: their draw hooks do nothing without rendering. A touch on it
// goes to onTouch (the renamed onAreaTouched), which the screens override, and on to onTouched.
package shape;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;

import input.TouchPointer;
import program.DrawProgram;
import render.ResourceContext;
import ui.sprite.SpriteBox;

public abstract class BoxShape extends RectangularShape {
    protected DrawProgram drawProgram;

    public BoxShape(float x, float y, float width, float height, DrawProgram drawProgram) {
        super(x, y, width, height);
        this.drawProgram = drawProgram;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
        return onTouch(event, localX, localY);
    }

    /** onAreaTouched */
    public boolean onTouch(TouchPointer pointer, float localX, float localY) {
        return onTouched(pointer, localX, localY);
    }

    /** onAreaTouched, under the other renamed name */
    public boolean onTouched(TouchPointer pointer, float localX, float localY) {
        return false;
    }

    /** setBlendingEnabled */
    public void setBlending(boolean enabled) { setBlendingEnabled(enabled); }

    /** initBlendFunction(textureRegion) */
    protected void initBlending(texture.TextureArea textureArea) { }

    /** onUpdateVertices */
    protected abstract void updateVertices();

    public abstract mesh.SpriteMesh getMesh();

    protected void preDraw(ResourceContext context, SpriteBox camera) { }

    protected void postDraw(ResourceContext context, SpriteBox camera) { }

    protected void draw(ResourceContext context, SpriteBox camera) { }
}
