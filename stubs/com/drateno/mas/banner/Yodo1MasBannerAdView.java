// Stand-in for Yodo1 MAS's Yodo1MasBannerAdView (renamed package com.drateno): a real, empty View; loadAd loads
// nothing and reports no fill to the listener on the main looper.
package com.drateno.mas.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.drateno.mas.error.Yodo1MasError;

public class Yodo1MasBannerAdView extends FrameLayout {
    private Yodo1MasBannerAdListener listener;

    public Yodo1MasBannerAdView(Context context) { super(context); }
    public void setAdSize(Yodo1MasBannerAdSize size) { }
    public void setAdListener(Yodo1MasBannerAdListener l) { listener = l; }
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onBannerAdFailedToLoad(this, new Yodo1MasError(Yodo1MasError.CODE_NO_FILL, "No fill")); });
    }
}
