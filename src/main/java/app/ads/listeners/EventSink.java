package app.ads.listeners;

import java.util.Map;

/**
 * Told when the user earned the reward of a rewarded ad, with the params given to the show call.
 */
public interface EventSink {

    default void onRewardEarned(Map<String, String> reward) {
    }
}
