package pushclient;

import android.app.Activity;

import com.google.firebase.iid.FirebaseInstanceId;

import config.Log;

/**
 * The app's push client: starting it reads this install's messaging token (the messages
 * themselves arrive at NortarenMessagingService).
 */
public class PushMessenger {

    private String token;

    public void start(Activity activity) {
        token = FirebaseInstanceId.getInstance().getToken();
        Log.error("R_PUSH", "push started for " + activity.getPackageName() + " token=" + token);
    }
}
