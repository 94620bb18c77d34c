/*
 * Implements the ads interface by forwarding every call, with its arguments unchanged, to one
 * AdUtils instance owned by this object. Any state these calls share, such as the shown-ad flag
 * read by isAdshow and handled by resetAdshow, lives in that helper and not here. init hands the
 * helper the activity and the banner, rewarded and interstitial listeners. The module adds no
 * checks, defaults or threading of its own.
 */
package ma.solverel.store.module;

import android.app.Activity;
import android.widget.LinearLayout;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Module;
import ma.solverel.ads.admob.AdUtils;
import ma.solverel.modules.ads.NortarenAdPosition;
import ma.solverel.modules.ads.INortarenAdsModule;
import ma.solverel.modules.inface.IonBannerShow;
import ma.solverel.modules.inface.IonInterstitialListener;
import ma.solverel.modules.inface.IonRewardedShow;

@Module
public class NortarenAdsModule implements INortarenAdsModule {

    /**
     * Created with the module, and every method below delegates to this same instance.
     */
    private final AdUtils mAdUtils = new AdUtils();

    @Inject
    public NortarenAdsModule() {
    }

    @Singleton
    @Override
    public void init(Activity activity, IonBannerShow ionBannerShow, IonRewardedShow ionRewardedShow, IonInterstitialListener ionInterstitialListener) {
        // The three listeners go straight to the helper, and this class keeps no reference to
        // them.
        mAdUtils.init(activity, ionBannerShow, ionRewardedShow, ionInterstitialListener);
    }

    @Override
    public void initBanner() {
        mAdUtils.initBanner();
    }

    @Override
    public void showBanner(LinearLayout adContainer, String banner, String screen, NortarenAdPosition nortarenAdPosition) {
        mAdUtils.showBanner(adContainer, banner, screen, nortarenAdPosition);
    }

    @Override
    public void onStopTimers() {
        mAdUtils.onStopTimers();
    }

    @Override
    public void showRewardedAd() {
        mAdUtils.showRewardedAd();
    }

    @Override
    public boolean isAdshow() {
        // Returns the helper's answer as is, with no caching here.
        return mAdUtils.isAdshow();
    }

    @Override
    public void resetAdshow() {
        mAdUtils.resetAdshow();
    }

    @Override
    public void dissmissAd() {
        mAdUtils.dissmissAd();
    }

    @Override
    public void loadRewardedAd() {
        mAdUtils.loadRewardedAd();
    }

    @Override
    public boolean isRewardedAdLoaded() {
        return mAdUtils.isRewardedAdLoaded();
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        return mAdUtils.isInterstitialAdLoaded();
    }

    /**
     * adUnitId is passed through as the given string, without any parsing here.
     */
    @Override
    public void loadInterstitial(String adUnitId) {
        mAdUtils.loadInterstitial(adUnitId);
    }

    @Override
    public void showInterstitial(boolean force) {
        // force is passed through unchanged, and the helper decides what it changes.
        mAdUtils.showInterstitial(force);
    }

}
