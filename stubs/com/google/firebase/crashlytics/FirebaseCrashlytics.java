// Stand-in for Firebase Crashlytics: keeps recorded exceptions and custom keys in memory (nothing is sent).
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> keys = Collections.synchronizedMap(new LinkedHashMap<>());

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }
    public void recordException(Throwable t) { exceptions.add(t); }
    public void setCustomKey(String key, String value) { keys.put(key, value); }

    /** What was recorded (for tests). */
    public List<Throwable> getRecordedExceptions() { return exceptions; }
    public Map<String, String> getCustomKeys() { return keys; }
}
