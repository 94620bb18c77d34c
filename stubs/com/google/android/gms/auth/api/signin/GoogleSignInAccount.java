// Stand-in for Google Sign-In's GoogleSignInAccount, and home of the ONE local player that every sign-in stand-in
// (Google Sign-In, Play Games, Firebase Auth) answers as: id from system property ronda.player.id (default
// "local-player"), name from ronda.player.name (default "Local Player"). getIdToken() is the ID token that an
// options' requestIdToken asks for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public static String localId() { return System.getProperty("ronda.player.id", "local-player"); }
    public static String localName() { return System.getProperty("ronda.player.name", "Local Player"); }

    static GoogleSignInAccount local() { return new GoogleSignInAccount(); }

    public String getId() { return localId(); }
    public String getServerAuthCode() { return "local-auth-code-" + localId(); }
    public String getIdToken() { return "local-id-token-" + localId(); }
}
