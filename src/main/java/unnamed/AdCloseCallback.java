package unnamed;

/** Run when an interstitial closes, or at once when none is shown. */
public interface AdCloseCallback {
    /**
     * This holds the work after the ad, so it must not assume an ad was seen.
     */
    void onClosed();
}
