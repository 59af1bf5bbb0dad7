/*
 * Ad-close callback that starts My Creation from the main screen.
 */
package unnamed;

import android.content.Intent;

import app.krishna.norbedor.SplashExit.Activities.MainActivity;
import norbedor.norbedor.MyCreationActivity;

/** Opens My Creation once the ad is closed. */
public class CreationsLauncher implements AdCloseCallback {
    public final MainActivity activity;

    public CreationsLauncher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        // The main activity is not finished, so it stays below My Creation in the back stack.
        activity.startActivity(new Intent(activity, MyCreationActivity.class));
    }
}
