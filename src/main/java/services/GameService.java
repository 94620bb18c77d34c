package services;

/**
 * Play Games sign-in and leaderboard, as the menu and the consent screen use them (PlayGamesAuth).
 */
public interface GameService {
    void submitScore(long score);

    void showLeaderboard();

    void startSignIn();

    /** Signs in without UI where possible; interactive lets it fall back to the sign-in screen. */
    void signInSilently(boolean interactive);

    void signOut();
}
