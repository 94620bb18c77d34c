// Stand-in for Google Sign-In's GoogleSignInResult: b() = isSuccess, a() = getSignInAccount.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    GoogleSignInResult(GoogleSignInAccount account, Status status) { this.account = account; this.status = status; }
    public boolean isSuccess() { return status.isSuccess(); }
    public boolean b() { return isSuccess(); }
    public GoogleSignInAccount getSignInAccount() { return account; }
    public GoogleSignInAccount a() { return account; }
    public Status getStatus() { return status; }
}
