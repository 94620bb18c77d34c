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

    void initBanner();

    /** The splash's name for initBanner. */
    default void load() {
        initBanner();
    }

    void showBanner(ViewGroup container, String unitId, String failUnitId, String size,
                    BannerPosition position, boolean failed);

    /** Pre-loads the menu interstitial: unit id, then fallback id. */
    void showMenuAds(String unitId, String failUnitId);

    boolean isInterstitialAvailable();

    void showInterstitialAd(boolean disableBackground, boolean reloadOnFail,
                            InterstitialListener listener, Map params);

    /** Drops a pending interstitial retry before the menu moves on to another screen. */
    void dismissAds();

    void loadRewardedAd();

    boolean isRewardedLoaded();

    /** Clears the rewarded-shown flag before a new rewarded flow. */
    void prepareAds();

    void showRewardedVideo(EventSink listener, Map params);

    /** True once a rewarded ad was shown (its reward callback is still to come). */
    boolean isAdPending();

    void onPause();

    void onResume();

    void onDestroy();
}
