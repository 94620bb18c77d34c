// Stand-in for Google Mobile Ads' AdListener: banner events; only onAdFailedToLoad is ever called here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) { }
}
