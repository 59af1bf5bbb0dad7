/*
 * After onClosed, shows a yes/no exit prompt that cannot be cancelled, so only its buttons close
 * it. Yes calls finishAffinity, which ends this activity and the ones below it in the task; No
 * just dismisses the prompt.
 */
package unnamed;

import android.app.AlertDialog;

import app.krishna.norbedor.SplashExit.Activities.MainActivity;

/** Asks before leaving the app from Home: Yes leaves, No stays. */
public class ExitDialog implements AdCloseCallback {
    public final MainActivity activity;

    public ExitDialog(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        new AlertDialog.Builder(activity)
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> activity.finishAffinity())
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
