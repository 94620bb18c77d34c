package app.services;

import android.app.Activity;

import events.EventHandler;

/**
 * NoOpHandler — no-op EventHandler.
 */
public class NoOpHandler implements EventHandler {

    /** Registration is accepted and nothing is sent to the screen. */
    @Override
    public void register(Activity activity) {
    }
}
