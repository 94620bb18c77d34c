// Stand-in for Google's Consent SDK ConsentStatus.
package com.google.ads.consent;

public enum ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }
