/*
 * Sends exceptions and custom key-value pairs to the default Firebase Crashlytics instance, which
 * is looked up on each call instead of being held in a field. print only passes a fixed tag and
 * label to NortarenConfig.log.
 */
package ma.solverel.store.module;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Module;
import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.crash.INortarenCrashModule;

@Module
public class NortarenCrashModule implements INortarenCrashModule {

    @Inject
    public NortarenCrashModule() {
    }

    @Singleton
    @Override
    public void recordException(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    @Singleton
    @Override
    public void setCustomKey(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    @Override
    public void print() {
        NortarenConfig.log("R_DAGGER", "GooglePlay");
    }
}
