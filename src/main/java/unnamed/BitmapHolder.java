package unnamed;

import android.graphics.Bitmap;

/** The picture handed from one screen to the next (picked, cropped, composed). */
public class BitmapHolder {
    /**
     * One shared slot holds one picture; each screen replaces it for the next.
     */
    public static Bitmap bitmap;
}
