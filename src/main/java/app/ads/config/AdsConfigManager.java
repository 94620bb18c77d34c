/*
 * Holds app-wide ad and startup settings behind a lazily created singleton. One method installs a
 * back-press confirmation dialog on newer Android versions. Another builds the global Mobile Ads
 * request configuration from the user's age, a stored consent flag and the content rating held by
 * AppConfig. The rest start Firebase and report a fixed store name.
 */
package app.ads.config;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import resources.LayoutResources;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.FirebaseApp;

import config.AppConfig;
import config.Log;

public class AdsConfigManager {


    private static AdsConfigManager adsConfigManager;

    private AdsConfigManager(){}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdsConfigManager getInstance() {
        if (adsConfigManager == null) {
            adsConfigManager = new AdsConfigManager();
        }
        return adsConfigManager;
    }

    /**
     * Despite the name, no permission is requested here: on API levels above 32 it only registers
     * a back-press confirmation, and on older levels it does nothing.
     */
    public void requestNotificationPermission(AppCompatActivity activity){
        if (Build.VERSION.SDK_INT > 32) {
            // The callback is built enabled. A back press shows a confirmation dialog where "Yes"
            // runs onConfirmed and "No" only closes the dialog.
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                private void onConfirmed() {
                    // setEnabled(false) runs before onBackPressed, so the press goes on to the
                    // default back handling; the two calls stay in this order.
                    setEnabled(false);
                    activity.getOnBackPressedDispatcher().onBackPressed();
                }

                @Override
                public void handleOnBackPressed() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(LayoutResources.footerRes);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            onConfirmed();
                        }
                    });
                    builder.setNegativeButton("No", null);
                    builder.show();
                }
            };
            // Passing the activity as LifecycleOwner ties the callback to its lifecycle, so the
            // dispatcher drops it when the activity is destroyed.
            activity.getOnBackPressedDispatcher().addCallback(activity, callback);
        }
    }

    /**
     * Starts from the current global configuration, so settings it does not touch are kept.
     * Example: age 17 gives child-directed tag 1 and rating G. Age 30 with content rating "T"
     * gives tag 0 and rating T. Age 30 with any other or null rating keeps G.
     */
    public void applyAdsConfiguration(Context context, int age) {
        Log.error("NimbusAd", "setAdsConfiguration");
        RequestConfiguration.Builder config = MobileAds.getRequestConfiguration().toBuilder();
        // The consent flag is read from shared preferences under the string resource bannerRes and
        // defaults to false when absent.
        boolean enableConsentRequest = AppConfig.getSharedBoolean(context, context.getString(LayoutResources.bannerRes), false);
        // G is set first as the default, so minors always keep G and adults keep it when the
        // configured rating matches none of the four known values.
        config.setMaxAdContentRating("G");
        if (age < 18) {
            config.setTagForChildDirectedTreatment(1);
            if (enableConsentRequest) {
                config.setTagForUnderAgeOfConsent(1);
            }
        } else {
            config.setTagForChildDirectedTreatment(0);
            if ("G".equals(AppConfig.getInstance().getContentRating())) {
                config.setMaxAdContentRating("G");
            } else if ("PG".equals(AppConfig.getInstance().getContentRating())) {
                config.setMaxAdContentRating("PG");
            } else if ("T".equals(AppConfig.getInstance().getContentRating())) {
                config.setMaxAdContentRating("T");
            } else if ("MA".equals(AppConfig.getInstance().getContentRating())) {
                config.setMaxAdContentRating("MA");
            }
        }
        "drateno".equals(AppConfig.adProvider);
        // The built configuration replaces the global one and applies to ad requests made
        // afterwards.
        MobileAds.setRequestConfiguration(config.build());
    }

    public  void initFirebase(Application application){
        Log.error("R_FACT", " GPS init ");
        // Any Throwable from initialization is caught and dropped, so this call never throws and
        // callers get no sign of failure.
        try {
            FirebaseApp.initializeApp(application);
        } catch (Throwable ignored) {
        }
    }

    public String getStoreName() {
        return "GooglePlay";
    }
}
