/*
 * Loads and shows interstitial, rewarded and banner ads through the Google Mobile Ads SDK, gated
 * by AppConfig flags and the adProvider string. Ad unit ids come from the arguments or, when
 * empty, from Firebase Remote Config. init must run first: it holds the activity weakly and reads
 * the failure cap, retry delay and minimum interstitial interval. Interstitial loads report to
 * InterstitialLoadCallback, which stores the ad, attaches InterstitialContentCallback and posts
 * retries through ReloadRunnable on the main-thread handler. Rewarded ads reload after dismissal,
 * and each banner call rebuilds the views in its container.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import banner.BannerPosition;
import banner.BannerSize;
import config.AppConfig;
import config.CardGameConfig;
import config.Log;
import app.ads.interstitial.InterstitialListener;
import app.ads.listeners.EventSink;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Map;

import org.andengine.engine.NativeCodeInterface;

/**
 * Manages advertising (ad) events.
 */
public class AdManager {

    private app.ads.listeners.AdListener listener;

    /**
     * Set only in init, so init must run before any load, show or banner call; each of them reads
     * the activity through get().
     */
    private WeakReference activityRef;

    /**
     * Loaded interstitial or null. InterstitialLoadCallback sets it, and it is cleared on a failed
     * load, when the ad goes on screen and on dismissal, so non-null means a loaded ad not yet
     * shown. It is package-private because InterstitialLoadCallback writes it.
     */
    InterstitialAd interstitialAd;
    /**
     * Set true as soon as showRewarded hands an ad to the SDK, before any reward callback, and set
     * back to false only by resetRewardShown.
     */
    private boolean rewardShown;
    /**
     * Non-null only when init found ad-error logging enabled; both the load-failure and
     * show-failure paths check it before logging an event.
     */
    FirebaseAnalytics analytics;
    /**
     * Failed interstitial loads since the last successful one: InterstitialLoadCallback increments
     * it on each failure and resets it to 0 on success.
     */
    int failedLoadCount;
    /**
     * Cap on failed loads for delayed retries, read from Remote Config in init;
     * InterstitialLoadCallback needs it above 1, so 0 turns delayed retries off.
     */
    long maxFailedLoads = 0L;
    /**
     * Wait before a delayed interstitial retry; init replaces a Remote Config value of 0 with this
     * 2000 ms default.
     */
    long reloadDelayMs = 2000L;

    private final NativeCodeInterface nativeInterface = new NativeCodeInterface();

    /**
     * Replaced by every showAdmobBanner call; destroyBanner, pauseBanner and resumeBanner act on
     * whichever view was created last.
     */
    private AdView bannerView;
    /**
     * Minimum gap between two shown interstitials; init raises any Remote Config value below 10000
     * ms to 10000.
     */
    private long interstitialIntervalMs = 10000L;
    /**
     * Epoch milliseconds of the last show, or 0 before the first, which lets the first
     * interstitial through without the interval check.
     */
    private long lastInterstitialShownAt = 0L;

    /**
     * Loaded rewarded ad or null: set by loadRewarded's callback and cleared when a load fails,
     * when the ad is shown and when it is dismissed.
     */
    private RewardedAd rewardedAd;

    /**
     * Bound to the main looper, so ReloadRunnable retries run on the main thread and cancelReload
     * can remove them from this handler.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last delayed retry posted by InterstitialLoadCallback, kept so cancelReload can remove it
     * before it runs.
     */
    Runnable reloadRunnable;

    /**
     * Checks if the interstitial ad is loaded.
     *
     * @return true if it is; false otherwise
     */
    private boolean isInterstitialLoaded() {
        return interstitialAd != null;
    }

    /**
     * Always false, so isInterstitialAvailable reports false under the drateno provider.
     */
    private boolean isYodoInterstitialReady() {

        return false;
    }

