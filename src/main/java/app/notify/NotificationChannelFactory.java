package app.notify;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Makes the notification channels (Android O and later) of the menu and of push messages.
 */
public final class NotificationChannelFactory {

    private NotificationChannelFactory() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
