package callbacks;

import app.ads.AdActivity;

/**
 * The splash screen's side of the app-open ad: each app-open step maps to the splash's own
 * callback, so the splash records when the open ad is over.
 */
public interface AdScreen extends AdActivity {

    void onAdDismissed();

    void markOpenAdShown();

    void onOpenAdCompleted();

    void skipOpenAd();

    void onOpenAdShowed();

    @Override
    default void onAppStart() {
    }

    @Override
    default void onAppOpenAdLoaded() {
        onOpenAdCompleted();
    }

    @Override
    default void onAppOpenAdShown() {
        markOpenAdShown();
        onOpenAdShowed();
    }

    @Override
    default void onAppOpenAdDismissed() {
        onAdDismissed();
    }

    @Override
    default void onAppOpenAdUnavailable() {
        skipOpenAd();
    }
}
