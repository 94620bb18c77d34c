// Stand-in for Firebase Auth's GoogleAuthProvider: getCredential(idToken, accessToken) of a Google sign-in.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {}
    public static AuthCredential getCredential(String idToken, String accessToken) { return new AuthCredential(idToken); }
}
