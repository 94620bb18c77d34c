// Stand-in for AndEngine's Scene under a renamed name (entity.GameScene), as the in-tree Scene copy
// app.scene.input.InputScene extends it: update(seconds) ticks it, draw/onDraw do nothing without rendering.
package entity;

public class GameScene extends org.andengine.entity.scene.Scene implements scene.Scene {
    public GameScene() {
    }

    @Override
    public void update(float secondsElapsed) { tick(secondsElapsed); }

    @Override
    public void draw(opengl.ResourceContext context, ui.sprite.SpriteBox camera) { onDraw(context, camera); }

    protected void onDraw(opengl.ResourceContext context, ui.sprite.SpriteBox camera) { }

    /** onAttached-like hook of the renamed Scene: nothing to do here. */
    public void handleTouch(TouchEvent event) { }
}
