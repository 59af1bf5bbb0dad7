/*
 * Keeps at most one loaded interstitial ad in a shared field. loadInterstitialAd fills that field
 * through the load callback. showInterstitialAd shows the ad when one is present, clears the field
 * after a dismissal or a show failure, and calls the caller's close callback in every outcome.
 */
package app.krishna.norbedor.Activities;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvalia.krishnaphotosuit.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import unnamed.AdCloseCallback;
import unnamed.AdRequestFactory;

public class BaseActivity extends AppCompatActivity {

    public InterstitialAd interstitialAd;

    public void loadInterstitialAd() {
        InterstitialAd.load(this, getString(R.string.interstitial_id), AdRequestFactory.create(this), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                interstitialAd = null;
            }
        });
    }

    public void showInterstitialAd(final AdCloseCallback callback) {
        // A missing ad starts a load, but the ad only reaches the field through the load callback,
        // so this call goes on with whatever the field already holds.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }

        if (interstitialAd != null && !isFinishing()) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialAd = null;
                    callback.onClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    interstitialAd = null;
                    callback.onClosed();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
            interstitialAd.show(this);
        } else {
            // With no ad, or with the activity finishing, the callback runs at once so the
            // caller's flow still continues.
            callback.onClosed();
        }
    }
}
