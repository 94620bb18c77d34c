/*
 * Handles incoming Firebase Cloud Messaging messages. A message whose data holds CONFIG_STALE only
 * sets that flag in shared storage. Any other message takes its title and body from the
 * notification payload, or else from the data keys title and body, and posts a system notification
 * that opens SplashActivity when both are non-empty. New registration tokens are only logged.
 */
package ma.solverel.store.messaging;

import app.ui.layout.IconIds;
import resources.StringIds;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import config.AppConfig;
import config.Log;

import java.util.Map;

import com.nortaren.ronda.game.activity.SplashActivity;

public class NortarenMessagingService extends FirebaseMessagingService {

    private void showNotification(String title, String body, String channel) {

        // CLEAR_TOP brings an existing SplashActivity to the front and removes activities above it
        // instead of stacking another copy.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Mutability must be declared for pending intents on recent Android versions; request code
        // 0 means every notification reuses the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // A message without channel_id, or with an empty one, falls back to the default channel id
        // resource.
        if (TextUtils.isEmpty(channel)) {
            channel = getString(StringIds.defaultNotificationChannelId); // your notification channel...
        }
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // PRIORITY_MIN only affects devices before Android 8; from then on the channel importance
        // set below governs how the notification appears.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channel)
                        .setColor(1475542)
                        .setSmallIcon(IconIds.notificationIcon)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(notificationSound)
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                getSystemService(NotificationManager.class);

        if (notificationManager != null) {
            // Since android Oreo notification channel is needed.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channelNotif = new NotificationChannel(channel,
                        "Ronda Notifs",
                        NotificationManager.IMPORTANCE_DEFAULT);
                channelNotif.setDescription("This channel is used for app notifications.");
                // Creating a channel whose id already exists is allowed by the platform, so this
                // runs on every notification without adding duplicates.
                notificationManager.createNotificationChannel(channelNotif);
            }
            // The fixed id 0 makes each new notification replace the one shown before.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.error("NortarenMessagingService", "From: " + message.getFrom());
        Map<String, String> data = message.getData();
        // Checked first, so a stale-config message never shows a notification even if it also
        // carries title and body.
        if (data.containsKey("CONFIG_STALE")) {
            AppConfig.putSharedBoolean(this, "CONFIG_STALE", true);
        } else {
            String title = null;
            String body = null;
            // Read from the data map in both branches below, so a notification payload can still
            // pick its channel this way.
            String channel = data.get("channel_id");
            // A notification payload takes precedence; if it is present but lacks a title, the
            // data title and body are not used as a fallback.
            if (message.getNotification() != null) {
                Log.error("NortarenMessagingService", "getNotification: " + message.getNotification().getBody());
                title = message.getNotification().getTitle();
                body = message.getNotification().getBody();
            } else if (message.getData().containsKey("title") && message.getData().containsKey("body")) {
                title = message.getData().get("title");
                body = message.getData().get("body");
            }
            // Both parts must be non-null and non-empty, otherwise the message is dropped silently
            // apart from the log line above.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(body)) {
                Log.error("NortarenMessagingService", "title: " + title);
                Log.error("NortarenMessagingService", "body: " + body);
                showNotification(title, body, channel);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token is neither stored nor sent anywhere in this code.
        super.onNewToken(token);
        Log.error("NortarenMessagingService Token", "New Token received");
    }
}
