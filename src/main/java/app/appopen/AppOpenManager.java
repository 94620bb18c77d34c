/*
 * Watches activity and process lifecycles to show an app-open ad over the foreground activity each
 * time the app returns to the foreground. Activity start and resume callbacks record the current
 * activity. The process onStart then passes it to showAdIfAvailable, which either shows the cached
 * ad or starts a load. The cached ad, its load time and the loading and showing flags are shared
 * state updated from the load and full-screen callbacks. The activity learns each outcome through
 * its AdActivity callbacks.
 */
package app.appopen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdActivity;
import app.ads.host.AdHost;
import callbacks.AdScreen;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import config.AppConfig;
import config.Log;

import java.util.Date;

/**
 * Tracks the current activity through lifecycle callbacks and shows a cached app-open ad on it
 * from onStart. It loads a new ad when none is cached or the cached one is 4 hours old or more.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Non-null only from a successful load until the ad is dismissed or fails to show.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Blocks overlapping loads; both load callbacks clear it.
     */
    private boolean isLoadingAd = false;
    /**
     * While true, activity start and resume callbacks leave currentActivity unchanged, so screens
     * opened during the ad do not replace the activity it was shown on.
     */
    private boolean isShowingAd = false;
    /**
     * Epoch milliseconds of the last successful load; stays 0 until then.
     */
    private long loadTime = 0;
    private final Application application;
    private final boolean initialized = false;
    /**
     * Set when an ad is actually shown and never cleared here.
     */
    private boolean appOpenShownOnce = false;
    private Activity currentActivity;

    /**
     * The process lifecycle observer gets onStart when the app as a whole comes to the foreground,
     * not once per activity.
     */
    public AppOpenManager(Application application) {
        Log.error("AppOpenManager", "appOpenAd=" + this.appOpenAd);
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    @Override
    public void onStart(LifecycleOwner sourceLifecycleOwner) {
        DefaultLifecycleObserver.super.onStart(sourceLifecycleOwner);
        // The activity hears onAppStart before any attempt to show an ad on it.
        if (this.currentActivity instanceof AdActivity) {
            ((AdActivity) this.currentActivity).onAppStart();
        }
        Log.error("AppOpenManager", "onStart 1");
        showAdIfAvailable();
        Log.error("AppOpenManager", "onStart 2");
    }

    /**
     * Non-AdActivity screens, the show-once limit and an ad already showing all return with no
     * callback. A disabled remote flag, or an activity that is neither AdHost nor AdScreen, gets
     * onAppOpenAdUnavailable. Exceptions are printed and swallowed.
     */
    private void showAdIfAvailable() {
        try {
            Log.error("AppOpenManager", "showAdIfAvailable currentActivity = " + this.currentActivity);
            if (!(this.currentActivity instanceof AdActivity)) {
                return;
            }
            Log.error("AppOpenManager", "showAdIfAvailable 2 ");
            final AdActivity adActivity = (AdActivity) this.currentActivity;
            boolean appOpenEnabled = FirebaseRemoteConfig.getInstance().getBoolean("FB_AD_APP_OPEN_ENABLE");
            Log.error("AppOpenManager", "showAdIfAvailable appOpenEnabled = " + appOpenEnabled);
            if (!appOpenEnabled) {
                adActivity.onAppOpenAdUnavailable();
                return;
            }
            Log.error("AppOpenManager", "currentActivity=" + this.currentActivity);
            if (!(adActivity instanceof AdHost) && !(adActivity instanceof AdScreen)) {
                adActivity.onAppOpenAdUnavailable();
                return;
            }
            // Optionally the ad is shown only once per process
            if (FirebaseRemoteConfig.getInstance().getBoolean("FB_AD_APP_OPEN_ONCE") && this.appOpenShownOnce) {
                Log.error("AppOpenManager", "appOpenAdShowOnce ");
                return;
            }
            Log.error("AppOpenManager", "isShowingAd:" + this.isShowingAd);
            Log.error("AppOpenManager", "isAdAvailable():" + isAdAvailable());
            if (this.isShowingAd) {
                Log.error("AppOpenManager", "The app open ad is already showing.");
                return;
            }
            if (!isAdAvailable()) {
                Log.error("AppOpenManager", "The app open ad is not ready yet.");
                // The ad is not shown now; the load result arrives through onAppOpenAdLoaded or
                // onAppOpenAdUnavailable, and the next foreground onStart can show it.
                loadAd(adActivity);
                return;
            }
            Log.error("AppOpenManager", "Will show ad.");
            FullScreenContentCallback callback = new FullScreenContentCallback() {
                public void onAdDismissedFullScreenContent() {
                    // Clearing the cached ad makes isAdAvailable false, so the loadAd below
                    // fetches a replacement.
                    AppOpenManager.this.appOpenAd = null;
                    Log.error("AppOpenManager", "onAdDismissedFullScreenContent nimbusAdActivity=" + adActivity);
                    adActivity.onAppOpenAdDismissed();
                    AppOpenManager.this.isShowingAd = false;
                    AppOpenManager.this.loadAd(adActivity);
                }

                // A failed show clears the ad as dismissal does, so the next load is not blocked
                // by the stale ad.
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.error("AppOpenManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    adActivity.onAppOpenAdUnavailable();
                    AppOpenManager.this.appOpenAd = null;
                    AppOpenManager.this.isShowingAd = false;
                    AppOpenManager.this.loadAd(adActivity);
                }

                public void onAdShowedFullScreenContent() {
                    Log.error("AppOpenManager", "onAdShowedFullScreenContent");
                    AppOpenManager.this.appOpenShownOnce = true;
                    adActivity.onAppOpenAdShown();
                }
            };
            // The flag is raised before show so lifecycle callbacks fired by the ad's own screen
            // cannot overwrite currentActivity.
            this.isShowingAd = true;
            this.appOpenAd.setFullScreenContentCallback(callback);
            this.appOpenAd.show(this.currentActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        Log.error("AppOpenManager", "onActivityStarted activity=" + activity);
        if (!this.isShowingAd) {
            this.currentActivity = activity;
        }
    }

    public void onActivityResumed(Activity activity) {
        Log.error("AppOpenManager", "onActivityResumed activity=" + activity);
        if (!this.isShowingAd) {
            this.currentActivity = activity;
        }
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Clears currentActivity whichever activity was destroyed, so no ad is shown until another
     * activity starts or resumes.
     */
    public void onActivityDestroyed(Activity activity) {
        Log.error("AppOpenManager", "onActivityDestroyed activity=" + activity);
        this.currentActivity = null;
    }

    /**
     * False while loadTime is still 0 only because appOpenAd is then null; the age check alone
     * would not reject it.
     */
    private boolean isAdAvailable() {
        return this.appOpenAd != null && wasLoadedWithin(4);
    }

    private void prepareLoad() {
    }


    // Hours since the ad was loaded, converted to milliseconds
    private boolean wasLoadedWithin(long hours) {
        // Example: hours = 4 gives 14,400,000 ms, so an ad loaded 14,400,001 ms ago is stale.
        return new Date().getTime() - this.loadTime < hours * 3600000;
    }


    private synchronized AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Returns with no callback to adActivity when a load is running, a fresh ad is cached or
     * AppConfig.useAdmob is false. The ad unit id comes from remote config on each call.
     */
    public void loadAd(final AdActivity adActivity) {
        if (!this.isLoadingAd && !isAdAvailable() && AppConfig.useAdmob) {
            this.isLoadingAd = true;
            prepareLoad();
            String adUnitId = FirebaseRemoteConfig.getInstance().getString("APP_OPEN_AD_ID");
            Log.error("AppOpenManager", "TestAds:false");
            Log.error("AppOpenManager", "appOpenAdId:" + adUnitId);
            // Loads with the application context, and the result is stored only for a later
            // showAdIfAvailable.
            AppOpenAd.load(this.application, adUnitId, createAdRequest(), new AppOpenAd.AppOpenAdLoadCallback() {
                public void onAdLoaded(AppOpenAd appOpenAd) {
                    AppOpenManager.this.appOpenAd = appOpenAd;
                    AppOpenManager.this.isLoadingAd = false;
                    // Stamped at load time, so the 4-hour freshness window counts from here and
                    // not from when the ad is shown.
                    AppOpenManager.this.loadTime = new Date().getTime();
                    Log.error("AppOpenManager", "NimbusAd:appOpenAd:" + AppOpenManager.this.appOpenAd);
                    adActivity.onAppOpenAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.error("AppOpenManager", "NimbusAd:OpenAd:" + loadAdError);
                    AppOpenManager.this.isLoadingAd = false;
                    adActivity.onAppOpenAdUnavailable();
                }
            });
        }
    }
}
