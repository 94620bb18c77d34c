/*
 * Draws in two steps: the inherited clear fills the buffer, then the wrapped element draws on top.
 */
package app.render;

import opengl.ResourceContext;
import entity.TouchEvent;
import ui.sprite.SpriteBox;

public abstract class WrappingScene extends ClearScene {

    protected TouchEvent wrapped;

    public WrappingScene(TouchEvent wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void draw(ResourceContext rc, SpriteBox spriteBox) {
        // The clear must come first, or it would erase the wrapped element.
        super.draw(rc, spriteBox);
        this.wrapped.draw(rc, spriteBox);
    }

}
