/*
 * Delayed retry posted by InterstitialLoadCallback on the main-thread handler: it removes its own
 * pending posts, then loads again as a retry with the same ids and reloadOnFail true.
 */
package app.ads;

import config.Log;

class ReloadRunnable implements Runnable {

    final InterstitialLoadCallback callback;

    ReloadRunnable(InterstitialLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.adManager.handler.removeCallbacks(this);
        Log.error("ContosoAd", "onAdFailedToLoad: load again");
        callback.adManager.loadInterstitial(callback.interstitialId, callback.fallbackInterstitialId, true, true);
    }
}
