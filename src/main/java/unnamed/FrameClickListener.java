/*
 * Handles a tap on one frame tile by changing the frame overlay of the PhotoEditorActivity that
 * the tapped view's context is cast to.
 */
package unnamed;

import android.view.View;

import com.ralvalia.krishnaphotosuit.R;

import app.krishna.norbedor.Activities.PhotoEditorActivity;

/** A frame tile: frame_more loads more frames, any other frame shows over the photo. */
public class FrameClickListener implements View.OnClickListener {
    public final PhotoEditorActivity.FrameAdapter adapter;
    public final SuitItem frame;

    public FrameClickListener(PhotoEditorActivity.FrameAdapter adapter, SuitItem frame) {
        this.adapter = adapter;
        this.frame = frame;
    }

    @Override
    public void onClick(View view) {
        PhotoEditorActivity activity = (PhotoEditorActivity) view.getContext();
        // frame_more is tested first because it is itself a bundled drawable. Other bundled frames
        // are set directly, and a frame with resId 0 is fetched from its url.
        if (frame.resId == R.drawable.frame_more) activity.checkInternetAndLoad(true);
        else if (frame.resId != 0) activity.imageViewFrame.setImageResource(frame.resId);
        else GlideManager.with(activity).load(frame.url).into(activity.imageViewFrame);
    }
}
