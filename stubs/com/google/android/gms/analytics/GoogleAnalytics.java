// Stand-in for Google Analytics (GMS): reportActivityStart/Stop; nothing is sent.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();
    public static GoogleAnalytics getInstance(Context context) { return INSTANCE; }
    public void reportActivityStart(Activity activity) { }
    public void reportActivityStop(Activity activity) { }
}
