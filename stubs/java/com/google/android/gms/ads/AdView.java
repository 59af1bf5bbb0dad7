// Stand-in for Google Mobile Ads' banner AdView: an empty view whose loads never fill, so it stays
// empty and takes no room when wrapped.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is never an ad to show: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
