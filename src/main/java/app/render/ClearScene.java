/*
 * Clears the color buffer to one fixed color whenever it is drawn, and passes update ticks to a
 * child scene when one is set. The color lives in a single final Color object that the
 * constructors overwrite in place, so its identity never changes after construction.
 */
package app.render;

import android.opengl.GLES20;

import scene.Scene;
import opengl.ResourceContext;
import colors.Color;
import ui.sprite.SpriteBox;

public class ClearScene implements RenderLayer {

    private Scene childScene = null;
    private final Color clearColor = new Color(0.0F, 0.0F, 0.0F, 1.0F);
    private boolean clearEnabled = true;

    /**
     * This constructor keeps the initial opaque black.
     */
    protected ClearScene() {
    }

    @Override
    public void update(float dt) {
        Scene activeScene = childScene;
        if (activeScene != null) {
            activeScene.update(dt);
        }
    }

    @Override
    public void draw(ResourceContext rc, SpriteBox spriteBox) {

        if (clearEnabled) {
            GLES20.glClearColor(clearColor.getRed(), clearColor.getGreen(), clearColor.getBlue(), clearColor.getAlpha());
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }

    }

    public ClearScene(float red, float green, float blue) {
        this.clearColor.setRgb(red, green, blue);
    }

    public ClearScene(Color color) {
        this.clearColor.set(color);
    }

}
