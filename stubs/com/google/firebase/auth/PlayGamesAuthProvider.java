// Stand-in for Firebase Auth's PlayGamesAuthProvider: a = minified getCredential(serverAuthCode).
package com.google.firebase.auth;

public final class PlayGamesAuthProvider {
    private PlayGamesAuthProvider() {}
    public static AuthCredential getCredential(String serverAuthCode) { return new AuthCredential(serverAuthCode); }
    public static AuthCredential a(String serverAuthCode) { return getCredential(serverAuthCode); }
}
