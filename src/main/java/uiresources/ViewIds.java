/*
 * Copies the splash layouts' view ids from the generated R class into constants of the uiresources
 * package.
 */
package uiresources;

import com.nortaren.ronda.game.activity.R;

/**
 * View ids of the splash layouts.
 */
public abstract class ViewIds {
    public static final int adContainer = R.id.adContainer;
    public static final int placeholderView = R.id.placeholderView;
    public static final int backgroundView = R.id.backgroundView;
    public static final int progressBarId = R.id.progressBar;
    public static final int progressTextId = R.id.progressText;
}
