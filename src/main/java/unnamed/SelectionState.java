package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/** State shared between screens: the chosen suit, the saved picture, the rating prompt. */
public class SelectionState {
    /**
     * These static values last only as long as the process.
     */
    public static int selectedIndex;
    public static Bitmap finalBitmap;
    public static String selectedImagePath;
    public static boolean showRatePrompt;

    /** Stores an int in the prefs named by the package, where ShareActivity reads it. */
    public static void saveInt(Context context, String key, int value) {
        // apply writes in the background, but readers in this process see the value at once.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