    /**
     * Loads the interstitial. On a retry after a failure the fallback id is used;
     * empty ids fall back to the remote config values.
     *
     * @param interstitialId   the interstitial ad unit id
     * @param fallbackInterstitialId the fallback ad unit id
     * @param failed           whether this load follows a failed one
     * @param reloadOnFail     whether to load again on failure
     */
    final void loadInterstitial(String interstitialId, String fallbackInterstitialId, boolean failed, final boolean reloadOnFail) {

        // On a retry (failed true) the fallback id is used, or Remote Config
        // AD_ID_INTERSTITIAL_FAIL when the fallback is empty; an id still empty then becomes
        // AD_ID_INTERSTITIAL. Example: showInterstitial passes (null, null, false, false), which
        // loads the AD_ID_INTERSTITIAL unit.
        String adUnitId = interstitialId;

        if (failed) {
            if (TextUtils.isEmpty(fallbackInterstitialId)) {
                adUnitId = FirebaseRemoteConfig.getInstance().getString("AD_ID_INTERSTITIAL_FAIL");
            } else {
                adUnitId = fallbackInterstitialId;
            }
        }

        if (TextUtils.isEmpty(adUnitId)) {
            adUnitId = FirebaseRemoteConfig.getInstance().getString("AD_ID_INTERSTITIAL");
        }

        Log.error("ContosoAd", "Interstitial-loadAdmobInterstitial.maxFailedLoadAttempts=" + maxFailedLoads);
        Log.error("ContosoAd", "Interstitial-loadAdmobInterstitial.failed=" + failed);
        Log.error("ContosoAd", "Interstitial-loadAdmobInterstitial.interstitialId=" + adUnitId);

        // The callback gets the caller's ids rather than the chosen adUnitId, so each retry goes
        // through this selection again with failed set.
        InterstitialAd.load((Context) activityRef.get(), adUnitId, buildAdRequest(), new InterstitialLoadCallback(this, interstitialId, fallbackInterstitialId, reloadOnFail, failed));

    }

    /**
     * Created by the first successful load and reused for every later ad, so its reloads use the
     * ids of that first load.
     */
    FullScreenContentCallback interstitialCallback;

    /**
     * Shared by every loaded rewarded ad: it clears the ad once it is on screen and starts a new
     * load after dismissal, so a fresh rewarded ad is requested each time one closes.
     */
    private final FullScreenContentCallback rewardedCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.error("ContosoAd", "RewardedAd-onAdDismissedFullScreenContent.");

            // Cleared before the reload, so isRewardedLoaded reports false until the new load
            // succeeds.
            rewardedAd = null;
            loadRewarded();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.error("ContosoAd", "RewardedAd-onAdFailedToShowFullScreenContent.");

        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.error("ContosoAd", "RewardedAd-onAdShowedFullScreenContent.");

