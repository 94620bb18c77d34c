/*
 * On the update thread, ends the second number sprite's display: it stops the sprite's modifiers
 * and update handlers and hides it. Any exception goes to handleException under a DarbaThread tag.
 */
package com.nortaren.ronda.game.activity.ext;

class SpriteSwapRunnable implements Runnable {
    final SpriteLoadListener listener;

    SpriteSwapRunnable(SpriteLoadListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        // The shared stage counter keeps this from running more than once
        try {
            // Stage 1 becomes 2 here, so a later run of this runnable finds 2 and does nothing.
            if (listener.callback.stage[0] == 1) {
                listener.callback.stage[0]++;
                listener.callback.animator.ext.numberTwoSprite.clearEntityModifiers();
                listener.callback.animator.ext.numberTwoSprite.clearUpdateHandlers();
                listener.callback.animator.ext.numberTwoSprite.setVisible(false);
            }
        } catch (Exception e) {
            listener.callback.animator.ext.handleException(listener.callback.animator.ext, e, "DarbaThread-sprTexNumber2");
        }
    }
}
