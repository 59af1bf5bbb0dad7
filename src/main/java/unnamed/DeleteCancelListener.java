/*
 * Handles the No button by dismissing the dialog; no file or list is changed.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** The delete confirmation's No: closes the dialog. */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DeleteCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
