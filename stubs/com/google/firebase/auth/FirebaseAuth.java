// Stand-in for Firebase Auth: no user until a sign-in; signInAnonymously and signInWithCredential succeed
// as the one local player; signOut clears it.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser user;

    public static FirebaseAuth getInstance() { return INSTANCE; }

    public FirebaseUser getCurrentUser() { return user; }

    public Task<AuthResult> signInAnonymously() { user = new FirebaseUser(); return Tasks.forResult(new AuthResult()); }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.token == null) return Tasks.forException(new IllegalArgumentException("No credential"));
        user = new FirebaseUser();
        return Tasks.forResult(new AuthResult());
    }

    public void signOut() { user = null; }
}
