package unnamed;

import android.graphics.drawable.Drawable;

/** Receives a request's result: a Drawable, or a Bitmap after asBitmap(). */
public abstract class ImageLoadTarget {
    public abstract void onResourceReady(Object resource, ImageTransition transition);

    /**
     * Does nothing by default. Override it to react to a null result.
     */
    public void onLoadFailed(Drawable errorDrawable) {
    }

    public void onLoadCleared(Drawable placeholder) {
    }
}
