package com.nortaren.ronda.game.activity.ext;

import R2.b_2;

import V2.g_2;
import V2.j_2;

class ResultIntroCallback implements R2.a_2 {
    final RondaMainActivityExt.DarbaAnimator animator;
    final int[] stage;

    ResultIntroCallback(RondaMainActivityExt.DarbaAnimator animator, int[] stage) {
        this.animator = animator;
        this.stage = stage;
    }

    @Override
    public void a(b_2 delayedAction) {
        // Both earlier sprites are hidden first, so only sprite three shows at the slot's d()/e()
        // values.
        animator.ext.numberOneSprite.setVisible(false);
        animator.ext.numberTwoSprite.setVisible(false);
        animator.ext.numberThreeSprite.L0(animator.slot.d());
        animator.ext.numberThreeSprite.M0(animator.slot.e());
        animator.ext.numberThreeSprite.setVisible(true);
        animator.ext.numberThreeSprite.A(new g_2(0.8f, new ResultSpriteListener(this)));

        animator.ext.numberThreeSprite.A(new j_2(1.0f, 1.0f, 2.5f));
    }
}
