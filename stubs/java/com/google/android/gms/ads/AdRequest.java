// Stand-in for Google Mobile Ads' AdRequest: an ad request carrying nothing, since the ad
// stand-ins never fill.
package com.google.android.gms.ads;

public class AdRequest {
}
