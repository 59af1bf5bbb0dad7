/*
 * After onClosed, snapshots main_frm into a bitmap, puts it in BitmapHolder and opens
 * PhotoEditorActivity for a result under request code 1025.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.krishna.norbedor.Activities.PhotoEditActivity;
import app.krishna.norbedor.Activities.PhotoEditorActivity;

/** After the ad: the composed suit picture (main_frm) goes to the photo editor. */
public class SaveAction implements AdCloseCallback {
    public final PhotoEditActivity activity;

    public SaveAction(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        // The bitmap takes mainFrame's current size, so the frame must already be laid out; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(activity.mainFrame.getWidth(), activity.mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        activity.mainFrame.draw(new Canvas(bitmap));
        // The picture passes through this static field; the intent carries no image.
        BitmapHolder.bitmap = bitmap;
        activity.startActivityForResult(new Intent(activity, PhotoEditorActivity.class), 1025);
    }
}
