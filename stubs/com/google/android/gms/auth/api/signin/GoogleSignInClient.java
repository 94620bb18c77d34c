// Stand-in for Google Sign-In's GoogleSignInClient. d() = getSignInIntent (an intent nothing answers: a test returns
// it with RESULT_OK to sign in), f() = silentSignIn (the local account, or ApiException SIGN_IN_REQUIRED (4) after a
// sign-out), signOut().
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent() { return new Intent(SIGN_IN_ACTION); }
    public Intent d() { return getSignInIntent(); }

    public Task<GoogleSignInAccount> silentSignIn() {
        return GoogleSignIn.signedIn ? Tasks.forResult(GoogleSignInAccount.local())
                : Tasks.forException(new ApiException(new Status(4, "SIGN_IN_REQUIRED")));
    }
    public Task<GoogleSignInAccount> f() { return silentSignIn(); }

    public Task<Void> signOut() { GoogleSignIn.signedIn = false; return Tasks.forResult(null); }
}
