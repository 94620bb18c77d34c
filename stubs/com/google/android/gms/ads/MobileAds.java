// Stand-in for Google Mobile Ads' MobileAds: initialize reports completion on the main looper; the global
// RequestConfiguration is kept.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static volatile RequestConfiguration config = new RequestConfiguration.Builder().build();
    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
    public static RequestConfiguration getRequestConfiguration() { return config; }
    public static void setRequestConfiguration(RequestConfiguration c) { config = c; }
}
