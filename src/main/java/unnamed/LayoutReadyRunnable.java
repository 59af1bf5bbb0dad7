package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import app.krishna.norbedor.Activities.EraseActivity;
import app.krishna.norbedor.Activities.PhotoEditActivity;
import app.krishna.norbedor.Crop.DrawingView;

/**
 * Runs once main_rel has its size: puts the editor's photo, fitted and centred, into two drawing
 * views (a half-transparent copy of the original under the erasable one, shown in Restore) and
 * joins the undo and redo icons to the history.
 */
public class LayoutReadyRunnable implements Runnable, DrawingView.UndoRedoListener {
    public EraseActivity activity;

    public LayoutReadyRunnable(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both views are built from this one bitmap, so it must be set before this runs.
        Bitmap source = PhotoEditActivity.sourceBitmap;
        RelativeLayout main = activity.mainLayout;

        // The overlay is added first, so it lies under the erasable view in main_rel.
        activity.overlayDrawingView = new DrawingView(activity, source);
        activity.overlayDrawingView.setAlpha(0.5f);
        // Touch is off and the view is hidden, so it never takes strokes and only shows the
        // original during Restore.
        activity.overlayDrawingView.setTouchEnabled(false);
        activity.overlayDrawingView.setVisibility(View.GONE);
        main.addView(activity.overlayDrawingView, centred());

        activity.drawingView = new DrawingView(activity, source);
        // This object receives history changes so it can switch the icons.
        activity.drawingView.undoRedoListener = this;
        main.addView(activity.drawingView, centred());
        // A new view has no history, so both icons start disabled.
        setUndoEnabled(false);
        setRedoEnabled(false);
    }

    /** Fills main_rel; each drawing view fits the photo into it at every layout (onMeasure), so the option bars do not squash it. */
    public static RelativeLayout.LayoutParams centred() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    @Override
    public void setUndoEnabled(boolean enabled) {
        activity.undoIcon.setEnabled(enabled);
        // Full opacity when enabled, dimmed to 40% when disabled.
        activity.undoIcon.setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    public void setRedoEnabled(boolean enabled) {
        activity.redoIcon.setEnabled(enabled);
        activity.redoIcon.setAlpha(enabled ? 1f : 0.4f);
    }
}
