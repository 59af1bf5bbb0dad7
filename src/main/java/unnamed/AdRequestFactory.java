package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** Builds the request every banner and interstitial loads with. */
public class AdRequestFactory {
    /**
     * The context is unused; each call builds a new plain request.
     */
    public static AdRequest create(Context context) {
        return new AdRequest();
    }
}
