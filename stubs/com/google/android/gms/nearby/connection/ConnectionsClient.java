// Stand-in for Google Play services' Nearby Connections client, as a device inside this process:
// every client is one endpoint. An advertising endpoint is found by the endpoints discovering the
// same service id; requestConnection makes both ends hear onConnectionInitiated; once both have
// called acceptConnection both hear onConnectionResult(STATUS_OK); sendPayload hands the bytes to
// the other end's PayloadCallback; disconnectFromEndpoint makes the other end hear onDisconnected.
// Every callback is posted to the main looper; every Task answers success (a request to an
// unknown or busy endpoint fails with STATUS_ENDPOINT_UNKNOWN), except that advertising and
// discovery fail, as on a device, while the app lacks a runtime permission that Nearby needs.
package com.google.android.gms.nearby.connection;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ConnectionsClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final List<ConnectionsClient> ADVERTISERS = new ArrayList<>();
    private static final List<ConnectionsClient> DISCOVERERS = new ArrayList<>();

    private static final int MISSING_PERMISSION = 8030;
    private final String id = "EP" + IDS.incrementAndGet();
    private final Context context;
    private String name, serviceId;
    private ConnectionLifecycleCallback lifecycle;
    private EndpointDiscoveryCallback discovery;
    private ConnectionsClient peer;
    private PayloadCallback payloads;
    private boolean accepted, connected;

    public ConnectionsClient(Context context) {
        this.context = context;
    }

    /** The first runtime permission Nearby needs on this SDK that the app does not hold, or null. */
    private String missingPermission() {
        String[] needed = Build.VERSION.SDK_INT >= 33
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.NEARBY_WIFI_DEVICES}
                : Build.VERSION.SDK_INT >= 31
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION}
                : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        for (String p : needed) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return p;
        }
        return null;
    }

    private Task<Void> refused(String permission) {
        return Tasks.forException(new ApiException(new Status(MISSING_PERMISSION, "Missing permission " + permission)));
    }

    public Task<Void> startAdvertising(String name, String serviceId, ConnectionLifecycleCallback callback, AdvertisingOptions options) {
        String missing = missingPermission();
        if (missing != null) return refused(missing);
        synchronized (ConnectionsClient.class) {
            this.name = name;
            this.serviceId = serviceId;
            this.lifecycle = callback;
            ADVERTISERS.add(this);
            for (ConnectionsClient d : DISCOVERERS) if (serviceId.equals(d.serviceId)) d.found(this);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> startDiscovery(String serviceId, EndpointDiscoveryCallback callback, DiscoveryOptions options) {
        String missing = missingPermission();
        if (missing != null) return refused(missing);
        synchronized (ConnectionsClient.class) {
            this.serviceId = serviceId;
            this.discovery = callback;
            DISCOVERERS.add(this);
            for (ConnectionsClient a : ADVERTISERS) if (a != this && serviceId.equals(a.serviceId)) found(a);
        }
        return Tasks.forResult(null);
    }

    private void found(ConnectionsClient advertiser) {
        final EndpointDiscoveryCallback cb = discovery;
        final DiscoveredEndpointInfo info = new DiscoveredEndpointInfo(advertiser.name, advertiser.serviceId);
        MAIN.post(() -> cb.onEndpointFound(advertiser.id, info));
    }

    /**
     * Discoverers that already found this endpoint never hear onEndpointLost here, as they would
     * on a device once advertising stops.
     */
    public void stopAdvertising() {
        synchronized (ConnectionsClient.class) {
            ADVERTISERS.remove(this);
        }
    }

    public void stopDiscovery() {
        synchronized (ConnectionsClient.class) {
            DISCOVERERS.remove(this);
        }
    }

    public Task<Void> requestConnection(String name, String endpointId, ConnectionLifecycleCallback callback) {
        synchronized (ConnectionsClient.class) {
            ConnectionsClient target = null;
            for (ConnectionsClient a : ADVERTISERS) if (a.id.equals(endpointId)) target = a;
            if (target == null || target.peer != null || peer != null) {
                return Tasks.forException(new ApiException(new Status(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN, endpointId)));
            }
            this.name = name;
            this.lifecycle = callback;
            this.peer = target;
            target.peer = this;
            initiated(target);
            target.initiated(this);
        }
        return Tasks.forResult(null);
    }

    private void initiated(ConnectionsClient other) {
        accepted = false;
        connected = false;
        final ConnectionLifecycleCallback cb = lifecycle;
        final ConnectionInfo info = new ConnectionInfo(other.name);
        MAIN.post(() -> cb.onConnectionInitiated(other.id, info));
    }

    public Task<Void> acceptConnection(String endpointId, PayloadCallback callback) {
        synchronized (ConnectionsClient.class) {
            ConnectionsClient other = peer;
            if (other == null || !other.id.equals(endpointId)) {
                return Tasks.forException(new ApiException(new Status(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN, endpointId)));
            }
            payloads = callback;
            accepted = true;
            if (other.accepted) {
                connected = other.connected = true;
                result(other);
                other.result(this);
            }
        }
        return Tasks.forResult(null);
    }

    private void result(ConnectionsClient other) {
        final ConnectionLifecycleCallback cb = lifecycle;
        MAIN.post(() -> cb.onConnectionResult(other.id, new ConnectionResolution(new Status(ConnectionsStatusCodes.STATUS_OK, null))));
    }

    public Task<Void> sendPayload(String endpointId, Payload payload) {
        final ConnectionsClient other;
        synchronized (ConnectionsClient.class) {
            other = peer;
            if (other == null || !connected || !other.id.equals(endpointId)) {
                return Tasks.forException(new ApiException(new Status(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN, endpointId)));
            }
        }
        final PayloadCallback cb = other.payloads;
        final String from = id;
        // Only the receiving end hears a transfer update; on a device the sending end's
        // PayloadCallback also gets updates for its outgoing payload.
        MAIN.post(() -> {
            cb.onPayloadReceived(from, payload);
            cb.onPayloadTransferUpdate(from, new PayloadTransferUpdate(PayloadTransferUpdate.Status.SUCCESS));
        });
        return Tasks.forResult(null);
    }

    public void disconnectFromEndpoint(String endpointId) {
        synchronized (ConnectionsClient.class) {
            ConnectionsClient other = peer;
            if (other == null || !other.id.equals(endpointId)) return;
            peer = null;
            other.peer = null;
            boolean wasConnected = other.connected;
            connected = other.connected = accepted = other.accepted = false;
            final ConnectionLifecycleCallback cb = other.lifecycle;
            final String from = id;
            if (wasConnected) MAIN.post(() -> cb.onDisconnected(from));
        }
    }
}
