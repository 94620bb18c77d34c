package uiresources;

import com.nortaren.ronda.game.activity.R;

/**
 * Background drawable of the splash screen.
 */
public abstract class DrawableIds {
    public static final int splashBackground = R.drawable.splash_background;
}
