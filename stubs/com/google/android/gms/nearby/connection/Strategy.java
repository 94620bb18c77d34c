// Stand-in for Google Play services' Nearby Strategy (the one used: point to point).
package com.google.android.gms.nearby.connection;

public final class Strategy {
    public static final Strategy P2P_POINT_TO_POINT = new Strategy();

    private Strategy() {
    }
}
