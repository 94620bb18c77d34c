/*
 * Receives Firebase Cloud Messaging messages and either records a stale-config flag or turns the
 * message into a system notification. onMessageReceived checks the data payload for CONFIG_STALE
 * first. Otherwise it takes a title and body from the notification payload or the data payload,
 * and passes them on only when both are non-empty. sendNotification builds a notification that
 * opens SplashActivity and falls back to a default channel when none is given; on Android O and
 * later it creates that channel before posting.
 */
package com.nortaren.ronda.game.service;

import app.ui.layout.IconIds;
import app.ui.layout.ServiceStringIds;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.nortaren.ronda.game.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.notify.NotificationChannelFactory;
import config.AppConfig;
import config.Log;

public class NortarenMessagingService extends FirebaseMessagingService {

    private static final String TAG = "NortarenMessagingService";

    /**
     * Called when message is received.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.error(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().containsKey("CONFIG_STALE")) {
            AppConfig.putSharedBoolean(this, "CONFIG_STALE", true);
        } else {
            String notificationTitle = null, notificationBody = null;
            // The channel id always comes from the data map, even when the title and body come
            // from the notification payload, and it may be null here.
            String channelId = remoteMessage.getData().get("channel_id");

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                Log.error(TAG, "getNotification: " + remoteMessage.getNotification().getBody());
                notificationTitle = remoteMessage.getNotification().getTitle();
                notificationBody = remoteMessage.getNotification().getBody();
            } else if (remoteMessage.getData().containsKey("title") && remoteMessage.getData().containsKey("body")) {
                notificationTitle = remoteMessage.getData().get("title");
                notificationBody = remoteMessage.getData().get("body");
            }

            // A missing or empty title or body drops the message silently, for example a data
            // payload that has only a title.
            if (!TextUtils.isEmpty(notificationTitle) && !TextUtils.isEmpty(notificationBody)) {
                Log.error(TAG, "title: " + notificationTitle);
                Log.error(TAG, "body: " + notificationBody);

                sendNotification(notificationTitle, notificationBody, channelId);
            }

        }
    }

    /**
     * Called if the FCM registration token is updated.
     */
    @Override
    public void onNewToken(String token) {
        // The new token is only logged; nothing here stores it or sends it anywhere.
        super.onNewToken(token);
        Log.error("NortarenMessagingService Token", "New Token received");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageTitle FCM message title received.
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageTitle, String messageBody, String channelId) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and the immutable flag, tapping the notification starts
        // SplashActivity and clears any activities above it if it is already in the task.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE);

        // This covers both a null and an empty channel_id from the data map.
        if (TextUtils.isEmpty(channelId)) {
            channelId = getString(ServiceStringIds.notificationChannelId);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setColor(1475542)
                        .setSmallIcon(IconIds.drawableId)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                getSystemService(NotificationManager.class);

        if(notificationManager != null){

            // Since Android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists is allowed, so this runs on every message
                // without checking first.
                NotificationChannel channel = NotificationChannelFactory.create(channelId,
                        "Ronda Notifs",
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("This channel is used for app notifications.");
                notificationManager.createNotificationChannel(channel);
            }
            // The fixed ID 0 makes each new notification replace the one still shown, so only the
            // latest message stays visible.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    }

}
