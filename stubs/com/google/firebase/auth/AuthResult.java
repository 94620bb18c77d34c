// Stand-in for Firebase Auth's AuthResult: the result type of sign-in Tasks (the callers read nothing from it).
package com.google.firebase.auth;

public class AuthResult {
}
