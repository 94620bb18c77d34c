/*
 * Listens to the third sprite's delay modifier: f posts SpriteResultRunnable to the engine's
 * update thread, and c does nothing.
 */
package com.nortaren.ronda.game.activity.ext;

import U2.b_2;

import V2.h_2;

import b4.e_2;

class ResultSpriteListener implements h_2.a_2 {
    final ResultIntroCallback callback;

    ResultSpriteListener(ResultIntroCallback callback) {
        this.callback = callback;
    }

    @Override
    public void f(e_2 darbaEvent, b_2 touchEvent) {
        callback.animator.ext.engine.runOnUpdateThread(new SpriteResultRunnable(this));
    }

    @Override
    public void c(e_2 darbaEvent, b_2 touchEvent) {

    }
}