            // Cleared once on screen, so a second showRewarded call finds no ad and does not show
            // the same one again.
            rewardedAd = null;

        }
    };

    /**
     * Written by every showInterstitialAd call and read by InterstitialContentCallback, so the
     * flag of the latest show decides whether a dismissed or failed ad is reloaded.
     */
    private boolean reloadOnFail;
    /**
     * These two hold the listener and params of the latest show request;
     * InterstitialContentCallback reports the close or show failure to them.
     */
    private InterstitialListener interstitialListener;
    private Map interstitialParams;
    private Map rewardParams;
    /**
     * The earn callback reads this field, so a later showRewarded call changes which listener is
     * told, while the params stay those of the call that showed the ad.
     */
    private EventSink rewardListener;

    private void loadRewarded() {

        // When Remote Config has no rewarded id (an empty string), no load starts and rewardedAd
        // keeps its current value.
        final String rewardedAdId = FirebaseRemoteConfig.getInstance().getString("OnlineRewardedAdId");

        if (!TextUtils.isEmpty(rewardedAdId)) {
            RewardedAd.load((Context) activityRef.get(), rewardedAdId, buildAdRequest(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    AdManager.this.rewardedAd = rewardedAd;
                    // This is what makes the clear-on-show and the reload after dismissal happen
                    // for this ad.
                    AdManager.this.rewardedAd.setFullScreenContentCallback(rewardedCallback);
                    Log.error("RewardedAd", "onAdFailedToLoad");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.error("RewardedAd", loadAdError.getMessage());
                    rewardedAd = null;
                }
            });
        }

    }

    private void loadYodoRewarded() {

    }

    /**
     * Stores the listener and params first so the content callback can report to them later, then
     * shows only a loaded ad whose interval has passed; every other case is reported to the
     * listener at once as not shown.
     */
    private void showInterstitial(final boolean disableBackground, final InterstitialListener listener, final Map params) {

        this.interstitialListener = listener;
        this.interstitialParams = params;


        if (isInterstitialLoaded()) {


            Log.error("AdmobInterstitial", "timeShowInterstitial=" + lastInterstitialShownAt);
            Log.error("AdmobInterstitial", "timeShowInterstitial=" + (new Date().getTime() - lastInterstitialShownAt));

            // With the 10000 ms interval and a show at time T, a call at T+8000 is refused with
            // onInterstitialClosed(false, params, false), while a call at T+12000 shows the ad and
            // moves the timestamp to T+12000.
            if (lastInterstitialShownAt == 0L || new Date().getTime() - lastInterstitialShownAt > interstitialIntervalMs) {
                lastInterstitialShownAt = new Date().getTime();

                Log.error("AdmobInterstitial", "SHOW INTER");

                // interstitialAd stays set until onAdShowedFullScreenContent clears it.
                interstitialAd.show((Activity) activityRef.get());
            } else {
                listener.onInterstitialClosed(false, params, false);
                Log.error("AdmobInterstitial", "Don't SHOW INTER yet");
            }
        } else {
            // The caller is told at once, and a fresh load with the Remote Config id starts with
            // reloadOnFail false, so a single failure ends that load without retries.
            if (listener != null) {
                listener.onInterstitialClosed(false, params, false);
                Log.error("AdmobInterstitial", "Don't isAInterstitialAdLoaded");
                loadInterstitial(null, null, false,false);
            }
        }

    }

    private void showRewarded(final EventSink listener, final Map params) {
        this.rewardListener = listener;
        this.rewardParams = params;
        if (rewardedAd != null) {
            // The SDK calls this when the user earns the reward; only then is the listener told.
            rewardedAd.show((Activity) activityRef.get(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.error("RewardedAd", "The user earned the reward [ionRewardedShow=" + rewardListener + "].");

                    if (rewardListener != null) {
                        rewardListener.onRewardEarned(params);
                    }
                }
            });
            Log.error("drateno_contoso", "showRewardedAd=true");

            this.rewardShown = true;

        } else {
            // No event without an ad: the caller sees isRewardShown() false and goes on by itself
            // (an event here made the menu open the online screen twice).
            Log.error("drateno_contoso", "The rewarded ad wasn't loaded yet");

        }
    }


    /**
     * Builds an ad request
     *
     * @return the request
     */
    private synchronized AdRequest buildAdRequest() {
        // A new default request on each call, with no extras or targeting; synchronized because it
        // serves interstitial, rewarded and banner loads.
        return new AdRequest.Builder().build();
    }

    /**
     * Width in dp for an anchored adaptive banner: the container width, or the window width while
     * the container still measures 0, divided by the screen density and truncated. Example: 1080
     * px at density 2.75 gives 392.7, which becomes 392 dp.
     */
    private AdSize getAdaptiveBannerSize(ViewGroup adContainerView) {
        // Determine the screen width to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        float widthPixels;
        float density;

        // From API 30 the current window bounds give the width; older levels read the metrics of
        // the default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = ((Activity) activityRef.get()).getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            DisplayMetrics displayMetrics = ((Activity) activityRef.get()).getResources().getDisplayMetrics();

            widthPixels = bounds.width();
            density = displayMetrics.density;
        } else {
            Display display = ((Activity) activityRef.get()).getWindowManager().getDefaultDisplay();

            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            widthPixels = outMetrics.widthPixels;
            density = outMetrics.density;

        }

        int adWidthPixels = adContainerView.getWidth();
        if (adWidthPixels == 0) adWidthPixels = (int) widthPixels;

        // Get adaptive ad size and return for setting on the ad view.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                (Context) activityRef.get(), adWidth);
    }

    public void checkYodoMode() {
        "drateno".equals(AppConfig.adProvider);
    }

    public boolean isRewardShown() {
        return this.rewardShown;
    }

    public boolean isInterstitialAvailable() {
        // Under drateno this is always false, through isYodoInterstitialReady.
        if ("drateno".equals(AppConfig.adProvider)) {
            return isYodoInterstitialReady();
        } else {
            return isInterstitialLoaded();
        }
    }

    public boolean isRewardedLoaded() {
        return rewardedAd != null;
    }

    /**
     * Pre-loads the interstitial when AdMob is enabled.
     */
    public void loadInterstitialIfEnabled(String interstitialId, String fallbackInterstitialId) {
        if (!AppConfig.useAdmob) {
            return;
        }
        // Under drateno the request goes to loadYodoInterstitial; otherwise reloadOnFail is true,
        // so a failed load starts the retry chain in InterstitialLoadCallback.
        if ("drateno".equals(AppConfig.adProvider)) {
            loadYodoInterstitial();
        } else {
            loadInterstitial(interstitialId, fallbackInterstitialId, false, true);
        }
    }

    /**
     * Same gating as loadInterstitialIfEnabled: nothing while AdMob is off, and the provider
     * string picks which load runs.
     */
    public void loadRewardedIfEnabled() {
        if (!AppConfig.useAdmob) {
            return;
        }
        if ("drateno".equals(AppConfig.adProvider)) {
            loadYodoRewarded();
        } else {
            loadRewarded();
        }
    }


    public void loadYodoInterstitial() {

    }

    /**
     * This and the next two banner lifecycle calls do nothing before a banner exists and swallow
     * any Throwable from the SDK, so their callers never see an error.
     */
    public void destroyBanner() {
        try {
            if (bannerView != null) {
                bannerView.destroy();
            }
        } catch (Throwable ignored) {
        }
    }

    public void pauseBanner() {
        try {
            if (bannerView != null) {
                bannerView.pause();
            }
        } catch (Throwable ignored) {
        }
    }

    public void resumeBanner() {
        try {
            if (bannerView != null) {
                bannerView.resume();
            }

        } catch (Throwable ignored) {
        }
    }

    /**
     * Drops the pending delayed retry, if any; a load already in flight still completes and
     * reports to its callback.
     */
    public void cancelReload() {
        try {
            if (reloadRunnable != null) {
                handler.removeCallbacks(reloadRunnable);
            }

        } catch (Throwable ignored) {
        }
    }

    /**
     * The only place rewardShown goes back to false.
     */
    public void resetRewardShown() {
        this.rewardShown = false;
    }

    /**
     * Rebuilds the banner inside container on each call: it clears the container, creates a new
     * AdView with the chosen id and size, adds it next to a separator line and loads it. reload
     * marks the second attempt, which uses the fallback ids.
     */
    public void showAdmobBanner(final ViewGroup container, final String bannerId, final String fallbackBannerId, final String banSize, final BannerPosition bannerPos, boolean reload) {
        if (!AppConfig.useAdmob) {
            return;
        }

        Log.error("ContosoBannerAd", "failed:" + reload);

        // A 5 px black separator that spans the full width, placed between
        // the banner and the content.
        final View line = new View((Context) activityRef.get());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
        line.setLayoutParams(params);
        line.setBackgroundColor(Color.parseColor("#000000"));

        Log.error("ContosoBannerAd", "showAdmob 2");

        container.setBackgroundColor(Color.parseColor("#000000"));
        // Clearing first leaves exactly one banner and one separator in the container after each
        // call.
        container.removeAllViews();

        // Read once and captured by the listener below; when false no listener is set, and a
        // failed banner is simply left in place.
        final boolean reloadBannerIfFailed = FirebaseRemoteConfig.getInstance().getBoolean("BANNER_FAIL_RELOAD");
        bannerView = new AdView((Context) activityRef.get());

        String bannerIdUsed = bannerId;

        // Same id choice as loadInterstitial: a reload takes the fallback id or Remote Config
        // AD_ID_BANNER_FAIL, and an id still empty becomes BANNER_MENU_ID.
        if (reload) {
            if (TextUtils.isEmpty(fallbackBannerId)) {
                bannerIdUsed = FirebaseRemoteConfig.getInstance().getString("AD_ID_BANNER_FAIL");
            } else {
                bannerIdUsed = fallbackBannerId;
            }
        }

        if (TextUtils.isEmpty(bannerIdUsed)) {
            bannerIdUsed = FirebaseRemoteConfig.getInstance().getString("BANNER_MENU_ID");
        }

        Log.error("ContosoBannerAd", "showAdmob bannerId=" + bannerIdUsed);

        bannerView.setAdUnitId(bannerIdUsed);

        // SMART_BANNER and ADAPTIVE_BANNER both get the adaptive size; any other name, null
        // included, gets the standard BANNER size.
        if (BannerSize.SMART_BANNER.name().equals(banSize) || BannerSize.ADAPTIVE_BANNER.name().equals(banSize)) {
            AdSize adSize = getAdaptiveBannerSize(container);
            bannerView.setAdSize(adSize);
        } else if (BannerSize.LARGE_BANNER.name().equals(banSize)) {
            bannerView.setAdSize(AdSize.LARGE_BANNER);
        } else {
            bannerView.setAdSize(AdSize.BANNER);
        }

        Log.error("ContosoBannerAd", "showAdmob 3");

        // TOP puts the separator below the banner; any other position, null included, puts it
        // above.
        if (BannerPosition.TOP == bannerPos) {
            container.addView(bannerView);
            container.addView(line);
        } else {
            container.addView(line);
            container.addView(bannerView);
        }

        bannerView.refreshDrawableState();

        bannerView.loadAd(buildAdRequest());

        if (reloadBannerIfFailed) {

            bannerView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(loadAdError);

                    Log.error("ContosoBannerAd", "showBanner-loadAdError=" + loadAdError);
                    Log.error("ContosoBannerAd", "showBanner-reloadBannerIfFailed=" + reloadBannerIfFailed);
                    // The retry call passes reload true, so a failed fallback banner is not tried
                    // again: at most one retry per original call.
                    if (reloadBannerIfFailed && !reload) {

                        try {
                            // The failed view is destroyed and both views removed before the retry
                            // adds its own banner and separator.
                            bannerView.destroy();
                            container.removeView(bannerView);
                            container.removeView(line);

                            showAdmobBanner(container, bannerId, fallbackBannerId, banSize, bannerPos, true);

                        } catch (Throwable ex) {
                            FirebaseCrashlytics.getInstance().recordException(ex);
                        }

                    }

                }
            });

        }


    }

    public void showBanner(final ViewGroup container, final String adId, final String fallbackAdId, final String bannerSize, final BannerPosition bannerPosition, boolean failed) {
        Log.error("ContosoAd", "showBanner");

        // Under drateno no banner is shown; errors are sent to Crashlytics and never thrown.
        if (!"drateno".equals(AppConfig.adProvider)) {
            try {
                showAdmobBanner(container, adId, fallbackAdId, bannerSize, bannerPosition,failed);

            } catch (Throwable e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    }

    /**
     * Shows interstitial
     */
    public void showInterstitialAd(final boolean disableBackground, final boolean reloadOnFail, final InterstitialListener listener,
                                   Map params) {

        this.reloadOnFail = reloadOnFail;

        // Needs both flags; otherwise the listener gets false at once, as it does under drateno
        // (which shows no interstitial here), so the caller always goes on.
        if (AppConfig.adsEnabled && AppConfig.bannerEnabled && !"drateno".equals(AppConfig.adProvider)) {
            showInterstitial(disableBackground, listener, params);
        } else {
            listener.onInterstitialClosed(false, params, false);
        }

    }

    public void showRewardedAd(EventSink listener, Map params) {

        // Under drateno the listener is never called.
        if (!"drateno".equals(AppConfig.adProvider)) {
            showRewarded(listener, params);
        }
    }

    /**
     * Initializes the manager with activity.
     *
     * @param activity the activity
     * @param listener the ad callback
     */
    public void init(final Activity activity, final app.ads.listeners.AdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        
        if (CardGameConfig.getInstance().isLogAdErrorEvent()) {
            this.analytics = FirebaseAnalytics.getInstance(activity);
        }

        // A Remote Config value of 0 or 1 allows no delayed retries, since
        // InterstitialLoadCallback requires more than 1.
        this.maxFailedLoads = FirebaseRemoteConfig.getInstance().getLong("AD_INTERSTITIAL_FAIL_RELOAD");

        this.reloadDelayMs = FirebaseRemoteConfig.getInstance().getLong("AD_INTERSTITIAL_FAIL_RELOAD_TIMER");
        // Only 0 falls back to 2000 ms; a negative value is kept and then blocks delayed retries,
        // which need a delay above 0.
        if (this.reloadDelayMs == 0L) {
            this.reloadDelayMs = 2000L;
        }

        this.interstitialIntervalMs = FirebaseRemoteConfig.getInstance().getLong("AD_INTERSTITIAL_INTERVAL");
        // Example: a Remote Config value of 5000 (or 0) becomes 10000, while 30000 stays 30000.
        if (this.interstitialIntervalMs < 10000L) {
            this.interstitialIntervalMs = 10000L;
        }

        nativeInterface.sendString(activity.getPackageName());



    }

     /**
      * Full-screen callback shared by all interstitials once created: it clears the shown ad,
      * reloads with its stored ids when reloadOnFail is set, and reports the outcome to the
      * listener and params of the latest show.
      */
     class InterstitialContentCallback extends FullScreenContentCallback {

        private final String interstitialId;
        private final String fallbackInterstitialId;

        InterstitialContentCallback(String interstitialId, String fallbackInterstitialId) {
            this.interstitialId = interstitialId;
            this.fallbackInterstitialId = fallbackInterstitialId;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            Log.error("ContosoAd", "Interstitial-onAdDismissedFullScreenContent.reloadAd=" + reloadOnFail);
            // Cleared before the reload, so isInterstitialLoaded stays false until the new ad
            // arrives.
            interstitialAd = null;
            if (reloadOnFail) {
                loadInterstitial(interstitialId, fallbackInterstitialId, false, true);
            }

            if (interstitialListener != null) {
                // Dismissal reports (false, params, true), a show failure (true, params, false),
                // and the refusals in showInterstitial and showInterstitialAd (false, params,
                // false).
                interstitialListener.onInterstitialClosed(false, interstitialParams, true);
            }

            Log.error("ContosoAd", "onAdDismissedFullScreenContent-runAfterOnAdClosed-interstitialListener: " + interstitialListener);

        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.error("ContosoAd", "Interstitial-onAdFailedToShowFullScreenContent." + adError.getMessage());

            if (reloadOnFail) {
                loadInterstitial(interstitialId, fallbackInterstitialId, false, true);
            }

            if (interstitialListener != null) {
                interstitialListener.onInterstitialClosed(true, interstitialParams, false);
            }

            // Logged only when init created analytics and the logging flag is still on at the time
            // of the failure.
            if (analytics != null && CardGameConfig.getInstance().isLogAdErrorEvent()) {
                Bundle params = new Bundle();

                params.putString("error_msg", adError.getMessage());
                params.putString("error_code", "" + adError.getCode());

                analytics.logEvent("ad_inter_show_failed", params);
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.error("ContosoAd", "Interstitial-onAdShowedFullScreenContent.");
            // Cleared once on screen, so isInterstitialAvailable reports false while the ad is
            // showing.
            interstitialAd = null;
        }
    }
}
