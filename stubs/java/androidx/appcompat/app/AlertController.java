// Stand-in for AndroidX AppCompat's AlertController (not served by Maven Central): only the
// AlertParams that the app fills in and unnamed.AlertDialogCompat turns into a dialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {

    /**
     * Seven fields only; AppCompat's AlertParams holds many more.
     */
    public static class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        /** Dialogs can be cancelled unless a caller says otherwise. */
        public boolean mCancelable = true;

        public AlertParams(Context context) {
            mContext = context;
        }
    }
}
