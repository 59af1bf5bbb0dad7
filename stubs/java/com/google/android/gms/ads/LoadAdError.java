// Stand-in for Google Mobile Ads' LoadAdError: why an ad could not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
