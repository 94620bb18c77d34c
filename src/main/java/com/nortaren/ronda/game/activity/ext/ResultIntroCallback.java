/*
 * Runs when a delayed action fires and shows the third number sprite at the animator's slot,
 * scaling it from 1 to 2.5 over one second. After 0.8 seconds a DelayModifier calls
 * ResultSpriteListener, which posts SpriteResultRunnable. The stage array is passed along so that
 * runnable can check and advance the shared counter.
 */
package com.nortaren.ronda.game.activity.ext;

import R2.b_2;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;

class ResultIntroCallback implements R2.a_2 {
    final RondaMainActivityExt.DarbaAnimator animator;
    final int[] stage;

    ResultIntroCallback(RondaMainActivityExt.DarbaAnimator animator, int[] stage) {
        this.animator = animator;
        this.stage = stage;
    }

    @Override
    public void a(b_2 delayedAction) {
        // Both earlier sprites are hidden first, so only sprite three shows at the slot's getX()/getY()
        // values.
        animator.ext.numberOneSprite.setVisible(false);
        animator.ext.numberTwoSprite.setVisible(false);
        animator.ext.numberThreeSprite.setX(animator.slot.getX());
        animator.ext.numberThreeSprite.setY(animator.slot.getY());
        animator.ext.numberThreeSprite.setVisible(true);
        // The 0.8-second delay ends before the 1-second scale does, so the follow-up step starts
        // while the sprite is still growing.
        animator.ext.numberThreeSprite.registerEntityModifier(new DelayModifier(0.8f, new ResultSpriteListener(this)));

        animator.ext.numberThreeSprite.registerEntityModifier(new ScaleModifier(1.0f, 1.0f, 2.5f));
    }
}
