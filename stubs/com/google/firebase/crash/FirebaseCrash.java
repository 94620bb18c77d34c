// Stand-in for the old Firebase Crash Reporting API: hands reports and log lines to the Crashlytics stand-in.
package com.google.firebase.crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class FirebaseCrash {
    private FirebaseCrash() {}
    public static void log(String message) { FirebaseCrashlytics.getInstance().setCustomKey("log", message); }
    public static void report(Throwable t) { FirebaseCrashlytics.getInstance().recordException(t); }
}
