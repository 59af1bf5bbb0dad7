/*
 * Builds a framework dialog from an appcompat AlertParams. Callers fill the params fields
 * directly, then create copies the title, message, cancelable flag and the two buttons onto a new
 * dialog; nothing else set in params is carried over.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

/** A framework AlertDialog built from the AlertParams that the callers fill in. */
public class AlertDialogCompat extends AlertDialog {
    public AlertDialogCompat(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class AlertDialogBuilder {
        public int themeResId;
        public AlertController.AlertParams params;

        public AlertDialogBuilder(Context context) {
            // Theme 0 lets the framework pick its default alert dialog theme.
            this(context, 0);
        }

        public AlertDialogBuilder(Context context, int themeResId) {
            this.themeResId = themeResId;
            // params starts empty; callers set its fields before calling create.
            params = new AlertController.AlertParams(context);
        }

        public AlertDialogCompat create() {
            AlertDialogCompat dialog = new AlertDialogCompat(params.mContext, themeResId);
            dialog.setTitle(params.mTitle);
            dialog.setMessage(params.mMessage);
            dialog.setCancelable(params.mCancelable);
            dialog.setButton(BUTTON_POSITIVE, params.mPositiveButtonText, params.mPositiveButtonListener);
            dialog.setButton(BUTTON_NEGATIVE, params.mNegativeButtonText, params.mNegativeButtonListener);
            return dialog;
        }
    }
}
