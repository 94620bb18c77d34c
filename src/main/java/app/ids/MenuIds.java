package app.ids;

import com.nortaren.ronda.game.activity.R;

/**
 * View ids of the main menu layout. The entry name of each id is also the file name of its
 * background image under filesDir/Resources (ResourceLoader.applyBackground).
 */
public abstract class MenuIds {
    public static final int menuBackground = R.id.menuBackground;
    public static final int adLoadingLayout = R.id.adLoadingLayout;
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int btnPlayCpu = R.id.btnPlayCpu;
    public static final int btnPlayOnline = R.id.btnPlayOnline;
    public static final int btnPlayBluetooth = R.id.btnPlayBluetooth;
    public static final int btnPlayWifi = R.id.btnPlayWifi;
    public static final int btnPlayNearby = R.id.btnPlayNearby;
    public static final int btnPlayMakla = R.id.btnPlayMakla;
    public static final int btnLeaderboard = R.id.btnLeaderboard;
    public static final int btnSignIn = R.id.btnSignIn;
    public static final int btnSignOut = R.id.btnSignOut;
    public static final int btnInfo = R.id.btnInfo;
    public static final int btnSettings = R.id.btnSettings;
}
