/*
 * Shows a long toast saying notifications stay off without permission; RondaOptionsActivity posts
 * it to the UI thread after the user denies notification permission.
 */
package com.nortaren.ronda.game.activity;

import android.widget.Toast;

class RondaOptionsActivity$PermissionToastRunnable implements Runnable {
    RondaOptionsActivity$PermissionToastRunnable(final RondaOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The value 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity, "Ronda will not show notifications without your permission", 1).show();
    }

    private final RondaOptionsActivity activity;
}
