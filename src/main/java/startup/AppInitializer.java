package startup;

import android.content.Context;

import androidx.multidex.MultiDex;

/**
 * Start-up work of the application that must run in attachBaseContext, before any other class of
 * the app is loaded: the secondary dex files are installed there (a no-op where the runtime loads
 * them itself).
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Context application) {
        MultiDex.install(application);
    }
}
