package unnamed;

import android.content.Context;

/**
 * The app-start work of MyApplication.onCreate. The ads SDK stand-in needs no start call (its
 * ads never fill), so this only keeps the application context.
 */
public class AppInitializer {
    public Context context;

    public AppInitializer(Context context) {
        // The context is kept for the app's lifetime, so it should be the application context.
        this.context = context;
    }
}
