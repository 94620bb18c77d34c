// Stand-in for Play Games' PlayersClient: the current player is the local one.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    public Task<Player> getCurrentPlayer() { return Tasks.forResult(new Player()); }
}
