package app.ads.interstitial;

import java.util.Map;

/**
 * Told how a requested full-screen ad ended: (false, params, false) not shown (not ready, too
 * soon or ads off), (false, params, true) dismissed, (true, params, false) failed to show.
 */
public interface InterstitialListener {

    default void onInterstitialClosed(boolean showFailed, Map<String, String> params, boolean dismissed) {
    }
}
