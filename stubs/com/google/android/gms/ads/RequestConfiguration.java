// Stand-in for Google Mobile Ads' RequestConfiguration: the child-directed / under-age / max-rating settings
// (kept and readable back; nothing else uses them).
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static final String MAX_AD_CONTENT_RATING_G = "G", MAX_AD_CONTENT_RATING_PG = "PG",
            MAX_AD_CONTENT_RATING_T = "T", MAX_AD_CONTENT_RATING_MA = "MA";
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1, TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0,
            TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED = -1, TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 1;

    private final String maxAdContentRating;
    private final int childDirected, underAgeOfConsent;

    RequestConfiguration(String rating, int childDirected, int underAge) {
        this.maxAdContentRating = rating; this.childDirected = childDirected; this.underAgeOfConsent = underAge;
    }

    public String getMaxAdContentRating() { return maxAdContentRating; }
    public int getTagForChildDirectedTreatment() { return childDirected; }
    public int getTagForUnderAgeOfConsent() { return underAgeOfConsent; }

    public Builder toBuilder() {
        Builder b = new Builder();
        b.rating = maxAdContentRating; b.childDirected = childDirected; b.underAge = underAgeOfConsent;
        return b;
    }

    public static class Builder {
        private String rating = "";
        private int childDirected = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED, underAge = TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED;
        /**
         * Any string is kept here. The SDK ignores a rating other than G, PG, T, MA or empty.
         */
        public Builder setMaxAdContentRating(String r) { rating = r; return this; }
        /**
         * Any int is kept here. The SDK ignores values outside -1 to 1.
         */
        public Builder setTagForChildDirectedTreatment(int t) { childDirected = t; return this; }
        public Builder setTagForUnderAgeOfConsent(int t) { underAge = t; return this; }
        public RequestConfiguration build() { return new RequestConfiguration(rating, childDirected, underAge); }
    }
}
