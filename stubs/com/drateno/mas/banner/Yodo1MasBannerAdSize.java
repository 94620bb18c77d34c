// Stand-in for Yodo1 MAS's Yodo1MasBannerAdSize (renamed package com.drateno).
package com.drateno.mas.banner;

public enum Yodo1MasBannerAdSize { Banner, SmartBanner, AdaptiveBanner }
