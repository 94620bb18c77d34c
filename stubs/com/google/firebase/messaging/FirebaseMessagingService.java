// Stand-in for Firebase Messaging's FirebaseMessagingService: a Service that turns a started Intent with action
// com.google.firebase.MESSAGING_EVENT into onMessageReceived (extra "from" = sender, "gcm.notification.title" /
// "gcm.notification.body" = notification, every other String extra = data); onNewToken is never called by itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage message) { }
    public void onNewToken(String token) { }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && MESSAGING_EVENT.equals(intent.getAction())) {
            RemoteMessage.Builder b = new RemoteMessage.Builder(extras.getString("from"));
            String title = extras.getString("gcm.notification.title"), body = extras.getString("gcm.notification.body");
            if (title != null || body != null) b.setNotification(title, body);
            for (String k : extras.keySet())
                if (extras.get(k) instanceof String && !k.equals("from") && !k.startsWith("gcm.")) b.addData(k, extras.getString(k));
            onMessageReceived(b.build());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override public IBinder onBind(Intent intent) { return null; }
}
