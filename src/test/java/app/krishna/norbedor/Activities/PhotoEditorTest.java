/*
 * Robolectric tests of PhotoEditorActivity on a plain 200x300 photo placed in BitmapHolder.bitmap.
 * Helpers pick strip entries by tapping at fixed offsets, type into the add-text dialog and
 * compare colours within a tolerance. The tests decorate and save the photo, then follow the saved
 * file to MyCreationActivity and the share screen; they also move, turn and delete stickers and
 * cycle through the effects.
 */
package app.krishna.norbedor.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.view.MotionEvent.*;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import com.ralvalia.krishnaphotosuit.R;

import java.io.FileInputStream;

import norbedor.norbedor.MyCreationActivity;
import norbedor.norbedor.ShareActivity;
import norbedor.subfile.HorizontalListView;
import norbedor.textdemo.StickerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import unnamed.BitmapHolder;
import unnamed.SelectionState;

/** The photo editor: stickers, text, effects, frames and save, from the suit editor's picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    static final int PHOTO = Color.rgb(200, 40, 40);
    PhotoEditorActivity editor;
    FrameLayout layer;

    void open() {
        BitmapHolder.bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        BitmapHolder.bitmap.eraseColor(PHOTO);
        editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
        layer = editor.findViewById(R.id.fl_Sticker);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View v, int action, float x, float y) {
        // Every event uses time 0, and the main looper is idled after each one so that work posted
        // by listeners runs between events.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    static void tap(View v, float x, float y) {
        touch(v, ACTION_DOWN, x, y);
        touch(v, ACTION_UP, x, y);
    }

    void pick(int button, int list, int i) {
        editor.findViewById(button).performClick();
        idle();
        // Entry centres fall at i*72+36: i = 1 taps x 108 and i = 0 taps x 36.
        tap(editor.findViewById(list), i * 72 + 36, 40); // entries are 72 px wide
    }

    static int pixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(2, 2);
    }

    String placed() { // the picture area in the window, and the photo's drawn bounds in it
        int[] at = new int[2];
        editor.mainFrame.getLocationInWindow(at);
        RectF photo = new RectF(0, 0, 200, 300);
        editor.ivImage.getImageMatrix().mapRect(photo);
        // Joins the frame's window position, its size and the photo's drawn rectangle, so two
        // equal strings mean nothing moved.
        return at[0] + "," + at[1] + " " + editor.mainFrame.getWidth() + "x" + editor.mainFrame.getHeight() + " " + photo;
    }

    Dialog typeText(String text) {
        editor.findViewById(R.id.ll_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_addText)).setText(text);
        return dialog;
    }

    static void near(int a, int b) {
        // The summed red, green and blue differences must stay under 40.
        assertTrue(Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 40);
    }

    @Test
    public void decoratesAndSavesThePicture() throws Exception {
        open();
        pick(R.id.ll_Sticker, R.id.grid_Sticker, 1);
        Dialog dialog = typeText("Hi");
        dialog.findViewById(R.id.btn_text_done).performClick();
        // The text sticker is added after the picked one, at child 1, and becomes the active
        // sticker.
        assertSame(layer.getChildAt(1), editor.activeSticker);
        pick(R.id.ll_effect, R.id.hvEffect, 1);
        editor.findViewById(R.id.ll_Frame).performClick();
        ((RecyclerView) editor.findViewById(R.id.recycler_view)).items.get(0).findViewById(R.id.image_bg).performClick();

        editor.findViewById(R.id.ll_save).performClick();
        // Save writes the composed picture to selectedImagePath, which is decoded back here.
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(SelectionState.selectedImagePath));
        assertEquals(saved.getWidth(), SelectionState.finalBitmap.getWidth());
        int grey = saved.getPixel(100, 60); // the photo, inside the frame
        // Red within 16 of blue, with red above 40, is what the checks take as grey rather than
        // black at the photo's spot inside the frame.
        assertEquals(Color.red(grey), Color.blue(grey), 16);
        assertTrue(Color.red(grey) > 40);
        // The frame's corner pixel must appear at the saved picture's corner.
        near(pixel(editor.imageViewFrame), saved.getPixel(2, 2));
        StickerView sticker = (StickerView) layer.getChildAt(0); // its top middle, above the text
        // This point, a quarter of the way down the sticker's middle column, is mapped through the
        // sticker's matrix to find where it lands in the saved picture.
        int x = sticker.bitmap.getWidth() / 2, y = sticker.bitmap.getHeight() / 4;
        float[] p = {x, y};
        sticker.matrix.mapPoints(p);
        near(sticker.bitmap.getPixel(x, y), saved.getPixel((int) p[0], (int) p[1]));

        Robolectric.buildActivity(MyCreationActivity.class).setup();
        // Polls up to 50 times at 100 ms, about 5 seconds, until the saved path is listed.
        for (int i = 0; i < 50 && !MyCreationActivity.imagePaths.contains(SelectionState.selectedImagePath); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(MyCreationActivity.imagePaths.contains(SelectionState.selectedImagePath));
        IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        // Share is opened for a result with request code 101, and an OK result finishes the
        // editor.
        assertEquals(101, share.requestCode);
        shadowOf(editor).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void emptyTextAddsNothingAndBackCloses() {
        open();
        Dialog dialog = typeText("");
        // Empty text closes the dialog without adding a sticker; Back closes it too, and the layer
        // stays empty.
        dialog.findViewById(R.id.btn_text_done).performClick();
        assertFalse(dialog.isShowing());
        dialog = typeText("Hi");
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void stickersMoveTurnAndDelete() throws Exception {
        open();
        pick(R.id.ll_Sticker, R.id.grid_Sticker, 0);
        // Tapping the strip at x 108 adds entry 1 as well, so two stickers lie on the layer.
        tap(editor.stickerListView, 108, 40);
        StickerView under = (StickerView) layer.getChildAt(0), top = (StickerView) layer.getChildAt(1);
        float cx = layer.getWidth() / 2f, cy = layer.getHeight() / 2f;
        touch(layer, ACTION_DOWN, cx, cy);
        touch(layer, ACTION_MOVE, cx + 100, cy);
        touch(layer, ACTION_UP, cx + 100, cy);
        float[] v = new float[9];
        top.matrix.getValues(v);
        // After the 100-pixel drag, the top sticker's translation is cx + 100 minus half its
        // width, so it is centred on the finger.
        assertEquals(cx + 100 - top.bitmap.getWidth() / 2f, v[Matrix.MTRANS_X], 1);

        tap(layer, cx, cy); // the sticker left beneath
        assertTrue(under.inEdit);
        assertFalse(top.inEdit);
        float[] p = {0, 0, under.bitmap.getWidth(), under.bitmap.getHeight()};
        under.matrix.mapPoints(p);
        touch(layer, ACTION_DOWN, p[2], p[3]);
        // The offset (dx, dy) from the centre to the corner becomes (-2dy, 2dx), the same vector
        // turned a quarter and doubled, so the matrix should hold scale 0 and skew 2: a 90-degree
        // turn at twice the size.
        touch(layer, ACTION_MOVE, cx - 2 * (p[3] - cy), cy + 2 * (p[2] - cx)); // twice as far, a quarter turn on
        touch(layer, ACTION_UP, 0, 0);
        under.matrix.getValues(v);
        assertEquals(0, v[Matrix.MSCALE_X], 0.01);
        assertEquals(2, v[Matrix.MSKEW_Y], 0.01);

        p = new float[]{0, 0};
        under.matrix.mapPoints(p);
        // A tap at the sticker's mapped top-left corner deletes it, leaving only the top sticker.
        tap(layer, p[0], p[1]);
        assertEquals(1, layer.getChildCount());
        assertSame(top, layer.getChildAt(0));

        String shown = placed(); // placed while the strip shows, the sticker stays on the same photo pixel
        editor.findViewById(R.id.ll_Sticker).performClick(); // after a pick, the second tap closes the strip
        editor.findViewById(R.id.ll_Sticker).performClick();
        idle();
        assertEquals(View.GONE, editor.stickerListView.getVisibility());
        // The photo and frame keep their placement after the strip closes.
        assertEquals(shown, placed());
        editor.findViewById(R.id.ll_save).performClick();
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(SelectionState.selectedImagePath));
        int x = top.bitmap.getWidth() / 2, y = top.bitmap.getHeight() / 4;
        p = new float[]{x, y};
        top.matrix.mapPoints(p);
        // The moved top sticker must appear in the saved picture where its matrix places it.
        near(top.bitmap.getPixel(x, y), saved.getPixel((int) p[0], (int) p[1]));
    }

    @Test
    public void effectsChangeThePhotoAndTheFirstRestoresIt() {
        open();
        HorizontalListView effects = editor.findViewById(R.id.hvEffect);
        editor.findViewById(R.id.ll_effect).performClick();
        for (int i = 1; i < 17; i++) {
            // Entries 1 to 16 each change the photo's corner pixel.
            effects.performItemClick(null, i, i);
            assertNotEquals(PHOTO, pixel(editor.ivImage));
        }
        // Entry 0 restores the original colour.
        tap(effects, 36, 40);
        assertEquals(PHOTO, pixel(editor.ivImage));
    }
}
