// Stand-in for Google Sign-In's GoogleSignInClient. getSignInIntent gives an intent nothing answers (a test returns
// it with RESULT_OK to sign in); silentSignIn gives the local account, or ApiException SIGN_IN_REQUIRED (4) after a
// sign-out; signOut().
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent() { return new Intent(SIGN_IN_ACTION); }

    public Task<GoogleSignInAccount> silentSignIn() {
        return GoogleSignIn.signedIn ? Tasks.forResult(GoogleSignInAccount.local())
                : Tasks.forException(new ApiException(new Status(4, "SIGN_IN_REQUIRED")));
    }

    public Task<Void> signOut() { GoogleSignIn.signedIn = false; return Tasks.forResult(null); }
}
