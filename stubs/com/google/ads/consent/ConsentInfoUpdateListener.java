// Stand-in for Google's Consent SDK ConsentInfoUpdateListener.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus status);
    void onFailedToUpdateConsentInfo(String errorDescription);
}
