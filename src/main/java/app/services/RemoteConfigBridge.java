/*
 * Serves typed settings reads straight from the shared Firebase Remote Config instance on each
 * call. Keys without a value return the library's static defaults.
 */
package app.services;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.settings.SettingsStore;

public class RemoteConfigBridge implements SettingsStore {

    @Override public boolean getBoolean(String key) {
        return FirebaseRemoteConfig.getInstance().getBoolean(key);
    }

    @Override public long getLong(String key) {
        return FirebaseRemoteConfig.getInstance().getLong(key);
    }

    @Override public String getString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }
}
