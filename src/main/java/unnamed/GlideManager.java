package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Entry of the project's image loader: GlideManager.with(context).load(pathOrUrl)...into(imageView). */
public class GlideManager {
    public final Context context;

    public GlideManager(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new manager, which only carries the context into its requests.
     */
    public static GlideManager with(Context context) {
        return new GlideManager(context);
    }

    public GlideRequestBuilder<Drawable> load(String pathOrUrl) {
        // load and loadResource deliver a Drawable. Use asBitmap() to get a Bitmap instead.
        return new GlideRequestBuilder<Drawable>(context, false).load(pathOrUrl);
    }

    public GlideRequestBuilder<Drawable> loadResource(int resId) {
        return new GlideRequestBuilder<Drawable>(context, false).loadResource(resId);
    }

    /** A request that delivers a Bitmap; give it its source with load or loadResource. */
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // No source is set yet, so load or loadResource must be called before into.
        return new GlideRequestBuilder<>(context, true);
    }
}
