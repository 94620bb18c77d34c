/*
 * Sends the chat input's text through onRemoteMessage and then empties the field, when a click is
 * handled off the main thread.
 */
package com.nortaren.ronda.game.activity.ext;

class ClickSubmitRunnable implements Runnable {
    final SubmitClickListener listener;

    ClickSubmitRunnable(SubmitClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.ext.onRemoteMessage(listener.input.getText().toString());
        listener.input.setText("");
    }
}
