/*
 * Turns the add-text dialog's text into a bitmap sticker on the photo editor's sticker layer, then
 * closes the dialog. textBitmap draws the text in the editor's current colour, typeface and size.
 * onClick wraps that bitmap in a StickerView, adds it to both the layer and stickerViews, and
 * makes it the single sticker in edit mode through activeSticker.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.krishna.norbedor.Activities.PhotoEditorActivity;
import norbedor.textdemo.StickerView;

/** The add-text dialog's Done: the typed text becomes a sticker on the sticker layer. */
public class TextDoneClickListener implements View.OnClickListener {
    public final PhotoEditorActivity activity;

    public TextDoneClickListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String text = activity.etAddText.getText().toString();
        // Empty text adds no sticker, but the dialog is still dismissed below.
        if (!text.isEmpty()) {
            final StickerView sticker = new StickerView(activity);
            sticker.setBitmap(textBitmap(text));
            sticker.setOperationListener(new StickerView.OperationListener() {
                @Override
                public void onEdit(StickerView stickerView) {
                    // Tapping a sticker moves the edit mark: the sticker that was active leaves
                    // edit mode before this one enters it.
                    activity.activeSticker.setInEdit(false);
                    activity.activeSticker = stickerView;
                    stickerView.setInEdit(true);
                }

                @Override
                public void onDeleteClick() {
                    activity.stickerViews.remove(sticker);
                    activity.stickerLayer.removeView(sticker);
                }

                @Override
                public void onTop(StickerView stickerView) {
                    // Removing and then adding again moves the sticker to the end of stickerViews.
                    activity.stickerViews.remove(stickerView);
                    activity.stickerViews.add(stickerView);
                }
            });
            // -1 is MATCH_PARENT on both sides, so each sticker view spans the whole layer.
            activity.stickerLayer.addView(sticker, new ViewGroup.LayoutParams(-1, -1));
            activity.stickerViews.add(sticker);
            // Clearing the old active sticker first keeps a single sticker in edit mode.
            if (activity.activeSticker != null) activity.activeSticker.setInEdit(false);
            activity.activeSticker = sticker;
            sticker.setInEdit(true);
        }
        activity.textDialog.dismiss();
    }

    public Bitmap textBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(activity.textColor);
        paint.setTypeface(activity.currentTypeface);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, activity.defaultTextSize, activity.getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int pad = 8;
        // The bitmap is the measured text width plus padding on both sides, and the
        // ascent-to-descent height plus padding: with ascent -30 and descent 8 the height is 38 +
        // 16 = 54.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 2 * pad, (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * pad, Bitmap.Config.ARGB_8888);
        // Ascent is negative, so the baseline sits at pad - ascent, here 8 + 30 = 38, which puts
        // the tallest glyphs just under the top padding.
        new Canvas(bitmap).drawText(text, pad, pad - metrics.ascent, paint);
        return bitmap;
    }
}
