package lib.core.app.base.setup;

import android.app.Activity;
import android.view.WindowManager;

import com.nortaren.ronda.game.manager.ActivityRegistry;

/**
 * Common set-up of a screen: the screen stays on while it is shown, and the activity is recorded in
 * the ActivityRegistry.
 */
public final class ActivitySetup {

    private static ActivitySetup instance;

    private ActivitySetup() {
    }

    public static synchronized ActivitySetup getInstance() {
        if (instance == null)
            instance = new ActivitySetup();
        return instance;
    }

    public void apply(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActivityRegistry.getInstance().register(activity);
    }
}
