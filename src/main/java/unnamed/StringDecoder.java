package unnamed;

import com.ralvalia.krishnaphotosuit.R;

import norbedor.norbedor.MyApplication;

/**
 * The callers pass the category service address in a hidden form; it is not decoded. The
 * address comes from the app's setting R.string.category_service_url instead.
 */
public class StringDecoder {
    public static String decode(String hidden) {
        // The argument is never read, so every call returns the same configured address.
        return MyApplication.instance.getString(R.string.category_service_url);
    }
}
