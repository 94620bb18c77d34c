// Stand-in for Firebase's FirebaseApp: holds the application Context for the other Firebase stand-ins.
// Like the real provider-driven auto-init, getInstance() falls back to the running Application when nothing
// initialized it.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) { this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context; }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp(context);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) instance = new FirebaseApp((Context) app);
            } catch (ReflectiveOperationException ignored) { }
            if (instance == null) throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return instance;
    }

    public Context getApplicationContext() { return context; }
}
