// Stand-in for Google Mobile Ads' old NativeExpressAdView: a real, empty View (inflatable from a layout) that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    public NativeExpressAdView(Context context) { super(context); }
    public NativeExpressAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void loadAd(AdRequest request) { }
    public void pause() { }
    public void resume() { }
    public void destroy() { }
}
