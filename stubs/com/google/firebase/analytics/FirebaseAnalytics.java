// Stand-in for Firebase Analytics: logEvent keeps the events (name + params) in memory; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseAnalytics getInstance(Context context) { return INSTANCE; }
    public void logEvent(String name, Bundle params) { events.add(Pair.create(name, params)); }

    /** The logged events (for tests). */
    public List<Pair<String, Bundle>> getLoggedEvents() { return events; }
}
