// Stand-in for AndroidX AppCompat's AppCompatActivity (not served by Maven Central): the framework
// Activity with the two AppCompat entry points the app calls.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public Delegate getDelegate() {
        // A new delegate each call; AppCompat keeps one.
        return new Delegate();
    }

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return new OnBackPressedDispatcher();
    }

    public class Delegate {
        /** The toolbar becomes the action bar through the framework's own Activity.setActionBar. */
        public void setSupportActionBar(Toolbar toolbar) {
            setActionBar(toolbar);
        }
    }

    public class OnBackPressedDispatcher {
        /**
         * No back callbacks are ever registered, so a back press takes the framework's default
         * (the activity finishes). The activities call this from their own onBackPressed, so it
         * must not call that override again.
         */
        public void onBackPressed() {
            AppCompatActivity.super.onBackPressed();
        }
    }
}
