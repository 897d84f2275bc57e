// Stand-in for the Google Mobile Ads 20.x API (com.google.android.gms.ads; no served version has it): it loads no ad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }
}
