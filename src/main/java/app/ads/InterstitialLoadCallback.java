/*
 * Receives the result of one interstitial load started by AdManager.loadInterstitial. On success
 * it stores the ad in the manager, resets failedLoadCount and attaches the shared content
 * callback. On failure it counts the failure, logs an analytics event when enabled, clears the ad
 * and decides on a retry. When reloadOnFail is set, the first failure of a chain retries at once
 * with the fallback ids, and later ones retry after reloadDelayMs through ReloadRunnable while the
 * count stays under maxFailedLoads.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import config.CardGameConfig;
import config.Log;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    final AdManager adManager;

    final String interstitialId;

    final String fallbackInterstitialId;
    final boolean reloadOnFail;

    final boolean failed;

    InterstitialLoadCallback(AdManager adManager, String interstitialId, String fallbackInterstitialId, boolean reloadOnFail, boolean failed) {
        this.adManager = adManager;
        this.interstitialId = interstitialId;
        this.fallbackInterstitialId = fallbackInterstitialId;

        this.reloadOnFail = reloadOnFail;
        this.failed = failed;

    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        adManager.interstitialAd = interstitialAd;
        adManager.failedLoadCount = 0;

        if (adManager.interstitialCallback == null) {
            adManager.interstitialCallback = adManager.new InterstitialContentCallback(interstitialId, fallbackInterstitialId);
        }

        adManager.interstitialAd.setFullScreenContentCallback(adManager.interstitialCallback);
        Log.error("ContosoAd", "Interstitial-onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

        Log.error("ContosoAd", "onAdFailedToLoad:" + loadAdError);

        adManager.failedLoadCount++;

        if (adManager.analytics != null && CardGameConfig.getInstance().isLogAdErrorEvent()) {
            Bundle params = new Bundle();

            params.putString("error_msg", loadAdError.getMessage());
            params.putString("error_code", "" + loadAdError.getCode());

            adManager.analytics.logEvent("ad_inter_load_failed", params);
        }


        adManager.interstitialAd = null;

        if (reloadOnFail) {
            if (!failed) {
                Log.error("ContosoAd", "onAdFailedToLoad: load again");
                adManager.loadInterstitial(interstitialId, fallbackInterstitialId, true, true);
            } else {
                // Example with maxFailedLoads 3 and no success in between: the first failure
                // (count 1) retries at once, the second (count 2) posts a delayed retry, and the
                // third (count 3) stops.
                if (adManager.maxFailedLoads > 1L && adManager.failedLoadCount < adManager.maxFailedLoads) {

                    if (adManager.reloadDelayMs > 0) {
                        adManager.reloadRunnable = new ReloadRunnable(this);
                        adManager.handler.postDelayed(adManager.reloadRunnable, adManager.reloadDelayMs);
                    }


                }
            }
        }

    }
}
