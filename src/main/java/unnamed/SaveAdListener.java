/*
 * After onClosed, snapshots main_frm and writes it as a quality-100 JPEG under a Krishna Photo
 * Suit folder on external storage. It then records the bitmap and file path in SelectionState and
 * opens ShareActivity for a result under request code 101.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.krishna.norbedor.Activities.PhotoEditorActivity;
import norbedor.norbedor.ShareActivity;

/** After the ad: the edited picture is saved as a JPEG in the My Creation folder and shared. */
public class SaveAdListener implements AdCloseCallback {
    public final PhotoEditorActivity activity;

    public SaveAdListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        Bitmap bitmap = Bitmap.createBitmap(activity.mainFrame.getWidth(), activity.mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        activity.mainFrame.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Krishna Photo Suit/");
        // mkdirs creates missing parents and does nothing if the folder exists; its result is not
        // checked.
        dir.mkdirs();
        // Milliseconds keep names distinct, e.g. Photo_1700000000000.jpg, unless two saves fall in
        // the same millisecond.
        File file = new File(dir, "Photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Set before ShareActivity starts, which reads the picture and path from these static
        // fields.
        SelectionState.finalBitmap = bitmap;
        SelectionState.selectedImagePath = file.getPath();
        activity.startActivityForResult(new Intent(activity, ShareActivity.class), 101);
    }
}
