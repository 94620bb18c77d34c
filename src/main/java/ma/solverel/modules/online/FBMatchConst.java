package ma.solverel.modules.online;

/**
 * Online match settings of the older generation (FBConstants.init loads them from remote config;
 * model.GameConstants holds the same settings for MatchMaker): timeouts in milliseconds, the
 * internet check, the no-opponent timer, the players database switch and the database URLs.
 */
public class FBMatchConst {
    public static long FB_MATCHING_TIMEOUT = 10000;
    public static long FB_PLAY_TIMEOUT = 15000;
    public static long FB_USER_TOOK_TIME_TIMEOUT = 17000;
    public static long FB_USER_LEFT_TIMEOUT = 10000;
    public static long FB_INTERNET_TIMEOUT = 2000;
    public static boolean FB_INTERNET_CHECK_ENABLE = true;
    public static boolean enableMatchingTimeout = false;
    public static boolean enableDBPlayers;
    public static String databaseRef;
    public static String databaseRefPlayers;

    /** Why a game ended: the no-opponent timeout, an exit, the opponent left, this player left. */
    public enum FBMoveAction {TIMEOUT, EXIT, ULEFT, ILEFT}
}
