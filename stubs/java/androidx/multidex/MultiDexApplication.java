// Stand-in for AndroidX MultiDex's MultiDexApplication (not served by Maven Central): the JVM needs
// no secondary dex loading, so it is a plain Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
