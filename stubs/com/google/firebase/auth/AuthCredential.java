// Stand-in for Firebase Auth's AuthCredential: a provider credential handed to signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {
    final String token;
    AuthCredential(String token) { this.token = token; }
}
