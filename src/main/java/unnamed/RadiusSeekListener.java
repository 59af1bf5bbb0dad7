/*
 * Brush size bar: the raw progress becomes the drawing view's radius, with no scaling, so progress
 * 0 gives radius 0.
 */
package unnamed;

import android.widget.SeekBar;

import app.krishna.norbedor.Activities.EraseActivity;

public class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
    public EraseActivity activity;

    public RadiusSeekListener(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // drawingView is set by LayoutReadyRunnable.run, so the bar must not move before that
        // runs.
        activity.drawingView.setRadius(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
