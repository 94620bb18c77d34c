package app.ads.listeners;

/**
 * Listener a screen gives to AdsApi.init for its ad's life events. Every event is optional.
 */
public interface AdListener {

    default void onAdStart() {
    }

    default void onAdClosed() {
    }

    default void onAdFailedToLoad() {
    }

    default void onAdExpired() {
    }
}
