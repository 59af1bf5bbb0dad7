/*
 * Robolectric tests drive PhotoEditActivity the way the crop screen opens it, then check which
 * suit, background and photo end up on screen and in the composed bitmap. open() is the fixture
 * every test calls first. It resets the static frameIndex, puts a solid blue picture in
 * BitmapHolder, builds the editor and cancels the eraser the editor starts at once. Tests then
 * press controls or feed synthetic touches and compare pixels or started intents. settle() runs
 * the main looper between short real sleeps, so work posted from other threads has landed before
 * an assertion reads the screen.
 */
package app.krishna.norbedor.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.ralvalia.krishnaphotosuit.R;

import java.io.*;
import java.time.Duration;

import norbedor.norbedor.SelectSuitActivity;
import norbedor.norbedor.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import unnamed.BitmapHolder;

/** The suit editor: from a cropped picture to the photo editor, and the branches it rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuitEditorTest {
    /**
     * The editor under test; res, suitShown, started and click all read it, so open() must have
     * run first.
     */
    PhotoEditActivity a;

    /**
     * Each of the 20 rounds sleeps 30 ms of real time, so other threads can post back, then runs
     * 50 ms of looper time, 1 s in all, so delayed runnables fire too.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Down and event times of 0 and no meta state; the event goes straight into the view's own
     * touch handling.
     */
    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Fingers at (x, y) and (x + from, y) on v; the second spreads to (x + to, y), then the first lifts and the second drags 10 px right. */
    static void pinch(View v, float x, float y, float from, float to) {
        // Pointer 0 is the first finger and pointer 1 the second; the same arrays feed every
        // two-finger event.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[0].id = 0;
        ids[1].id = 1;
        at[0].x = x;
        // Both fingers share one y, so the gap between them changes only along x.
        at[0].y = at[1].y = y;
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        // Five events: at i = 0 the second finger lands at x + from, then it moves. With from 80
        // and to 120 the gap runs 80, 90, 100, 110, 120, a spread of 120 / 80 = 1.5.
        for (int i = 0; i <= 4; i++) {
            at[1].x = x + from + (to - from) * i / 4;
            // POINTER_DOWN with index 1 shifted into the action bits says the second finger, not
            // the first, has just landed.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // POINTER_UP with no index bits names pointer index 0, so the first finger lifts while
        // pointer 1 stays down.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        at[1].x += 10;
        // The remaining finger now arrives as a one-pointer MOVE, 10 px right of where it stopped;
        // opacityAndTouchModes expects those 10 px to add to the translation.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[]{ids[1]}, new MotionEvent.PointerCoords[]{at[1]}, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void tap(View v, float x, float y) throws Exception {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    /** The colour of a suit's body. */
    int res(int id) {
        // Sampling at (100, 200) identifies a suit by its body colour; the point must lie inside
        // the decoded bitmap, or getPixel throws.
        return BitmapFactory.decodeResource(a.getResources(), id).getPixel(100, 200);
    }

    int suitShown() {
        // Samples the same point as res so the two can be compared; the cast fails if the suit
        // view holds anything but a BitmapDrawable.
        return ((BitmapDrawable) a.suitImage.getDrawable()).getBitmap().getPixel(100, 200);
    }

    IntentForResult started(Class<?> c) {
        // Takes the next queued start-for-result off the shadow, so each call checks a later start
        // than the one before.
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(c.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    void click(int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    /** The editor as the crop screen opens it: the eraser comes first, Back returns. */
    void open() throws Exception {
        // frameIndex is static and listEnds moves it to 22, so it is set back to the first suit
        // before each build.
        PhotoEditActivity.frameIndex = 0;
        // A solid blue 200x300 photo makes every pixel that comes from the photo easy to tell
        // apart in the composed picture.
        BitmapHolder.bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        BitmapHolder.bitmap.eraseColor(Color.BLUE);
        a = Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
        // setup() alone makes the editor start EraseActivity; cancelling it returns to the editor
        // with the photo unchanged.
        Intent erase = started(EraseActivity.class).intent;
        shadowOf(a).receiveResult(erase, Activity.RESULT_CANCELED, null);
        settle();
    }

    @Test
    public void croppedPictureToPhotoEditor() throws Exception {
        open();
        assertEquals(res(R.drawable.suit_1), suitShown());
        click(R.id.ll_Suits);
        StartTest.screenshot(a, "suit-editor");
        // x = 72 * 2 + 30 = 174 falls 30 px into the third 72 px slot, and the test expects suit_3
        // to be chosen there.
        tap(a.findViewById(R.id.hlv_suits), 72 * 2 + 30, 40);
        assertEquals(res(R.drawable.suit_3), suitShown());
        click(R.id.ivNextSuite);
        assertEquals(res(R.drawable.suit_4), suitShown());
        click(R.id.ll_Eraser);
        // Consuming the eraser start here leaves the Done start next in the queue.
        started(EraseActivity.class);
        click(R.id.ll_Background);
        // The same x picks the third background; in this list slot 0 is none, as
        // backgroundNoneAndSwatches shows, so this is bg_2.
        tap(a.findViewById(R.id.hlv_background), 72 * 2 + 30, 40);
        click(R.id.ivDone);
        // Done leaves the composed picture in BitmapHolder.bitmap and starts the next editor for
        // request code 1025.
        IntentForResult next = started(PhotoEditorActivity.class);
        assertEquals(1025, next.requestCode);
        Bitmap composed = BitmapHolder.bitmap;
        // The samples are the left edge at mid-height, which is background; the centre at one
        // tenth of the height, which is photo; and the centre at three quarters of the height,
        // which is suit body.
        int cx = composed.getWidth() / 2, cy = composed.getHeight() / 2;
        assertEquals(BitmapFactory.decodeResource(a.getResources(), R.drawable.bg_2).getPixel(150, 150), composed.getPixel(3, cy));
        assertEquals(Color.BLUE, composed.getPixel(cx, cy / 5));
        assertEquals(res(R.drawable.suit_4), composed.getPixel(cx, cy + cy / 2));
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, null);
        // RESULT_OK from the next editor closes this one.
        assertTrue(a.isFinishing());
    }

    @Test
    public void listEnds() throws Exception {
        open();
        // At the first suit, Previous only toasts.
        click(R.id.ivPreviousSuite);
        assertEquals("Please Select From Next Frames", ShadowToast.getTextOfLatestToast());
        PhotoEditActivity.frameIndex = 22;
        click(R.id.ivNextSuite);
        assertEquals("Please Select From Previous Frames", ShadowToast.getTextOfLatestToast());
        // With no active network, Next at index 22 shows an alert instead of the toast.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.ivNextSuite);
        assertEquals("Unable to connect", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Onto the trailing suit_more: a download starts, offline its dialog.
        PhotoEditActivity.frameIndex = 21;
        click(R.id.ivNextSuite);
        assertEquals(22, PhotoEditActivity.frameIndex);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void allSuitsGridReturnsARemoteSuit() throws Exception {
        open();
        // Writes the blue picture to a file so the grid's extra entry resolves to pixels that no
        // bundled suit has.
        File file = new File(a.getCacheDir(), "remote.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            BitmapHolder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // flag "true" and a data array holding the file path; commit() writes synchronously, so
        // the value is in place before the click reads it.
        a.getSharedPreferences("adsData", 0).edit().putString("jsonTemplate", "{\"flag\":\"true\",\"data\":[\"" + file + "\"]}").commit();
        click(R.id.ivAllSuits);
        IntentForResult all = started(SelectSuitActivity.class);
        // All Suits starts the grid for request code 505.
        assertEquals(505, all.requestCode);
        SelectSuitActivity select = Robolectric.buildActivity(SelectSuitActivity.class, all.intent).setup().get();
        GridView grid = select.findViewById(R.id.savelist);
        // The test expects position 22 to hold the jsonTemplate entry; scrolling brings it into
        // view.
        grid.setSelection(22);
        settle();
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one.
        View last = grid.getChildAt(22 - grid.getFirstVisiblePosition());
        tap(grid, last.getLeft() + 20, last.getTop() + 20);
        assertTrue(select.isFinishing());
        // Only the grid's result code is passed back, with no data Intent, yet the editor is
        // expected to show the blue suit.
        shadowOf(a).receiveResult(all.intent, shadowOf(select).getResultCode(), null);
        settle();
        assertEquals(Color.BLUE, suitShown());
    }

    @Test
    public void backgroundNoneAndSwatches() throws Exception {
        open();
        click(R.id.ll_Background);
        // x = 30 lands in the first slot, which sets the none drawable as the background.
        tap(a.findViewById(R.id.hlv_background), 30, 40);
        // sameAs compares size, config and every pixel.
        assertTrue(BitmapFactory.decodeResource(a.getResources(), R.drawable.none).sameAs(((BitmapDrawable) a.backgroundImage.getBackground()).getBitmap()));
        click(R.id.bg_color);
        assertFalse(a.findViewById(R.id.hlv_background).isShown());
        // 72 * 3 + 30 = 246 is the fourth swatch, which the test expects to be yellow.
        tap(a.findViewById(R.id.hlv_background_color), 72 * 3 + 30, 40);
        assertEquals(Color.YELLOW, ((ColorDrawable) a.backgroundImage.getBackground()).getColor());
    }

    @Test
    public void opacityAndTouchModes() throws Exception {
        open();
        click(R.id.ll_Opacity);
        ((SeekBar) a.findViewById(R.id.seek_suit)).setProgress(51);
        ((SeekBar) a.findViewById(R.id.seek_pic)).setProgress(102);
        // Progress maps to alpha over 255: 51 / 255 = 0.2 and 102 / 255 = 0.4.
        assertEquals(0.2f, a.suitImage.getAlpha(), 0.01f);
        assertEquals(0.4f, a.galleryImage.getAlpha(), 0.01f);
        touch(a.mainFrame, MotionEvent.ACTION_DOWN, 100, 100);
        touch(a.mainFrame, MotionEvent.ACTION_MOVE, 120, 110);
        // In the default mode a drag of (+20, +10) moves the photo, not the suit.
        assertEquals(20f, a.galleryImage.getTranslationX(), 0.1f);
        // From the start, a drag from the frame's corner, off the photo, moves the photo and not the frame.
        touch(a.mainFrame, MotionEvent.ACTION_DOWN, 5, 5);
        touch(a.mainFrame, MotionEvent.ACTION_MOVE, 15, 25);
        // Translation adds up: 10 from the first drag plus 20 gives 30 on y, and x reaches 30.
        assertEquals(30f, a.galleryImage.getTranslationY(), 0.1f);
        assertEquals(0f, a.mainFrame.getTranslationY(), 0.1f);
        pinch(a.mainFrame, 100, 150, 80, 120);
        assertEquals(1.5f, a.galleryImage.getScaleX(), 0.01f);
        // The spread of 80 to 120 gives scale 1.5; x goes from 30 to 40 through the one-finger 10
        // px drag that ends the pinch.
        assertEquals(40f, a.galleryImage.getTranslationX(), 0.1f);
        // Picking this radio button sends the same gestures to the suit instead of the photo.
        click(R.id.rb_girl);
        touch(a.mainFrame, MotionEvent.ACTION_DOWN, 100, 100);
        touch(a.mainFrame, MotionEvent.ACTION_MOVE, 80, 130);
        // A drag of (-20, +30) moves the suit down by 30.
        assertEquals(30f, a.suitImage.getTranslationY(), 0.1f);
        pinch(a.mainFrame, 100, 150, 80, 120);
        assertEquals(1.5f, a.suitImage.getScaleX(), 0.01f);
    }
}
