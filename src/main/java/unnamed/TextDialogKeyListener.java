/*
 * Dismisses the photo editor's add-text dialog when the Back key reaches it, and leaves every
 * other key to the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.krishna.norbedor.Activities.PhotoEditorActivity;

/** Back closes the add-text dialog. */
public class TextDialogKeyListener implements DialogInterface.OnKeyListener {
    public final PhotoEditorActivity activity;

    public TextDialogKeyListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false lets the dialog handle other keys as usual, and the true at the end
        // marks Back as consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        activity.textDialog.dismiss();
        return true;
    }
}
