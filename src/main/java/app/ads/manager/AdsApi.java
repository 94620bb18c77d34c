package app.ads.manager;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

import app.ads.interstitial.InterstitialListener;
import app.ads.listeners.AdListener;
import app.ads.listeners.EventSink;
import banner.BannerPosition;

/**
 * The screens' ad API (banner, menu interstitial, rewarded ad before online play), made by
 * app.services.AdsBridge over app.ads.AdManager. The newer twin of INortarenAdsModule.
 */
public interface AdsApi {

    void init(Activity activity, AdListener listener);

    /** Prepares the banner (the splash's name for initBanner). */
    void load();

    void initBanner();

    void checkYodoMode();

    void showBanner(ViewGroup container, String unitId, String failUnitId, String size,
                    BannerPosition position, boolean failed);

    /** Pre-loads the menu interstitial: unit id, then fallback id. */
    void showMenuAds(String unitId, String failUnitId);

    void loadInterstitialIfEnabled(String unitId, String failUnitId);

    boolean isInterstitialAvailable();

    void showInterstitialAd(boolean disableBackground, boolean reloadOnFail,
                            InterstitialListener listener, Map params);

    void cancelReload();

    /** Drops pending ad work before the menu moves on to another screen. */
    void dismissAds();

    void loadRewardedAd();

    void loadRewardedIfEnabled();

    boolean isRewardedLoaded();

    /** Clears the rewarded-shown flag before a new rewarded flow. */
    void prepareAds();

    void resetRewardShown();

    void showRewardedVideo(EventSink listener, Map params);

    void showRewardedAd(EventSink listener, Map params);

    /** True once a rewarded ad was shown (its reward callback is still to come). */
    boolean isAdPending();

    boolean isRewardShown();

    void onPause();

    void onResume();

    void onDestroy();
}
