package events;

import android.app.Activity;

/** Screens register with it to get the app's events. */
public interface EventHandler {

    void register(Activity activity);
}
