/*
 * Robolectric tests that open PhotoEditActivity on a striped photo, build the EraseActivity it
 * starts, and drive it with touches sent to the screen's root layout. Strokes are given in photo
 * pixels and mapped through the drawing view's size and main_rel's zoom. Results are read from the
 * drawing view's final bitmap, where 0 is a fully cleared pixel.
 */
package app.krishna.norbedor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.krishna.norbedor.Crop.DrawingView;
import com.ralvalia.krishnaphotosuit.R;

import norbedor.norbedor.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BitmapHolder;

/** The eraser job: from the suit editor's photo to the erased photo back in the editor, and its rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {
    /**
     * DARK differs from RED only in its red channel, 0xE0 against 0xFF: the auto test needs
     * threshold 10 to stop short of it and 40 to reach it.
     */
    static final int BLUE = Color.BLUE, RED = Color.RED, DARK = 0xFFE00000;
    /**
     * The editor's controller is kept so the test can pause and resume it after the eraser
     * finishes.
     */
    ActivityController<PhotoEditActivity> edit;
    EraseActivity erase;
    DrawingView d;

    /** A 200x200 photo, clamped by main_rel's option bars: blue left half, red, then a darker red right quarter. Opens the editor, then its eraser. */
    void open() {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(BLUE);
        Paint p = new Paint();
        p.setColor(RED);
        c.drawRect(100, 0, 150, 200, p);
        p.setColor(DARK);
        c.drawRect(150, 0, 200, 200, p);
        BitmapHolder.bitmap = b;
        // The eraser's intent is read straight after the editor's setup, so the editor must have
        // started it by then.
        edit = Robolectric.buildActivity(PhotoEditActivity.class).setup();
        eraser();
    }

    /** Builds the eraser the editor started. */
    void eraser() {
        erase = Robolectric.buildActivity(EraseActivity.class, shadowOf(edit.get()).getNextStartedActivity()).setup().get();
        idle();
        d = erase.drawingView;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        erase.findViewById(id).performClick();
        idle();
    }

    /** Undo or redo: the change lands from a worker thread, the dialog goes after 500 ms. */
    void history(View icon) throws Exception {
        icon.performClick();
        Thread.sleep(700);
        idle();
    }

    /** A finger from photo pixel (x1, y1) to (x2, y2) as shown: through main_rel's zoom, touched on the screen. */
    void stroke(float x1, float y1, float x2, float y2) {
        // Photo pixels become drawing view pixels: on a view 400 wide, sx is 2 and photo x 30
        // lands at 60.
        float sx = (float) d.getWidth() / 200, sy = (float) d.getHeight() / 200;
        float[] p = {d.getLeft() + x1 * sx, d.getTop() + y1 * sy, d.getLeft() + x2 * sx, d.getTop() + y2 * sy};
        // getMatrix holds main_rel's scale and translation but not its left and top, which are
        // added next to reach the root's coordinates.
        erase.mainLayout.getMatrix().mapPoints(p);
        int left = erase.mainLayout.getLeft(), top = erase.mainLayout.getTop();
        SuitEditorTest.touch(root(), MotionEvent.ACTION_DOWN, left + p[0], top + p[1]);
        SuitEditorTest.touch(root(), MotionEvent.ACTION_MOVE, left + p[2], top + p[3]);
        SuitEditorTest.touch(root(), MotionEvent.ACTION_UP, left + p[2], top + p[3]);
        idle();
    }

    /** The screen's root layout, which holds the bars and main_rel. */
    View root() {
        return (View) erase.mainLayout.getParent();
    }

    int px(int x, int y) {
        return d.getFinalBitmap().getPixel(x, y);
    }

    @Test
    public void photoErasedInEraserShowsErasedInSuitEditor() throws Exception {
        open();
        StartTest.screenshot(erase, "erase");
        assertEquals(erase.mainLayout.getWidth(), d.getWidth());

        click(R.id.iv_Manual);
        // The option bars clamp main_rel: the photo stays square, as high as main_rel.
        assertTrue(erase.mainLayout.getHeight() < erase.mainLayout.getWidth());
        assertEquals(erase.mainLayout.getHeight(), d.getHeight());
        assertEquals(d.getHeight(), d.getWidth());
        erase.radiusSeekBar.setProgress(8);
        stroke(10, 150, 60, 150);
        // A pixel 10 photo pixels above the stroke stays blue, so at radius setting 8 the erased
        // band is narrower than that.
        assertEquals(0, px(30, 150));
        assertEquals(BLUE, px(30, 140));
        // The offset puts the brush 16 photo pixels above the finger, and 16 * width / 200 turns
        // that into view pixels (32 on a 400-pixel view): the stroke at y 66 clears y 50 and
        // leaves 66 and 42 blue.
        erase.offsetSeekBar.setProgress(300 - 16 * d.getWidth() / 200);
        stroke(10, 66, 60, 66);
        assertEquals(0, px(30, 50));
        assertEquals(BLUE, px(30, 66));
        assertEquals(BLUE, px(30, 42));

        // In zoom mode the same kind of stroke pans main_rel instead of erasing.
        click(R.id.iv_Zoom);
        float scale = erase.mainLayout.getScaleX();
        stroke(30, 20, 60, 20);
        assertEquals(BLUE, px(30, 20));
        assertTrue(erase.mainLayout.getTranslationX() > 0);
        SuitEditorTest.pinch(root(), 100, erase.mainLayout.getTop() + erase.mainLayout.getHeight() / 2, 60, 120);
        assertEquals(2 * scale, erase.mainLayout.getScaleX(), 0.01);

        // Zoomed 2x, a stroke still erases under the brush, and Save on the top bar still takes the tap.
        click(R.id.iv_Manual);
        // The offset still applies here, so the stroke at y 116 clears y 100.
        stroke(60, 116, 90, 116);
        assertEquals(0, px(75, 100));
        assertEquals(BLUE, px(75, 116));
        int[] save = new int[2], at = new int[2];
        erase.findViewById(R.id.iv_save).getLocationInWindow(save);
        root().getLocationInWindow(at);
        // Save's window position minus the root's gives root coordinates, and the tap lands 10
        // pixels into the icon while main_rel is zoomed.
        SuitEditorTest.touch(root(), MotionEvent.ACTION_DOWN, save[0] - at[0] + 10, save[1] - at[1] + 10);
        SuitEditorTest.touch(root(), MotionEvent.ACTION_UP, save[0] - at[0] + 10, save[1] - at[1] + 10);
        idle();
        assertTrue(erase.isFinishing());
        // The editor is paused and resumed before gal_img is read, and the checks expect the
        // erased photo by then.
        edit.pause().resume();
        Bitmap shown = ((BitmapDrawable) ((ImageView) edit.get().findViewById(R.id.gal_img)).getDrawable()).getBitmap();
        assertEquals(0, shown.getPixel(30, 50));
        assertEquals(BLUE, shown.getPixel(30, 80));
    }

    @Test
    public void autoTapErasesConnectedColoursWithinThresholdAndBackKeepsPhoto() {
        open();
        click(R.id.iv_Auto);
        erase.thresholdSeekBar.setProgress(10);
        // A stroke that does not move is a tap on the red stripe: threshold 10 clears connected
        // red, as at (140, 10), but not the darker stripe or the blue.
        stroke(120, 50, 120, 50);
        assertEquals(0, px(140, 10));
        assertEquals(DARK, px(160, 50));
        assertEquals(BLUE, px(90, 50));

        // Back finishes the eraser, and the reopened eraser shows the red stripe intact, so
        // nothing was handed back.
        click(R.id.iv_Back);
        assertTrue(erase.isFinishing());
        edit.get().findViewById(R.id.ll_Eraser).performClick();
        eraser();
        assertEquals(RED, px(120, 50));
        click(R.id.iv_Auto);
        // At threshold 40 the clearing reaches the darker stripe, as at (190, 90), and still stops
        // at the blue.
        erase.thresholdSeekBar.setProgress(40);
        stroke(120, 50, 120, 50);
        assertEquals(0, px(190, 90));
        assertEquals(BLUE, px(90, 50));
    }

    @Test
    public void restoreShowsOriginalAndPaintsItBack() {
        open();
        click(R.id.iv_Manual);
        stroke(10, 50, 190, 50);
        assertEquals(0, px(120, 50));
        click(R.id.iv_Restore);
        assertEquals(View.VISIBLE, erase.overlayDrawingView.getVisibility());
        // In restore mode, painting over x 110 to 130 brings back the red at 120, while the rest
        // of the erased line, as at 60, stays clear.
        stroke(110, 50, 130, 50);
        assertEquals(RED, px(120, 50));
        assertEquals(0, px(60, 50));
    }

    @Test
    public void undoRedoStopAtTheEndsAndNewStepDropsRedo() throws Exception {
        open();
        click(R.id.iv_Manual);
        stroke(10, 20, 60, 20);
        stroke(10, 80, 60, 80);
        // Each undo removes the latest stroke: first the one at y 80, then the one at y 20, which
        // disables undo.
        history(erase.undoIcon);
        assertEquals(0, px(30, 20));
        assertEquals(BLUE, px(30, 80));
        assertTrue(erase.redoIcon.isEnabled());
        history(erase.undoIcon);
        assertEquals(BLUE, px(30, 20));
        assertFalse(erase.undoIcon.isEnabled());
        history(erase.redoIcon);
        history(erase.redoIcon);
        assertEquals(0, px(30, 80));
        assertFalse(erase.redoIcon.isEnabled());
        history(erase.undoIcon);
        // A new stroke after an undo drops the redo step, leaving two entries: the stroke at y 20
        // and this one.
        stroke(10, 50, 60, 50);
        assertFalse(erase.redoIcon.isEnabled());
        assertEquals(2, d.history.size());
        assertEquals(BLUE, px(30, 80));
    }
}
