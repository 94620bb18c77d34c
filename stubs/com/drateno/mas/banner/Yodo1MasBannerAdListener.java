// Stand-in for Yodo1 MAS's Yodo1MasBannerAdListener (renamed package com.drateno); only FailedToLoad is ever called.
package com.drateno.mas.banner;

import com.drateno.mas.error.Yodo1MasError;

public interface Yodo1MasBannerAdListener {
    void onBannerAdLoaded(Yodo1MasBannerAdView ad);
    void onBannerAdFailedToLoad(Yodo1MasBannerAdView ad, Yodo1MasError error);
    void onBannerAdOpened(Yodo1MasBannerAdView ad);
    void onBannerAdFailedToOpen(Yodo1MasBannerAdView ad, Yodo1MasError error);
    void onBannerAdClosed(Yodo1MasBannerAdView ad);
}
