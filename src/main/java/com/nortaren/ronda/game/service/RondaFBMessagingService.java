/*
 * Receives Firebase Cloud Messaging callbacks and, for messages carrying a notification payload,
 * posts a local notification whose tap opens the options activity. Messages without that payload
 * produce nothing here. Because every notification is posted with id 0, each new one replaces the
 * previous one. Token refreshes are passed straight to the superclass.
 */
package com.nortaren.ronda.game.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.nortaren.ronda.game.activity.R;
import com.nortaren.ronda.game.activity.RondaOptionsActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class RondaFBMessagingService extends FirebaseMessagingService {

    private void showNotification(String messageBody) {
        Intent intent = new Intent(this, RondaOptionsActivity.class);
        // If the options activity is already in the task, activities above it are finished and it
        // is brought to the front instead of being stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with the same intent maps to the same PendingIntent; one-shot means it
        // can fire only once (immutable, as Android 12 and later require a mutability flag).
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // On Android 8 and later, the notification appears only if a channel with this id is
        // registered.
        String channelId = getString(R.string.r_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setContentTitle("Ronda Message")
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // API 21 and above gets a transparent accent colour and one small icon; older releases use
        // a different drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(Color.TRANSPARENT);
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_name);
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_ic_notification);
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id means a new message overwrites the notification already shown instead of
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getNotification returns null for data-only messages, which are skipped. Notification
        // messages reach this method only while the app is in the foreground.
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
