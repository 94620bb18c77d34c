/*
 * Declares the operations an ad module exposes: setup through init with an activity and event
 * listeners; loading, showing and checking banner, interstitial and rewarded ads; stopping timers;
 * and reading or resetting an ad-shown flag.
 */
package ma.solverel.modules.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import ma.solverel.modules.inface.IonBannerShow;
import ma.solverel.modules.inface.IonInterstitialListener;
import ma.solverel.modules.inface.IonRewardedShow;

public interface INortarenAdsModule {


    void initBanner();

    void showBanner(LinearLayout bannerLayout, String bannerID, String adSize, NortarenAdPosition position);

    void showInterstitial(boolean force);

    boolean isInterstitialAdLoaded();

    void loadInterstitial(String adUnitId);

    void dissmissAd();

    void showRewardedAd();

    void loadRewardedAd();

    boolean isRewardedAdLoaded();

    /**
     * Takes the activity and one listener object each for banner, rewarded and interstitial
     * events.
     */
    void init(Activity activity, IonBannerShow ionBannerShow, IonRewardedShow rewardedShow, IonInterstitialListener ionInterstitialListener);

    void onStopTimers();
    boolean isAdshow();
    void resetAdshow();
}
