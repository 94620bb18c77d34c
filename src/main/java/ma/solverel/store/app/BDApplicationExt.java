/*
 * Application start-up that initialises the ads configuration through Firebase and registers a
 * connectivity receiver at runtime on newer Android versions. It then decides whether app open ads
 * are set up in this process. A launch counter kept in SharedPreferences gates creation of the
 * AppOpenManager, so showAppOpenAd has no effect until that manager exists.
 */
package ma.solverel.store.app;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.config.AdsConfigManager;
import app.appopen.AppOpenManager;
import config.Log;
import app.ads.AdActivity;
import ma.solverel.modules.utils.RondaConnectReceiver;
import prefs.PreferencesHelper;

public class BDApplicationExt extends MultiDexApplication {

    private AppOpenManager appOpenAdManager;

    /**
     * Does nothing while the manager is null: app open ads disabled remotely, launch threshold not
     * yet passed, or setup having thrown.
     */
    public void showAppOpenAd(AdActivity activity) {
        if (appOpenAdManager != null) {
            appOpenAdManager.loadAd(activity);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdsConfigManager.getInstance().initFirebase(this);
        // From API 24 the manifest entry no longer gets CONNECTIVITY_CHANGE: the receiver that keeps
        // the menu's connectivity flag is also registered for the process's life.
        IntentFilter connectivity = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // From API 33 a runtime receiver must state whether it is exported; below API 24 nothing
        // is registered here at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(new RondaConnectReceiver(), connectivity, RECEIVER_NOT_EXPORTED);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) registerReceiver(new RondaConnectReceiver(), connectivity);
        try {
            // The remote value 0 is treated as unset, so the threshold falls back to 3.
            int appOpenAdFirst = 3;
            if (FirebaseRemoteConfig.getInstance().getLong("FB_AD_APP_OPEN_FIRST") != 0) {
                appOpenAdFirst = (int) FirebaseRemoteConfig.getInstance().getLong("FB_AD_APP_OPEN_FIRST");
            }
            SharedPreferences preferences = PreferencesHelper.getPreferences(this);
            int currAppOpenAdFirst = preferences.getInt("appOpenAdFirst", 0);
            Log.error("appOpenAdFirst", " appOpenAdFirst=" + currAppOpenAdFirst);

            // App open ads are only set up once the app has been launched more than the configured number of times
            if (FirebaseRemoteConfig.getInstance().getBoolean("FB_AD_APP_OPEN_ENABLE")) {
                // Worked example with threshold 3: launches one to four read 0, 1, 2, 3 and store
                // 1 to 4; launch five reads 4, which exceeds 3, so the manager is created and the
                // counter stops changing from then on.
                if (currAppOpenAdFirst > appOpenAdFirst) {
                    appOpenAdManager = new AppOpenManager(this);
                } else {
                    SharedPreferences.Editor edit = preferences.edit();
                    currAppOpenAdFirst++;
                    edit.putInt("appOpenAdFirst", currAppOpenAdFirst);
                    edit.apply();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }
}
