/*
 * Sets the suit image's opacity from a seek bar on the photo edit screen, as the bar's progress
 * taken as a share of its maximum.
 */
package unnamed;

import android.widget.SeekBar;

import app.krishna.norbedor.Activities.PhotoEditActivity;

/** Suit opacity: the bar's end is fully opaque. */
public class SuitSeekListener implements SeekBar.OnSeekBarChangeListener {
    public PhotoEditActivity activity;

    public SuitSeekListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The float cast keeps the fraction: progress 50 of a maximum of 100 gives alpha 0.5,
        // where integer division would give 0.
        activity.suitImage.setAlpha(progress / (float) seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
