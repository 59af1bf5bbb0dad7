/*
 * An Application subclass based on MultiDexApplication that adds nothing to its startup.
 */
package norbedor.norbedor;

import androidx.multidex.MultiDexApplication;

public class Session extends MultiDexApplication {
    public void onCreate() {
        super.onCreate();
    }
}
