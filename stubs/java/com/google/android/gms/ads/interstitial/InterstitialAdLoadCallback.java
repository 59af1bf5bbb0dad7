// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: how an interstitial load ends.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    /** An ad loaded. */
    public abstract void onAdLoaded(InterstitialAd ad);

    /** No ad loaded. */
    public abstract void onAdFailedToLoad(LoadAdError error);
}
