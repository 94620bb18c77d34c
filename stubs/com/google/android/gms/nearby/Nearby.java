// Stand-in for Google Play services' Nearby entry point: each getConnectionsClient call gives a new
// endpoint of this process's one Nearby "device" (see connection.ConnectionsClient).
package com.google.android.gms.nearby;

import android.content.Context;

import com.google.android.gms.nearby.connection.ConnectionsClient;

public final class Nearby {
    private Nearby() {
    }

    public static ConnectionsClient getConnectionsClient(Context context) {
        return new ConnectionsClient(context);
    }
}
