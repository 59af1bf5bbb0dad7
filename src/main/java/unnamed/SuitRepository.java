/*
 * Builds the item lists for two pickers: a fixed set of bundled drawables (22 suits, 11 frames)
 * followed, only when a network is reported connected, by entries read from JSON cached in the
 * "adsData" shared preferences. Both methods follow the same path and differ only in the
 * preference key and the bundled items. Nothing is downloaded here; the connectivity check only
 * gates reading data stored earlier. MyApplication.instance must already be set before either
 * method is called.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvalia.krishnaphotosuit.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import norbedor.norbedor.MyApplication;

public class SuitRepository {
    /**
     * Returns a fresh list on each call, bundled suits first in order suit_1 to suit_22, each
     * paired with the same icon drawable.
     */
    public static ArrayList<SuitItem> getSuitItems() {
        ArrayList<SuitItem> items = new ArrayList<>();
        items.add(new SuitItem(R.drawable.suit_1, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_2, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_3, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_4, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_5, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_6, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_7, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_8, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_9, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_10, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_11, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_12, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_13, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_14, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_15, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_16, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_17, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_18, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_19, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_20, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_21, R.drawable.icon));
        items.add(new SuitItem(R.drawable.suit_22, R.drawable.icon));

        // Additional suits from JSON data
        Context context = MyApplication.instance;
        // getActiveNetworkInfo returns null when there is no default network, so the null test
        // must come before isConnected().
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            try {
                // The stored value must be a JSON object with a "flag" and a "data" array; when
                // nothing is stored the empty default is not valid JSON, so the constructor throws
                // and only the bundled items are returned.
                JSONObject json = new JSONObject(context.getSharedPreferences("adsData", Context.MODE_PRIVATE)
                        .getString("jsonTemplate", ""));
                if (json.has("flag")) {
                    // Anything other than the string "true", or a missing flag, skips the remote
                    // entries without error.
                    if (json.getString("flag").equals("true")) {
                        // A missing "data" array or a bad element throws; entries already appended
                        // stay in the list, so e.g. a failure at index 3 keeps remote entries 0 to
                        // 2.
                        JSONArray resultArray = json.getJSONArray("data");
                        for (int i = 0; i < resultArray.length(); i++) {
                            // Remote entries have no drawable ids (both 0); their only content is
                            // the raw string in url.
                            SuitItem item = new SuitItem(0, 0);
                            item.url = resultArray.getString(i);
                            items.add(item);
                        }
                    }
                }
            } catch (JSONException e) {
                // Parse errors are only logged; the method still returns the items gathered so
                // far.
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * Same path as getSuitItems but for frames: eleven bundled frames built with the one-argument
     * constructor, then remote entries from the "jsonFrame" key.
     */
    public static ArrayList<SuitItem> getFrameItems() {
        ArrayList<SuitItem> items = new ArrayList<>();
        items.add(new SuitItem(R.drawable.frame1));
        items.add(new SuitItem(R.drawable.frame2));
        items.add(new SuitItem(R.drawable.frame3));
        items.add(new SuitItem(R.drawable.frame4));
        items.add(new SuitItem(R.drawable.frame5));
        items.add(new SuitItem(R.drawable.frame6));
        items.add(new SuitItem(R.drawable.frame7));
        items.add(new SuitItem(R.drawable.frame8));
        items.add(new SuitItem(R.drawable.frame9));
        items.add(new SuitItem(R.drawable.frame10));
        items.add(new SuitItem(R.drawable.frame11));

        // Additional frames from JSON data
        Context context = MyApplication.instance;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            try {
                JSONObject json = new JSONObject(context.getSharedPreferences("adsData", Context.MODE_PRIVATE)
                        .getString("jsonFrame", ""));
                if (json.has("flag")) {
                    if (json.getString("flag").equals("true")) {
                        JSONArray resultArray = json.getJSONArray("data");
                        for (int i = 0; i < resultArray.length(); i++) {
                            SuitItem item = new SuitItem(0, 0);
                            item.url = resultArray.getString(i);
                            items.add(item);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }
}
