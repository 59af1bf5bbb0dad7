/*
 * RecyclerView adapter base that turns on stable ids and starts loading an interstitial ad as soon
 * as it is built; subclasses read interstitialAd, which stays null until a load succeeds and is
 * reset to null on failure.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalia.krishnaphotosuit.R;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public abstract class InterstitialAdAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public InterstitialAd interstitialAd;
    public Context context;

    public InterstitialAdAdapter(Context context) {
        this.context = context;
        LayoutInflater.from(context);
        // enable stable ids
        if (mObservable.hasObservers()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        mHasStableIds = true;
        loadInterstitialAd();
    }

    public void loadInterstitialAd() {
        // Loading is asynchronous; the ad unit id comes from a string resource and the request
        // from AdRequestFactory.
        InterstitialAd.load(context, context.getString(R.string.interstitial_id), AdRequestFactory.create(context), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                InterstitialAdAdapter.this.interstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                InterstitialAdAdapter.this.interstitialAd = null;
            }
        });
    }

}
