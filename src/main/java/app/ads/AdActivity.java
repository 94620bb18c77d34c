package app.ads;

/**
 * A screen that the app-open ad (app.appopen.AppOpenManager) may show on, told of its steps.
 */
public interface AdActivity {

    void onAppStart();

    void onAppOpenAdLoaded();

    void onAppOpenAdShown();

    void onAppOpenAdDismissed();

    void onAppOpenAdUnavailable();
}
