// Stand-in for Yodo1 MAS's Yodo1Mas (the Yodo1 ad SDK under the renamed package com.drateno): init succeeds (the
// callback comes on the main looper), no ad ever loads (is*Loaded = false), shows do nothing, ad listeners are
// never called; the privacy flags have nothing to act on.
package com.drateno.mas;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.event.Yodo1MasAdEvent;

public class Yodo1Mas {
    public interface InitListener { void onMasInitSuccessful(); void onMasInitFailed(Yodo1MasError error); }
    public interface BannerListener {
        void onAdOpened(Yodo1MasAdEvent event); void onAdClosed(Yodo1MasAdEvent event); void onAdError(Yodo1MasAdEvent event, Yodo1MasError error);
    }
    public interface InterstitialListener {
        void onAdOpened(Yodo1MasAdEvent event); void onAdClosed(Yodo1MasAdEvent event); void onAdError(Yodo1MasAdEvent event, Yodo1MasError error);
    }
    public interface RewardListener {
        void onAdOpened(Yodo1MasAdEvent event); void onAdClosed(Yodo1MasAdEvent event); void onAdError(Yodo1MasAdEvent event, Yodo1MasError error);
        void onAdvertRewardEarned(Yodo1MasAdEvent event);
    }

    private static final Yodo1Mas INSTANCE = new Yodo1Mas();

    public static Yodo1Mas getInstance() { return INSTANCE; }

    public void init(Activity activity, String appKey, InitListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onMasInitSuccessful);
    }
    public void setGDPR(boolean consent) { }
    public void setCOPPA(boolean ageRestricted) { }

    public void setBannerListener(BannerListener l) { }
    public void setInterstitialListener(InterstitialListener l) { }
    public void setRewardListener(RewardListener l) { }

    public boolean isBannerAdLoaded() { return false; }
    public boolean isInterstitialAdLoaded() { return false; }
    public boolean isRewardedAdLoaded() { return false; }

    public void showBannerAd(Activity activity, int align) { }
    public void dismissBannerAd(boolean destroy) { }
    public void showInterstitialAd(Activity activity) { }
    public void showRewardedAd(Activity activity) { }
}
