/*
 * Makes one blocking form POST and parses the reply as a JSON object, turning any exception into
 * an empty object.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/** Asks the category image service for one category's image list. */
public class ApiClient {
    /** POSTs the form field category=CODE to address; any failure answers an empty object. */
    public JSONObject fetch(String address, String categoryCode) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            // Needed before getOutputStream so the request can carry a body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            // Encoding keeps characters such as & or = inside the value from splitting the form.
            out.write(("category=" + URLEncoder.encode(categoryCode, "UTF-8")).getBytes("UTF-8"));
            out.close();
            // Reading the response sends the request; an HTTP error status throws here and ends as
            // an empty object.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // A body that is not a JSON object throws JSONException, which is also caught.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
