package com.nortaren.ronda.game.activity.ext;

import R2.b_2;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;

class SpriteIntroCallback implements R2.a_2 {
    final RondaMainActivityExt.DarbaAnimator animator;
    /**
     * A one-element array lets this callback and the runnables it creates share one changeable
     * counter.
     */
    final int[] stage;

    SpriteIntroCallback(RondaMainActivityExt.DarbaAnimator animator, int[] stage) {
        this.animator = animator;
        this.stage = stage;
    }

    @Override
    public void a(b_2 delayedAction) {
        // Sprite one is hidden before sprite two is placed at the slot's getX()/getY() values, so one
        // number shows at a time.
        animator.ext.numberOneSprite.setVisible(false);
        animator.ext.numberTwoSprite.setX(animator.slot.getX());
        animator.ext.numberTwoSprite.setY(animator.slot.getY());
        animator.ext.numberTwoSprite.setVisible(true);
        animator.ext.numberTwoSprite.registerEntityModifier(new DelayModifier(0.8f, new SpriteLoadListener(this)));

        animator.ext.numberTwoSprite.registerEntityModifier(new ScaleModifier(1.0f, 1.0f, 2.5f));
    }
}
