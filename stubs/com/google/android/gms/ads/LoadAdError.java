// Stand-in for Google Mobile Ads' LoadAdError: every load here ends with NO_FILL (code 3), so ad flows go on without an ad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;
    static final LoadAdError NO_FILL = new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");

    public LoadAdError(int code, String message) { super(code, message); }
}
