package unnamed;

import android.view.ViewGroup;

/** Runs work on a parent view after the current frame. */
public final class ViewRunnables {
    public static void add(ViewGroup parent, Runnable runnable) {
        // The runnable is queued on the view's message queue and runs later on the main thread.
        parent.post(runnable);
    }
}
