package unnamed;

import android.widget.SeekBar;

import app.krishna.norbedor.Activities.EraseActivity;

/** Manual and auto offset bars: the bars hold the offset shifted by 300 (progress 300 = no offset). */
public class EraseSeekListener implements SeekBar.OnSeekBarChangeListener {
    public EraseActivity activity;

    public EraseSeekListener(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 300 gives offset 0, 250 gives -50 and 350 gives +50. This also runs when the
        // code sets the progress, not only on drags.
        activity.drawingView.setOffset(progress - 300);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
