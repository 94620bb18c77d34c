package uiresources;

import com.nortaren.ronda.game.activity.R;

/**
 * Splash layouts: plain, and with room for a banner.
 */
public abstract class LayoutIds {
    public static final int splashLayout = R.layout.splash_layout;
    public static final int splashWithAdLayout = R.layout.splash_with_ad_layout;
}
