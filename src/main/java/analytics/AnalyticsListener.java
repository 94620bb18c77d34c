package analytics;

import android.app.Activity;
import android.os.Bundle;

/** Receives analytics events, timings and the current screen. */
public interface AnalyticsListener {

    void onEvent(String category, Bundle params);

    void onTime(Long time);

    void onActivity(Activity activity);
}
