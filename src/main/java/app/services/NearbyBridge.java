/*
 * Forwards GameController calls to a NearbyMessenger built in the constructor and logs a trace
 * line before loading. Whether the feature is active comes from the Remote Config flag
 * "EnableNearby", not from the messenger. As a result, isActive and isLoaded are independent, and
 * either can be true without the other.
 */
package app.services;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import config.Log;
import nearbyclient.NearbyMessenger;
import controller.GameController;
import controller.ResultCallback;
import ma.solverel.modules.utils.RondaJSON;

/**
 * NearbyBridge
 *
 * Implements GameController by delegating to NearbyMessenger.
 *
 * NearbyBridge does not contain nearby logic —
 * all logic lives in NearbyMessenger.
 */
public class NearbyBridge implements GameController {

    private final NearbyMessenger nearbyImpl;

    public NearbyBridge() {
        this.nearbyImpl = new NearbyMessenger();
    }

    @Override
    public boolean isLoaded() {
        return nearbyImpl.isLoaded();
    }

    @Override
    public void setResultData(RondaJSON resultData) {
        nearbyImpl.setResultData(resultData);
    }

    @Override
    public void show() {
        nearbyImpl.show();
    }

    @Override
    public void close() {
        nearbyImpl.close();
    }

    @Override
    public void load(Activity activity, ResultCallback listener, String id) {
        // The message is logged at error level only as a trace of which messenger instance is
        // loaded.
        Log.error("R_PUSH", " init GooglePlay acmeNearbyImpl=" + nearbyImpl);
        nearbyImpl.load(activity, listener, id);
    }

    @Override
    public String getAdUnitId() {
        // Returns the messenger's getId value under the ad-unit name that GameController requires.
        return nearbyImpl.getId();
    }

    @Override
    public void refresh() {
        nearbyImpl.refresh();
    }

    @Override
    public boolean isActive() {
        // Read on every call, so a newly activated config value takes effect without recreating
        // the bridge; with no value set, Remote Config yields false.
        return FirebaseRemoteConfig.getInstance().getBoolean("EnableNearby");
    }
}
