package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import app.krishna.norbedor.Activities.ImageCropActivity;
import app.krishna.norbedor.Activities.PhotoEditActivity;

/**
 * Ends the crop screen's saving dialog, hands the masked picture to the suit editor and closes the
 * crop screen with an OK result (Home closes on it).
 */
public class SaveCropRunnable implements Runnable {
    public ImageCropActivity activity;

    public SaveCropRunnable(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
        // The image view must hold a BitmapDrawable, or this cast throws.
        BitmapHolder.bitmap = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        // Set before finish, so the caller receives OK.
        activity.setResult(Activity.RESULT_OK);
        activity.startActivity(new Intent(activity, PhotoEditActivity.class));
        activity.finish();
    }
}
