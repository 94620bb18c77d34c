/*
 * Handles editor actions from the chat field. On an IME_NULL key-down it sends the text through
 * onRemoteMessage and clears the field, directly on the main thread or through
 * EditorSubmitRunnable otherwise, then cancels the chat dialog if it is showing.
 */
package com.nortaren.ronda.game.activity.ext;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class EditorSubmitListener implements TextView.OnEditorActionListener {
    final RondaMainActivityExt ext;
    final EditText input;

    EditorSubmitListener(RondaMainActivityExt ext, EditText input) {
        this.ext = ext;
        this.input = input;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the key-down event passes, so a key-up with the same actionId does not send the
        // text a second time.
        if (actionId == EditorInfo.IME_NULL  && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                ext.onRemoteMessage(input.getText().toString());
                input.setText("");
            } else {
                ext.runOnUiThread(new EditorSubmitRunnable(this));
            }
            if (ext.chatDialog.isShowing()) {
                ext.chatDialog.cancel();
            }
        }
        // Returns true for every action, including ignored ones, so the listener always reports
        // the event as consumed.
        return true;
    }
}
