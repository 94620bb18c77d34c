// Stand-in for Google Sign-In's GoogleSignIn: the local player is signed in on the device until a client signs
// out; then silent sign-in fails and the sign-in intent's result signs in again. hasPermissions answers true for
// any scopes when signed in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.common.api.Scope;

public final class GoogleSignIn {
    static volatile boolean signedIn = true;
    private GoogleSignIn() {}

    public static GoogleSignInAccount getLastSignedInAccount(Context context) { return signedIn ? GoogleSignInAccount.local() : null; }
    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) { return account != null; }
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) { return new GoogleSignInClient(); }
}
