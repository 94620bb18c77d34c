package app.ads.host;

import app.ads.AdActivity;
import app.ads.interstitial.InterstitialListener;

/**
 * A menu screen that hosts ads: it gets the interstitial results and the app-open ad steps.
 */
public interface AdHost extends AdActivity, InterstitialListener {

    void onAdDismissed();

    @Override
    default void onAppStart() {
    }

    @Override
    default void onAppOpenAdLoaded() {
    }

    @Override
    default void onAppOpenAdShown() {
    }

    @Override
    default void onAppOpenAdDismissed() {
        onAdDismissed();
    }

    @Override
    default void onAppOpenAdUnavailable() {
    }
}
