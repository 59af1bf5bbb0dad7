// Stand-in for the Google advertising-id client's Parcel helper class: zzg only reads its int
// field `a` into an unused local, so it holds 0.
package com.google.android.gms.internal.ads_identifier;

public class zzc {
    public static int a;
}
