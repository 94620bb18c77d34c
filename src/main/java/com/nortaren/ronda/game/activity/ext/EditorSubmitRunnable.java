/*
 * Sends the editor input's text through onRemoteMessage and then clears the field, when the editor
 * action is handled off the main thread.
 */
package com.nortaren.ronda.game.activity.ext;

class EditorSubmitRunnable implements Runnable {
    final EditorSubmitListener listener;

    EditorSubmitRunnable(EditorSubmitListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.ext.onRemoteMessage(listener.input.getText().toString());
        listener.input.setText("");
    }
}
