/*
 * Holds three public static ints, none final, which any code may read or reassign.
 */
package app.ui.layout;

public abstract class ServiceStringIds {
    public static int defaultWebClientId = 2131820671;
    public static int leaderboardId = 2131820805;
    public static int notificationChannelId = 2131820960;
}
