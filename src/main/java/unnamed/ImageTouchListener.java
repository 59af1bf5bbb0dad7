package unnamed;

import android.app.Activity;

import com.ralvalia.krishnaphotosuit.R;

/** Drag, pinch and two-finger rotate of a layer: the suit editor's photo where the screen has one (else the view it is set on), or layer when set. */
public class ImageTouchListener extends ZoomTouchListener {
    public ImageTouchListener(Activity activity) {
        // Turns on two-finger rotate as well as drag and pinch.
        rotate = true;
        // findViewById gives null on screens without gal_img.
        layer = activity.findViewById(R.id.gal_img);
    }
}
