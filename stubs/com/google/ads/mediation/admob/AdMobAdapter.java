// Stand-in for AdMob's mediation adapter class: only the key under which AdRequest network extras (npa) are kept.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {}
}
