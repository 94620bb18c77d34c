/*
 * On the UI thread, adds one to countdownSeconds only while the activity is active, then restarts
 * the countdown with the same label and pile.
 */
package com.nortaren.ronda.game.activity.ext;

class DelayedUpdateRunnable implements Runnable {
    final DebouncedUpdateRunnable task;

    DelayedUpdateRunnable(DebouncedUpdateRunnable task) {
        this.task = task;
    }
    @Override
    public void run() {
        if (task.ext.isActive) {
            task.ext.countdownSeconds++;
        }
        task.ext.startCountdown(task.label, task.pile);
    }
}
