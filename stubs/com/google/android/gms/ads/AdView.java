// Stand-in for Google Mobile Ads' AdView: a real, empty View; loadAd loads nothing and tells the listener (set
// before or right after the call) NO_FILL on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) { super(context); }
    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdUnitId(String id) { }
    public void setAdSize(AdSize size) { }
    public void setAdListener(AdListener l) { listener = l; }
    public void loadAd(AdRequest request) { new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onAdFailedToLoad(LoadAdError.NO_FILL); }); }
    public void pause() { }
    public void resume() { }
    public void destroy() { listener = null; }
}
