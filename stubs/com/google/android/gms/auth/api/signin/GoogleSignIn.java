// Stand-in for Google Sign-In's GoogleSignIn: the local player is signed in on the device until a client signs
// out; then silent sign-in fails and the sign-in intent's result signs in again. c = getLastSignedInAccount,
// d = hasPermissions (any scopes, when signed in), a = getClient.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.common.api.Scope;

public final class GoogleSignIn {
    static volatile boolean signedIn = true;
    private GoogleSignIn() {}

    public static GoogleSignInAccount getLastSignedInAccount(Context context) { return signedIn ? GoogleSignInAccount.local() : null; }
    public static GoogleSignInAccount c(Context context) { return getLastSignedInAccount(context); }
    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) { return account != null; }
    public static boolean d(GoogleSignInAccount account, Scope... scopes) { return hasPermissions(account, scopes); }
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) { return new GoogleSignInClient(); }
    public static GoogleSignInClient a(Activity activity, GoogleSignInOptions options) { return getClient(activity, options); }
}
