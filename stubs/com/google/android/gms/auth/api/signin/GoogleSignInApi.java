// Stand-in for Google Sign-In's GoogleSignInApi (Auth.GoogleSignInApi): a returned sign-in intent signs the local
// player in (a null one gives no result).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public Intent getSignInIntent(GoogleApiClient client) { return new Intent(GoogleSignInClient.SIGN_IN_ACTION); }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) return null;
        GoogleSignIn.signedIn = true;
        return new GoogleSignInResult(GoogleSignInAccount.local(), Status.RESULT_SUCCESS);
    }
}
