package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * One image request: a drawable resource, a file path or an http(s) URL, decoded on a worker thread and
 * handed over on the main thread. T is the delivered type: Drawable, or Bitmap after asBitmap().
 */
public class GlideRequestBuilder<T> {
    /** Notified of every result of intoTarget before the target (null when the load failed). */
    public interface Listener {
        void onLoaded(Object resource);
    }

    /**
     * Three daemon workers: at most three decodes run at once, and they never keep the process
     * alive.
     */
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "image-loader");
        t.setDaemon(true);
        return t;
    });
    /** The latest request of each view, so a slower older load never replaces a newer one. */
    private static final Map<ImageView, Object> CURRENT = Collections.synchronizedMap(new WeakHashMap<>());

    public final Context context;
    /**
     * This is fixed at creation. True delivers a Bitmap, false a Drawable.
     */
    public final boolean asBitmap;
    public String path;
    /**
     * A nonzero resId wins over path when decoding.
     */
    public int resId;
    /**
     * 0 means no placeholder.
     */
    public int placeholderId;
    public boolean centerCrop;
    /**
     * Only ALL reads or writes the disk copy of a download. Any other strategy always downloads.
     */
    public CacheStrategy cacheStrategy = CacheStrategy.DEFAULT;
    public GlideRequestBuilder<?> thumbnail;

    public GlideRequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    /**
     * Setting one source clears the other, so the last of load and loadResource decides.
     */
    public GlideRequestBuilder<T> load(String pathOrUrl) {
        path = pathOrUrl;
        resId = 0;
        return this;
    }

    public GlideRequestBuilder<T> loadResource(int resId) {
        this.resId = resId;
        path = null;
        return this;
    }

    public GlideRequestBuilder<T> placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    /** A smaller request shown until this one arrives. */
    public GlideRequestBuilder<T> thumbnail(GlideRequestBuilder<?> thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public GlideRequestBuilder<T> centerCrop() {
        centerCrop = true;
        return this;
    }

    public GlideRequestBuilder<T> apply(CacheStrategy strategy) {
        cacheStrategy = strategy;
        return this;
    }

    /** Back to the default scaling: the image fitted inside the view. */
    public GlideRequestBuilder<T> applyDefaults() {
        centerCrop = false;
        return this;
    }

    /** Shows the placeholder now, then the thumbnail and the image as they arrive. */
    public void into(ImageView view) {
        // A fresh token is made per call. A later into on the same view replaces it, and this
        // call's results are then dropped.
        Object request = new Object();
        CURRENT.put(view, request);
        if (placeholderId != 0) view.setImageResource(placeholderId);
        // An array so the callbacks can share the flag. Once the full result has come back, a late
        // thumbnail is ignored.
        boolean[] done = {false};
        if (thumbnail != null) {
            thumbnail.fetch(TargetExecutors.defaultExecutor, result -> {
                // The thumbnail shows only if it decoded, the full result has not come back yet
                // and this is still the view's latest request.
                if (!done[0] && result != null && CURRENT.get(view) == request) show(view, result);
            });
        }
        fetch(TargetExecutors.defaultExecutor, result -> {
            // The flag is set even when the load failed, so a later thumbnail is not shown then
            // either.
            done[0] = true;
            // A failed load leaves the placeholder or the thumbnail in place.
            if (result != null && CURRENT.get(view) == request) show(view, result);
        });
    }

    /** Delivers the result to target through executor. The call sites pass this same builder as options. */
    public void intoTarget(ImageLoadTarget target, Listener listener, GlideRequestBuilder<?> options, Executor executor) {
        // The source and settings of options are used, not this builder's own. A null result goes
        // to onLoadFailed.
        options.fetch(executor, result -> {
            if (listener != null) listener.onLoaded(result);
            if (result != null) target.onResourceReady(result, null);
            else target.onLoadFailed(null);
        });
    }

    private void show(ImageView view, Object result) {
        // Only ever sets CENTER_CROP. Without centerCrop, the view keeps whatever scale type it
        // already has.
        if (centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This is a Bitmap when asBitmap was set, otherwise the Drawable made by decode.
        if (result instanceof Bitmap) view.setImageBitmap((Bitmap) result);
        else view.setImageDrawable((Drawable) result);
    }

    private void fetch(Executor deliver, Consumer<Object> callback) {
        WORKERS.execute(() -> {
            Object result;
            // Any Exception in decode becomes a null result, so the callback still runs.
            try {
                result = decode();
            } catch (Exception e) {
                result = null;
            }
            // Copied to an effectively final local so the lambda can use it.
            Object delivered = result;
            // Decoding stays on the worker thread. Only the callback is handed to deliver.
            deliver.execute(() -> callback.accept(delivered));
        });
    }

    private Object decode() throws IOException {
        Bitmap bitmap;
        if (resId != 0) {
            // Without asBitmap, the resource comes back as its drawable with no decoding, so
            // non-bitmap drawables load too.
            if (!asBitmap) return context.getDrawable(resId);
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        } else {
            // Bytes first, then decoded: BitmapFactory.decodeFile fails under Robolectric on Java 17.
            byte[] data = path.startsWith("http://") || path.startsWith("https://") ? download(path) : Files.readAllBytes(new File(path).toPath());
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        // BitmapFactory gives null for data it cannot decode, and that becomes a failed load.
        if (bitmap == null) return null;
        return asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
    }

    private byte[] download(String url) throws IOException {
        // The name depends only on url.hashCode(), so urls with equal hashes share one file.
        File cached = new File(context.getCacheDir(), "image-" + Integer.toHexString(url.hashCode()));
        // With ALL, an existing cached file is used and the network is not touched.
        if (cacheStrategy == CacheStrategy.ALL && cached.exists()) return Files.readAllBytes(cached.toPath());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // An error status makes getInputStream throw IOException, which fetch turns into a null
        // result.
        try (InputStream in = connection.getInputStream()) {
            byte[] data = in.readAllBytes();
            // The file is written only after the whole body has been read.
            if (cacheStrategy == CacheStrategy.ALL) Files.write(cached.toPath(), data);
            return data;
        } finally {
            // Disconnects after the stream closes, also on failure.
            connection.disconnect();
        }
    }
}
