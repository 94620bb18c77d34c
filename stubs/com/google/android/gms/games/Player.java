// Stand-in for Play Games' Player: the one local player (see GoogleSignInAccount). M2 = getPlayerId,
// d = getDisplayName, r = getHiResImageUri, a = getIconImageUri (no pictures: null).
package com.google.android.gms.games;

import android.net.Uri;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Player {
    public String getPlayerId() { return GoogleSignInAccount.localId(); }
    public String M2() { return getPlayerId(); }
    public String getDisplayName() { return GoogleSignInAccount.localName(); }
    public String d() { return getDisplayName(); }
    public Uri getHiResImageUri() { return null; }
    public Uri r() { return null; }
    public Uri getIconImageUri() { return null; }
    public Uri a() { return null; }
}
