// Stand-in for Firebase Auth's FirebaseUser: the one local player (see GoogleSignInAccount); no photo, no email
// (null).
package com.google.firebase.auth;

import android.net.Uri;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class FirebaseUser {
    public String getUid() { return GoogleSignInAccount.localId(); }
    public String getDisplayName() { return GoogleSignInAccount.localName(); }
    public Uri getPhotoUrl() { return null; }
    public String getEmail() { return null; }
}
