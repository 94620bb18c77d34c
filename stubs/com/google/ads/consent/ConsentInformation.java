// Stand-in for Google's Consent SDK ConsentInformation: no server; an update answers (on the main looper) with the
// status last set in this process (UNKNOWN at first), the location is unknown (counts as EEA) and no ad provider is listed.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.List;

public class ConsentInformation {
    private static final ConsentInformation INSTANCE = new ConsentInformation();
    private volatile ConsentStatus status = ConsentStatus.UNKNOWN;

    public static ConsentInformation getInstance(Context context) { return INSTANCE; }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        ConsentStatus s = status;
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(s));
    }
    public boolean isRequestLocationInEeaOrUnknown() { return true; }
    public List<AdProvider> getAdProviders() { return Collections.emptyList(); }
    public void setConsentStatus(ConsentStatus s) { status = s; }
}
