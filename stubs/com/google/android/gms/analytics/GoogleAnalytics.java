// Stand-in for Google Analytics (GMS): a(Activity) / c(Activity) are the minified reportActivityStart/Stop; nothing is sent.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();
    public static GoogleAnalytics getInstance(Context context) { return INSTANCE; }
    public void a(Activity activity) { }
    public void c(Activity activity) { }
}
