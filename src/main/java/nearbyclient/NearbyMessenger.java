/*
 * Lets a screen drive the inherited Nearby connection through a single ResultCallback. load passes
 * init an INearbyManager whose every event is forwarded to that callback, and the other methods
 * relay to the inherited advertise, discover, disconnect, broadcast and opponent-name calls. load
 * is the only place where the callback and the id reach init; the only state kept here is the
 * loaded flag.
 */
package nearbyclient;

import android.app.Activity;

import controller.ResultCallback;
import ma.solverel.modules.nearby.INearbyManager;
import ma.solverel.modules.utils.RondaJSON;
import ma.solverel.store.nearby.NortarenNearbyImpl;

/**
 * The Nearby connection of the newer screens: the older NortarenNearbyImpl under the names the
 * bridge calls (load = init, show = advertise, refresh = discover, close = disconnect,
 * setResultData = broadcast, getId = opponent name), its events told to a ResultCallback.
 */
public class NearbyMessenger extends NortarenNearbyImpl {
    /**
     * Set by load and never cleared in this class, so it stays true after close.
     */
    private boolean loaded;

    /** True once load() has set up the connection client. */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Sets loaded before calling init and passes the id to init unchanged. The listener's method
     * names do not name the events: each override below calls one listener method, so a receiver
     * has to read each call by this mapping.
     */
    public void load(Activity activity, final ResultCallback listener, String id) {
        loaded = true;
        init(activity, new INearbyManager() {
            @Override
            public void onAdvertisingSuccess() {
                listener.onComplete();
            }

            @Override
            public void onAdvertisingFailure(Exception e) {
                listener.onError(e);
            }

            @Override
            public void onDiscoverySuccess() {
                listener.onComplete();
            }

            // Advertising failure goes to onError but discovery failure goes to onFailure, so the
            // two failures arrive at different listener methods.
            @Override
            public void onDiscoveryFailure(Exception e) {
                listener.onFailure(e);
            }

            @Override
            public void onEndpointSuccess(String endpointId) {
                listener.onSucceeded(endpointId);
            }

            @Override
            public void onEndpointFailure(Exception e) {
                listener.onException(e);
            }

            // A lost endpoint is reported through onUpdated, with its id.
            @Override
            public void onEndpointLost(String endpointId) {
                listener.onUpdated(endpointId);
            }

            @Override
            public void onConnectionInitiated(String endpointId) {
                listener.onProgress(endpointId);
            }

            @Override
            public void onConnectionOK(String endpointId) {
                listener.onInfo(endpointId);
            }

            @Override
            public void onConnectionRejected(String endpointId) {
                listener.onFailed(endpointId);
            }

            @Override
            public void onConnectionError(String endpointId) {
                listener.onDebug(endpointId);
            }

            @Override
            public void onConnectionSuccess(String endpointId) {
                listener.onWarning(endpointId);
            }

            // A disconnection is reported through onStarted, with the endpoint id.
            @Override
            public void onDisconnected(String endpointId) {
                listener.onStarted(endpointId);
            }

            // The payload bytes are passed on as received, together with the sender's endpoint id.
            @Override
            public void onPayloadReceived(String endpointId, byte[] bytes) {
                listener.onDataReceived(endpointId, bytes);
            }
        }, id);
    }

    public void show() {
        startAdvertising();
    }

    public void refresh() {
        startDiscovery();
    }

    public void close() {
        disconnectFromEndpoint();
    }

    public void setResultData(RondaJSON data) {
        broadcast(data);
    }

    public String getId() {
        return getOpponentName();
    }
}
