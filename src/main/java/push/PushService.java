package push;

import android.app.Activity;

/** Starts push messaging for the app from an activity. */
public interface PushService {

    void init(Activity activity);
}
