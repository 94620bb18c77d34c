package lib.core.ui.view.window;

import android.view.View;

/**
 * Puts a window's decor view in sticky immersive full screen (status and navigation bars hidden),
 * the mode the game screens use.
 */
public final class DecorViewHelper {

    private static DecorViewHelper instance;

    private DecorViewHelper() {
    }

    public static synchronized DecorViewHelper getInstance() {
        if (instance == null)
            instance = new DecorViewHelper();
        return instance;
    }

    public void apply(View decorView) {
        if (decorView == null)
            return;
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
