// Stand-in for Play Games' Player: the one local player (see GoogleSignInAccount); no pictures (null image URIs).
package com.google.android.gms.games;

import android.net.Uri;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Player {
    public String getPlayerId() { return GoogleSignInAccount.localId(); }
    public String getDisplayName() { return GoogleSignInAccount.localName(); }
    public Uri getHiResImageUri() { return null; }
    public Uri getIconImageUri() { return null; }
}
