// Stand-in for Google Mobile Ads' AdLoadCallback: outcome of a full-screen ad load. failNoFill posts the no-fill
// answer on the main looper, as the SDK answers asynchronously.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) { }
    public void onAdFailedToLoad(LoadAdError error) { }

    public static void failNoFill(AdLoadCallback<?> callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.NO_FILL));
    }
}
