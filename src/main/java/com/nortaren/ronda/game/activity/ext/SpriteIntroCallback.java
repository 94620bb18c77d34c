package com.nortaren.ronda.game.activity.ext;

import R2.b_2;

import V2.g_2;
import V2.j_2;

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
        // Sprite one is hidden before sprite two is placed at the slot's d()/e() values, so one
        // number shows at a time.
        animator.ext.numberOneSprite.setVisible(false);
        animator.ext.numberTwoSprite.L0(animator.slot.d());
        animator.ext.numberTwoSprite.M0(animator.slot.e());
        animator.ext.numberTwoSprite.setVisible(true);
        animator.ext.numberTwoSprite.A(new g_2(0.8f, new SpriteLoadListener(this)));

        animator.ext.numberTwoSprite.A(new j_2(1.0f, 1.0f, 2.5f));
    }
}
