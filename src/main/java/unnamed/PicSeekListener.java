/*
 * Opacity bar for the suit editor's gallery photo: the bar's position maps linearly onto
 * galleryImage's alpha.
 */
package unnamed;

import android.widget.SeekBar;

import app.krishna.norbedor.Activities.PhotoEditActivity;

/** Photo opacity: the bar's end is fully opaque. */
public class PicSeekListener implements SeekBar.OnSeekBarChangeListener {
    public PhotoEditActivity activity;

    public PicSeekListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The float cast avoids integer division: with max 100, progress 25 gives alpha 0.25
        // rather than 0.
        activity.galleryImage.setAlpha(progress / (float) seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
