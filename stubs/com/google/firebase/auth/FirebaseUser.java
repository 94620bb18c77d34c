// Stand-in for Firebase Auth's FirebaseUser: the one local player (see GoogleSignInAccount). f3 = getUid,
// d = getDisplayName, c3 = getPhotoUrl, Z2 = getEmail (no photo, no email: null).
package com.google.firebase.auth;

import android.net.Uri;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class FirebaseUser {
    public String getUid() { return GoogleSignInAccount.localId(); }
    public String f3() { return getUid(); }
    public String getDisplayName() { return GoogleSignInAccount.localName(); }
    public String d() { return getDisplayName(); }
    public Uri getPhotoUrl() { return null; }
    public Uri c3() { return null; }
    public String Z2() { return null; }
}
