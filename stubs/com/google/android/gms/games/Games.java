// Stand-in for Play Games' Games entry point: the leaderboards and players clients.
package com.google.android.gms.games;

import android.app.Activity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    private Games() {}
    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) { return new LeaderboardsClient(); }
    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) { return new PlayersClient(); }
}
