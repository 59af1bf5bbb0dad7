package unnamed;

import android.app.Activity;

/** Drag, pinch and two-finger rotate of a layer: the view it is set on, or layer when set. */
public class ImageTouchListener extends ZoomTouchListener {
    public ImageTouchListener(Activity activity) {
        rotate = true;
    }
}
