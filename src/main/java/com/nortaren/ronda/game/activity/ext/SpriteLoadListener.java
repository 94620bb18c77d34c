/*
 * Listens to the second sprite's delay modifier: f posts SpriteSwapRunnable to the engine's update
 * thread, and c does nothing.
 */
package com.nortaren.ronda.game.activity.ext;

import U2.b_2;

import V2.h_2;

import b4.e_2;

class SpriteLoadListener implements h_2.a_2 {
    final SpriteIntroCallback callback;

    SpriteLoadListener(SpriteIntroCallback callback) {
        this.callback = callback;
    }

    @Override
    public void f(e_2 darbaEvent, b_2 touchEvent) {
        callback.animator.ext.engine.runOnUpdateThread(new SpriteSwapRunnable(this));
    }

    @Override
    public void c(e_2 darbaEvent, b_2 touchEvent) {

    }
}
