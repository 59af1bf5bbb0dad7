/*
 * Deletes on confirmation in one of two modes chosen by the activity's type. Any activity other
 * than MyCreationActivity is cast to CreationViewerActivity, so only these two may use this
 * listener.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import java.io.File;

import norbedor.norbedor.CreationViewerActivity;
import norbedor.norbedor.MyCreationActivity;

/** The delete confirmation's Yes: My Creation deletes the selected pictures, the viewer the shown one. */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DeleteConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity instanceof MyCreationActivity) {
            MyCreationActivity creations = (MyCreationActivity) activity;
            // The positions index imagePaths, so every file is deleted before either list is
            // cleared.
            for (int position : MyCreationActivity.selectedPositions)
                new File(MyCreationActivity.imagePaths.get(position)).delete();
            MyCreationActivity.selectedPositions.clear();
            MyCreationActivity.imagePaths.clear();
            // Both lists are empty when the task starts.
            creations.new LoadImagesTask().execute();
        } else {
            CreationViewerActivity viewer = (CreationViewerActivity) activity;
            // currentPosition counts from 1, so the shown picture is at index currentPosition - 1;
            // its path leaves the list and its file is deleted.
            new File(viewer.imagePaths.remove(viewer.currentPosition - 1)).delete();
            if (viewer.imagePaths.isEmpty()) {
                viewer.onBackPressed();
            } else {
                // For example, with three pictures and the third shown (3), two remain, the
                // position becomes 2 and the pager shows index 1; deleting the first keeps
                // position 1 and shows the new first picture.
                viewer.currentPosition = Math.min(viewer.currentPosition, viewer.imagePaths.size());
                viewer.adapter.notifyDataSetChanged();
                viewer.pager.setCurrentItem(viewer.currentPosition - 1);
            }
        }
        dialog.dismiss();
    }
}
