// Stand-in for Google Play services' Scope: an OAuth scope name, as held by GoogleSignInOptions.
package com.google.android.gms.common.api;

public class Scope {
    final String uri;
    public Scope(String uri) { this.uri = uri; }
}
