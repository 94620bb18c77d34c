package model;

/**
 * Abstract so it cannot be created directly. It only holds static state.
 */
abstract public class GameConstants {

    public enum ExitReason {
        TIMEOUT, EXIT, ULEFT, ILEFT
    }

    /**
     * These fields are static and non-final, so a change made anywhere applies to every reader.
     * RemoteConfigLoader fills the online ones (milliseconds): noPlayerTimeout before the bot game
     * (when noPlayerTimerEnabled), waitingOpponentDelay before "waiting for opponent",
     * opponentLeftDelay after it before the opponent counts as gone; matchDatabaseRef is the match
     * database URL, playersDatabaseRef the players database URL (FirebaseMatchManager).
     */
    static public long noPlayerTimeout = 10000;
    static public long turnTimeout = 15000;

    static public long waitingOpponentDelay = 17000;
    static public long opponentLeftDelay = 10000;
    static public long internetTimeout = 2000;

    static public boolean checkInternetEnabled = true;
    static public boolean internetConnected = true;

    static public boolean noPlayerTimerEnabled = false;

    static public String matchDatabaseRef;
    static public String playersDatabaseRef;

    static public boolean playersDatabaseEnabled;

    static public boolean adsEnabled = true;
}
