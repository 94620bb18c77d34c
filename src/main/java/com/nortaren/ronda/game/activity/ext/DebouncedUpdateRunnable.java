/*
 * Removes any pending copy of itself from the countdown handler, then gives the UI thread a
 * DelayedUpdateRunnable that advances the countdown for the same label and pile.
 */
package com.nortaren.ronda.game.activity.ext;

import cards.CardPile;

import app.text.TextLabel;

class DebouncedUpdateRunnable implements Runnable {
    final RondaMainActivityExt ext;
    final TextLabel label;
    final CardPile pile;

    DebouncedUpdateRunnable(RondaMainActivityExt ext, TextLabel label, CardPile pile) {
        this.ext = ext;
        this.label = label;
        this.pile = pile;
    }
    @Override
    public void run() {
        ext.countdownHandler.removeCallbacks(this);
        ext.runOnUiThread(new DelayedUpdateRunnable(this));
    }
}
