// Stand-in for Play Games' LeaderboardScore: the raw score; K0() = minified getRawScore.
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final long raw;
    public LeaderboardScore(long raw) { this.raw = raw; }
    public long getRawScore() { return raw; }
    public long K0() { return raw; }
}
