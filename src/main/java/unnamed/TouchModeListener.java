package unnamed;

import android.widget.RadioGroup;

import com.ralvalia.krishnaphotosuit.R;

import app.krishna.norbedor.Activities.PhotoEditActivity;

/**
 * What a drag moves in the suit editor. rb_img: the photo (its own pinch and drag, and drags on the
 * rest of the frame). rb_girl: the photo lets touches through to the frame, whose listener moves the suit.
 */
public class TouchModeListener implements RadioGroup.OnCheckedChangeListener {
    public PhotoEditActivity activity;

    public TouchModeListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A new listener is made on each switch, so no drag state carries over from the last mode.
        ImageTouchListener frameListener = new ImageTouchListener(activity);
        if (checkedId == R.id.rb_girl) {
            frameListener.layer = activity.suitImage;
            // With no listener on the photo, touches on it fall through to the frame's listener.
            activity.galleryImage.setOnTouchListener(null);
        } else {
            frameListener.layer = activity.galleryImage;
            // The photo handles touches on itself, and the frame's listener moves it on touches
            // elsewhere.
            activity.galleryImage.setOnTouchListener(new ZoomTouchListener());
        }
        // The frame always gets the new listener; only its layer differs between the modes.
        activity.mainFrame.setOnTouchListener(frameListener);
    }
}
