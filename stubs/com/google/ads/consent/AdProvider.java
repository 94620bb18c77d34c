// Stand-in for Google's Consent SDK AdProvider: an ad technology provider (none are listed here).
package com.google.ads.consent;

public class AdProvider {
    private final String name, privacyPolicyUrl;
    public AdProvider(String name, String privacyPolicyUrl) { this.name = name; this.privacyPolicyUrl = privacyPolicyUrl; }
    public String getName() { return name; }
    public String getPrivacyPolicyUrlString() { return privacyPolicyUrl; }
}
