/*
 * Handles clicks that send chat text. It passes the field's text to onRemoteMessage and clears the
 * field, directly on the main thread or through ClickSubmitRunnable otherwise, then cancels the
 * chat dialog when it is showing.
 */
package com.nortaren.ronda.game.activity.ext;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

class SubmitClickListener implements View.OnClickListener {
    final RondaMainActivityExt ext;
    final EditText input;

    SubmitClickListener(RondaMainActivityExt ext, EditText input) {
        this.ext = ext;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // The main-thread check decides whether the views can be used here or the work must be
        // posted with runOnUiThread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ext.onRemoteMessage(input.getText().toString());
            input.setText("");
        } else {
            ext.runOnUiThread(new ClickSubmitRunnable(this));
        }
        if (ext.chatDialog.isShowing()) {
            ext.chatDialog.cancel();
        }
    }

}
