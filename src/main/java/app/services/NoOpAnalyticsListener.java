/*
 * Accepts analytics events, timings and activity notifications and discards them, so callers can
 * be wired up without sending any data.
 */
package app.services;

import android.app.Activity;
import android.os.Bundle;

import analytics.AnalyticsListener;

// NoOpAnalyticsListener
// No-op implementation of AnalyticsListener.
public class NoOpAnalyticsListener implements AnalyticsListener {
    @Override public void onEvent(String gKeyCat, Bundle gKeyParam) {}
    @Override public void onTime(Long dTime) {}
    @Override public void onActivity(Activity activity) {}
}
