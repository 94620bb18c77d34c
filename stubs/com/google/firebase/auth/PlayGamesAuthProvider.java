// Stand-in for Firebase Auth's PlayGamesAuthProvider: a credential from a server auth code.
package com.google.firebase.auth;

public final class PlayGamesAuthProvider {
    private PlayGamesAuthProvider() {}
    public static AuthCredential getCredential(String serverAuthCode) { return new AuthCredential(serverAuthCode); }
}
