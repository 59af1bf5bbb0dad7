/*
 * Robolectric tests of the free-crop screen, run with native graphics so that pixels can be read
 * back. Each test puts a picture in BitmapHolder.bitmap, builds ImageCropActivity, traces a path
 * by sending touch events to the FreeCropView in crop_it, and presses the screen's buttons.
 * Results are read from FreeCropView's static bitmap and points, from BitmapHolder.bitmap after
 * Done, and from the shadowed toasts, dialogs and started activities.
 */
package app.krishna.norbedor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.krishna.norbedor.Crop.FreeCropView;

import com.ralvalia.krishnaphotosuit.R;

import java.time.Duration;

import norbedor.norbedor.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BitmapHolder;

/** Free crop: trace a path, Done masks the picture to it and opens the suit editor; no path, Reset, Rotate. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    /** A picture as picked on Home: red left half, blue right half, handed over in BitmapHolder. */
    ImageCropActivity open() {
        Bitmap picked = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        Canvas c = new Canvas(picked);
        // The clip limits drawColor to x 0 to 100, so only the left half turns red over the blue
        // fill.
        c.clipRect(0, 0, 100, 150);
        c.drawColor(Color.RED);
        return open(picked);
    }

    ImageCropActivity open(Bitmap picked) {
        // The holder is filled before the activity is built, so the picture is already in place
        // when setup creates it.
        BitmapHolder.bitmap = picked;
        return Robolectric.buildActivity(ImageCropActivity.class, new Intent()).setup().get();
    }

    /** The one crop view in crop_it. */
    static FreeCropView cropView(Activity a) {
        ViewGroup cropIt = a.findViewById(R.id.crop_it);
        // This is also called after Rotate, so at that point the crop view must still be the only
        // child.
        assertEquals(1, cropIt.getChildCount());
        return (FreeCropView) cropIt.getChildAt(0);
    }

    /** Traces the square between the quarter and three-quarter points of the view's picture, by touch. */
    static void traceSquare(FreeCropView v) {
        traceRect(v, 0.25f, 0.25f, 0.75f, 0.75f);
    }

    /** Traces, by touch, the rectangle between the given fractions of the view's picture's sides. */
    static void traceRect(FreeCropView v, float left, float top, float right, float bottom) {
        // Corners are taken from the static bitmap's size and sent as the view's own coordinates,
        // which relies on the view showing the picture at its pixel size, as portraitLowerPartKept
        // checks.
        float w = FreeCropView.bitmap.getWidth(), h = FreeCropView.bitmap.getHeight();
        float[][] pts = {{w * left, h * top}, {w * right, h * top}, {w * right, h * bottom}, {w * left, h * bottom}};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < pts.length; i++) {
            // Four corners give the events DOWN, MOVE, MOVE and UP, one per corner, 10 ms apart
            // and sharing one down time.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == pts.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, pts[i][0], pts[i][1], 0));
        }
    }

    /**
     * Opens a 400x600 portrait (orange top half, purple bottom half, a cyan square in the middle) and
     * turns it TURNS times: each time the fitted picture lies whole in the picture area, clear of
     * both bars; then a path traced around its lower part keeps those pixels after Done.
     */
    void portraitLowerPartKept(int turns) throws Exception {
        Bitmap picked = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xFF800080);
        Canvas c = new Canvas(picked);
        Paint paint = new Paint();
        paint.setColor(0xFFFFA500);
        c.drawRect(0, 0, 400, 300, paint);
        paint.setColor(Color.CYAN);
        c.drawRect(150, 250, 250, 350, paint);
        ImageCropActivity a = open(picked);
        // Checks run before each Rotate and once more after the last one, so turns 0 checks the
        // unrotated layout and turns 3 checks four layouts.
        for (int i = 0; ; i++) {
            // Runs the pending main-thread tasks so that the rectangles reflect the latest layout.
            shadowOf(Looper.getMainLooper()).idle();
            Rect pic = new Rect(), area = new Rect(), top = new Rect(), bottom = new Rect();
            a.findViewById(R.id.crop_it).getGlobalVisibleRect(pic);
            a.findViewById(R.id.rootRelative).getGlobalVisibleRect(area);
            a.findViewById(R.id.topBar).getGlobalVisibleRect(top);
            a.findViewById(R.id.bottomBar).getGlobalVisibleRect(bottom);
            assertEquals(FreeCropView.bitmap.getWidth(), pic.width());
            assertEquals(FreeCropView.bitmap.getHeight(), pic.height());
            // pic must lie inside rootRelative, below the top bar's bottom edge and above the
            // bottom bar's top edge.
            assertTrue(area.contains(pic) && pic.top >= top.bottom && pic.bottom <= bottom.top);
            if (i == turns) break;
            a.findViewById(R.id.rotate).performClick();
        }
        Bitmap shown = FreeCropView.bitmap;
        int w = shown.getWidth(), h = shown.getHeight();
        // The rectangle spans x 5% to 95% and y 60% to 95%, so (0.9w, 0.9h) and (0.1w, 0.9h) fall
        // inside it and (0.5w, 0.5h) lies above it.
        traceRect(cropView(a), 0.05f, 0.6f, 0.95f, 0.95f);
        a.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Bitmap out = BitmapHolder.bitmap;
        // Comparing at the same coordinates also requires the output to keep the shown bitmap's
        // size and orientation.
        assertEquals(shown.getPixel(w * 9 / 10, h * 9 / 10), out.getPixel(w * 9 / 10, h * 9 / 10));
        assertEquals(shown.getPixel(w / 10, h * 9 / 10), out.getPixel(w / 10, h * 9 / 10));
        assertEquals(0, Color.alpha(out.getPixel(w / 2, h / 2)));
    }

    @Test
    public void tracedPathMasksPictureAndOpensSuitEditor() throws Exception {
        ImageCropActivity a = open();
        FreeCropView view = cropView(a);
        int w = FreeCropView.bitmap.getWidth(), h = FreeCropView.bitmap.getHeight();
        assertTrue(w > 200 && w <= a.screenWidth); // fitted: the small picture grew to the screen
        traceSquare(view);
        StartTest.screenshot(a, "crop-traced");
        a.findViewById(R.id.done).performClick();
        // The dialog shows as soon as Done is pressed and is gone after one second of idled time,
        // as checked below.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(PhotoEditActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        Bitmap out = BitmapHolder.bitmap;
        // The fractions 0.3 and 0.7 lie inside the traced square (0.25 to 0.75), one on each side
        // of the colour split at 0.5.
        assertEquals(Color.RED, out.getPixel(w * 3 / 10, h / 2));        // inside, left half
        assertEquals(Color.BLUE, out.getPixel(w * 7 / 10, h / 2));       // inside, right half
        assertEquals(0, Color.alpha(out.getPixel(w / 10, h / 10)));       // outside
        // The point (0.2, 0.35) lies outside the square but inside the triangle from the origin to
        // the corners (0.25, 0.25) and (0.25, 0.75), which at x 0.2 covers y 0.2 to 0.6.
        assertEquals(0, Color.alpha(out.getPixel(w / 5, h * 35 / 100)));  // where a wedge from 0,0 would run
        // Runs the portrait check, unturned, inside this test.
        portraitLowerPartKept(0);
    }

    @Test
    public void doneWithNoPathOrAfterResetAsksToCrop() {
        ImageCropActivity a = open();
        a.findViewById(R.id.done).performClick();
        assertEquals("Please Crop it", ShadowToast.getTextOfLatestToast());

        traceSquare(cropView(a));
        a.findViewById(R.id.reset).performClick();
        assertTrue(FreeCropView.points.isEmpty());
        // Clearing the toast makes sure the later check sees a toast from the second Done, not the
        // first.
        ShadowToast.reset();
        a.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Please Crop it", ShadowToast.getTextOfLatestToast());
        // With no activity started and no finish, Done stopped at the toast.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void rotateThenCropMasksTheRotatedPicture() throws Exception {
        ImageCropActivity a = open();
        int w = FreeCropView.bitmap.getWidth(), h = FreeCropView.bitmap.getHeight();
        a.findViewById(R.id.rotate).performClick();
        FreeCropView view = cropView(a);
        // One Rotate swaps the bitmap's width and height.
        assertEquals(h, FreeCropView.bitmap.getWidth());
        assertEquals(w, FreeCropView.bitmap.getHeight());
        StartTest.screenshot(a, "crop-rotated");
        traceSquare(view);
        a.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Bitmap out = BitmapHolder.bitmap;
        // The coordinates swap too: the turned picture is h wide and w tall, so (h/2, 0.3w) lies
        // in the square's upper part.
        assertEquals(Color.RED, out.getPixel(h / 2, w * 3 / 10));   // turned clockwise: the red half is on top
        assertEquals(Color.BLUE, out.getPixel(h / 2, w * 7 / 10));
        assertEquals(0, Color.alpha(out.getPixel(h / 10, w / 10)));
        // Three quarter turns in all.
        portraitLowerPartKept(3);
    }

    @Test
    public void closeViewHidesItselfAndBackLeaves() {
        ImageCropActivity a = open();
        a.findViewById(R.id.closeView).performClick();
        // closeView hides itself, but Back still finishes the screen.
        assertEquals(View.GONE, a.findViewById(R.id.closeView).getVisibility());
        a.findViewById(R.id.ivBack).performClick();
        assertTrue(a.isFinishing());
    }
}
