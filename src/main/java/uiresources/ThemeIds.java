package uiresources;

import com.nortaren.ronda.game.activity.R;

/**
 * Theme the splash screen sets before its content.
 */
public abstract class ThemeIds {
    public static final int splashTheme = R.style.SplashTheme;
}
