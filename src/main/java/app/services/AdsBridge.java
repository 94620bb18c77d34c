/*
 * Exposes the AdsApi operations by forwarding each call to a single AdManager that is created in
 * the constructor and kept for the bridge's lifetime. Every method makes exactly one manager call
 * and adds nothing of its own. Several methods map to manager calls with different names:
 * isAdPending reads the reward-shown flag, prepareAds clears it, showMenuAds only loads an
 * interstitial, initBanner runs checkYodoMode, and dismissAds cancels a reload. Any state or call
 * order lives in the manager.
 */
package app.services;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.AdManager;
import app.ads.interstitial.InterstitialListener;
import app.ads.listeners.AdListener;
import app.ads.listeners.EventSink;
import app.ads.manager.AdsApi;
import banner.BannerPosition;

import java.util.Map;

/**
 * AdsBridge
 *
 * Implements AdsApi by delegating to AdManager.
 *
 * AdsBridge does not contain any ad logic —
 * all logic lives in AdManager.
 */
public class AdsBridge implements AdsApi {

    /**
     * Owned by this bridge, so all calls made on one bridge share the same manager state,
     * including the reward-shown flag.
     */
    private final AdManager adsManager;

    public AdsBridge() {
        this.adsManager = new AdManager();
    }

    @Override
    public boolean isAdPending() {
        // Reports the manager's reward-shown flag, not whether an ad is loaded; it stays as set
        // until prepareAds resets it.
        return adsManager.isRewardShown();
    }

    @Override
    public void init(Activity activity, AdListener listener) {
        adsManager.init(activity, listener);
    }

    @Override
    public void showBanner(ViewGroup container, String unitId,
                           String failUnitId, String size,
                           BannerPosition position, boolean failed) {
        adsManager.showBanner(container,unitId,failUnitId,size,position,failed);
    }

    @Override
    public void onPause() {
        adsManager.pauseBanner();
    }

    @Override
    public void onResume() {
        adsManager.resumeBanner();

    }

    @Override
    public void showMenuAds(String unitId, String failUnitId) {
        // No ad is displayed here; the manager is only asked to load an interstitial, with
        // failUnitId passed along beside unitId.
        adsManager.loadInterstitialIfEnabled(unitId,failUnitId);
    }

    @Override
    public boolean isInterstitialAvailable() {
        return adsManager.isInterstitialAvailable();
    }

    @Override
    public void initBanner() {
        // Banner initialisation consists only of this manager check; no banner is created until
        // showBanner.
        adsManager.checkYodoMode();
    }

    @Override
    public void prepareAds() {
        // This clears the reward-shown flag held by the manager and read through isAdPending.
        adsManager.resetRewardShown();
    }

    @Override
    public void onDestroy() {
        adsManager.destroyBanner();
    }

    @Override
    public void showInterstitialAd(boolean disableBackground, boolean reloadOnFail,
                                   InterstitialListener listener, Map params) {
        // Arguments pass straight through, including the untyped params Map.
        adsManager.showInterstitialAd(disableBackground, reloadOnFail, listener, params);
    }

    @Override
    public void dismissAds() {
        // Dismissal maps to cancelling the manager's pending reload.
        adsManager.cancelReload();
    }

    @Override
    public void loadRewardedAd() {
        adsManager.loadRewardedIfEnabled();
    }

    @Override
    public boolean isRewardedLoaded() {
        return adsManager.isRewardedLoaded();
    }

    @Override
    public void showRewardedVideo(EventSink eventSink, Map params) {
        adsManager.showRewardedAd(eventSink,params);
    }

}
