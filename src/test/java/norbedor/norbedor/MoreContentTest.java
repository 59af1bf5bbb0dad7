/*
 * Exercises the app's downloadable-content paths under Robolectric. A test may start a local HTTP
 * category server over a folder, then builds an activity and taps an item or button that starts a
 * download. It then polls with await until background work finishes and the main looper delivers
 * the result. Outcomes are read from the "adsData" preferences, adapter counts and the centre
 * pixel of the suit image. Offline runs clear the active network and answer the "Unable to
 * connect" dialog that each download shows.
 */
package norbedor.norbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import app.krishna.norbedor.Activities.PhotoEditActivity;
import app.krishna.norbedor.Activities.PhotoEditorActivity;

import com.ralvalia.krishnaphotosuit.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.BitmapHolder;

/** More content: startup sync and the download taps against the stub category server on the setting's port 8089. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreContentTest {
    /**
     * Set only by serve, so it stays null in tests that never start a server, and stop skips it.
     */
    HttpServer server;

    void serve(File folder) throws Exception {
        // The server class is found by name in the default package and its static start(int, File)
        // is invoked with a null receiver; if the class is not on the test classpath,
        // Class.forName throws and the test fails.
        server = (HttpServer) Class.forName("CategoryServer").getMethod("start", int.class, File.class).invoke(null, 8089, folder);
    }

    @After
    public void stop() {
        // A zero delay stops the server at once, freeing port 8089 for the next test.
        if (server != null) server.stop(0);
    }

    /** Lets background threads run and the main looper deliver, until done. */
    static void await(BooleanSupplier done) throws Exception {
        // At most 400 rounds of 25 ms, about ten seconds: sleeping gives worker threads time, and
        // idling runs whatever they posted to the main looper.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserting after the loop makes a timeout fail the test instead of falling through
        // silently.
        assertTrue(done.getAsBoolean());
    }

    static String stored(String key) {
        // Null when the key was never written, which await uses as "not yet".
        return RuntimeEnvironment.getApplication().getSharedPreferences("adsData", Context.MODE_PRIVATE).getString(key, null);
    }

    static int centre(ImageView view) {
        // Any drawable that is not a BitmapDrawable, including none, yields 0, which never matches
        // an opaque colour, so await keeps waiting.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // For the 200x200 picture this samples pixel (100, 100).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Before
    public void picture() {
        // BitmapHolder.bitmap and frameIndex are static, so each test resets them here rather than
        // inherit another test's values.
        BitmapHolder.bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        PhotoEditActivity.frameIndex = 0;
    }

    static PhotoEditActivity suitEditor() {
        return Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
    }

    @Test
    public void splashStoresTheFourCategories() throws Exception {
        serve(new File("stubs/server/images"));
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Waits on jsonFrame alone, then expects the other three keys to be stored as well; the
        // \\/ in each expected text matches a JSON-escaped slash.
        await(() -> stored("jsonFrame") != null);
        assertTrue(stored("jsonTemplate").contains("K9009S\\/suit_orange.png"));
        assertTrue(stored("getBackgrounJson").contains("K9002B\\/bg_pink.png"));
        assertTrue(stored("getStiker2Json").contains("K9003ST\\/sticker_lime.png"));
        assertTrue(stored("jsonFrame").contains("K9004OF\\/frame_gold.png"));
    }

    @Test
    public void suitMoreTapAddsRemoteSuits() throws Exception {
        serve(new File("stubs/server/images"));
        PhotoEditActivity edit = suitEditor();
        // Position 22, tapped next, is the last of the 23 bundled entries.
        assertEquals(23, edit.suitList.getAdapter().getCount());
        edit.suitList.performItemClick(null, 22, 22);
        // The null check is needed because progressDialog is only set once the download begins.
        await(() -> edit.progressDialog != null && !edit.progressDialog.isShowing());
        assertEquals(24, edit.suitList.getAdapter().getCount());
        await(() -> centre(edit.suitImage) == 0xffff8c00);
        // Position 23 is the entry added by the download; tapping it must change the centre pixel
        // again.
        edit.suitList.performItemClick(null, 23, 23);
        await(() -> centre(edit.suitImage) == 0xff8000a0);
    }

    static void offlineDialog(Activity activity, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unable to connect", shadowOf(dialog).getTitle().toString());
        // Idling after the click lets the button's handler run before the dialog state is checked.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        if (button == AlertDialog.BUTTON_POSITIVE) {
            assertEquals("com.android.settings", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        }
        // Clearing the latest dialog keeps the next check from seeing this one if a tap shows
        // none.
        ShadowAlertDialog.reset();
    }

    @Test
    public void offlineEachDownloadOffersSettings() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PhotoEditActivity edit = suitEditor();
        // Drains any activity started during setup, so that offlineDialog's getNextStartedActivity
        // sees the settings intent.
        shadowOf(edit).getNextStartedActivity();
        edit.suitList.performItemClick(null, 22, 22);
        offlineDialog(edit, AlertDialog.BUTTON_POSITIVE);
        // With frameIndex at 21, the next-suit tap also reaches a download, as the dialog check
        // that follows shows.
        PhotoEditActivity.frameIndex = 21;
        edit.findViewById(R.id.ivNextSuite).performClick();
        offlineDialog(edit, AlertDialog.BUTTON_NEGATIVE);
        edit.backgroundList.performItemClick(null, 8, 8);
        offlineDialog(edit, AlertDialog.BUTTON_POSITIVE);

        SelectSuitActivity grid = Robolectric.buildActivity(SelectSuitActivity.class).setup().get();
        grid.findViewById(R.id.btnLoadMore).performClick();
        offlineDialog(grid, AlertDialog.BUTTON_POSITIVE);

        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
        editor.stickerListView.performItemClick(null, 16, 16);
        offlineDialog(editor, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, editor.stickerLayer.getChildCount()); // sticker_more places no sticker
        editor.findViewById(R.id.ll_Frame).performClick();
        // The RecyclerView binds every item at once, so items.get(11) is the twelfth frame view
        // and can be clicked without scrolling.
        editor.frameRecyclerView.items.get(11).findViewById(R.id.image_bg).performClick();
        offlineDialog(editor, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void flagNotTrueKeepsTheBundledSuits() throws Exception {
        // An empty folder gives no category files; the stored jsonTemplate then reads
        // {"flag":"false"}, and the list ends at 22 entries with frameIndex at 21 instead of
        // gaining remote suits.
        serve(Files.createTempDirectory("no-categories").toFile());
        PhotoEditActivity edit = suitEditor();
        edit.suitList.performItemClick(null, 22, 22);
        await(() -> edit.progressDialog != null && !edit.progressDialog.isShowing());
        assertEquals("{\"flag\":\"false\"}", stored("jsonTemplate"));
        assertEquals(22, edit.suitList.getAdapter().getCount());
        assertEquals(21, PhotoEditActivity.frameIndex);
    }

    @Test
    public void serverDownLeavesTheBundledItems() throws Exception {
        // No server is started here, so the download fails; jsonTemplate is stored as "{}" and
        // both lists keep their bundled counts.
        SelectSuitActivity grid = Robolectric.buildActivity(SelectSuitActivity.class).setup().get();
        grid.findViewById(R.id.btnLoadMore).performClick();
        await(() -> grid.progressDialog != null && !grid.progressDialog.isShowing());
        assertEquals("{}", stored("jsonTemplate"));
        assertEquals(22, grid.saveList.getAdapter().getCount());

        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
        editor.stickerListView.performItemClick(null, 16, 16);
        await(() -> editor.progressDialog != null && !editor.progressDialog.isShowing());
        assertEquals(16, editor.stickerListView.getAdapter().getCount());
    }
}
