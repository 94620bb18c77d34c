/*
 * Sends custom keys and throwables to Firebase Crashlytics, looking up the shared Crashlytics
 * instance on every call instead of holding a reference.
 */
package app.services;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import crash.CrashReporter;

/**
 * CrashlyticsReporter
 *
 * Отправляет исключения и кастомные ключи в Firebase Crashlytics.
 */
public class CrashlyticsReporter implements CrashReporter {

    @Override
    public void setKey(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    @Override
    public void recordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
