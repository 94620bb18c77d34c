// Stand-in for Google Play services' ConnectionResult: the availability code (SUCCESS = 0).
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
