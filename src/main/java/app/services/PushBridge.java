package app.services;

import android.app.Activity;

import config.Log;
import pushclient.PushMessenger;
import push.PushService;

/**
 * PushBridge
 *
 * Implements PushService by delegating to PushMessenger.
 *
 * PushBridge does not contain push logic —
 * all logic lives in PushMessenger.
 */
public class PushBridge implements PushService {

    private final PushMessenger pushImpl;

    public PushBridge() {
        this.pushImpl = new PushMessenger();
    }

    @Override
    public void init(Activity activity) {
        Log.error("R_PUSH", " init GooglePlay AcmePushImpl=" + pushImpl);
        // The messenger is created once in the constructor, and every init call starts that same
        // instance.
        pushImpl.start(activity);
    }
}
