/*
 * Writes each category's JSON string under its own fixed key, so a later save of a category
 * replaces the earlier one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps each category's JSON answer in the "adsData" prefs, under the keys its readers read. */
public class CategoryStore {
    public SharedPreferences prefs;

    public CategoryStore(Context context) {
        // The file name and keys must stay exactly as written, since readers look the values up by
        // these strings.
        prefs = context.getSharedPreferences("adsData", Context.MODE_PRIVATE);
    }

    public void saveSuits(String json) {
        // apply returns at once and writes to disk in the background.
        prefs.edit().putString("jsonTemplate", json).apply();
    }

    public void saveBackgrounds(String json) {
        prefs.edit().putString("getBackgrounJson", json).apply();
    }

    public void saveStickers(String json) {
        prefs.edit().putString("getStiker2Json", json).apply();
    }

    public void saveFrames(String json) {
        prefs.edit().putString("jsonFrame", json).apply();
    }
}
