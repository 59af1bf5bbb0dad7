/*
 * Robolectric tests write solid-colour PNG pictures into the "Krishna Photo Suit" folder on
 * external storage, each with a chosen modification time. They then open ShareActivity,
 * MyCreationActivity or CreationViewerActivity and check started intents, shown bitmaps, files on
 * disk and toasts. ShareActivity reads its picture path and bitmap from SelectionState's static
 * fields, so share() sets them before each build. Started intents are read from the application's
 * shadow, which holds one queue for every activity in a test. settle() lets loading tasks and
 * image loads finish before anything is read.
 */
package norbedor.norbedor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.ralvalia.krishnaphotosuit.R;

import java.io.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import unnamed.FileProviderHelper;
import unnamed.SelectionState;

/** Share screen, My Creation and the creation viewer, on pictures written into the app's folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder every test writes into and reads back.
     */
    File dir = new File(Environment.getExternalStorageDirectory(), "Krishna Photo Suit");

    /** A 40x40 picture of one colour, modified at that second. */
    File save(String name, int color, long second) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setLastModified takes milliseconds, so second 3000 becomes 3,000,000 ms; the times fix
        // the newest-first order.
        file.setLastModified(second * 1000);
        return file;
    }

    /** Lets the loading tasks and image loads finish. */
    static void settle() throws Exception {
        // Thirty rounds of idle, each followed by a 10 ms real sleep, so work from other threads
        // can post back and then run.
        for (int i = 0; i < 30; i++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when nothing was started, in which case opened() throws.
     */
    Intent next() { return shadowOf(app).getNextStartedActivity(); }

    String opened() { return next().getComponent().getClassName(); }

    static void answer(Activity a, int menuItem, int button) throws Exception {
        shadowOf(a).clickMenuItem(menuItem);
        // Answers the alert the menu item opened, then waits for any reload.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        settle();
    }

    ShareActivity share() throws Exception {
        // A red picture saved as Photo_5 becomes the selected path that the share intents point
        // at.
        SelectionState.selectedImagePath = save("Photo_5.jpg", 0xFFFF0000, 5).getPath();
        // A 30x20 bitmap that the share screen must show as this very instance.
        SelectionState.finalBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    MyCreationActivity creations() throws Exception {
        MyCreationActivity a = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        settle();
        return a;
    }

    /** Two pictures in My Creation; the newest, green, is tapped. */
    CreationViewerActivity viewer() throws Exception {
        save("Photo_1.jpg", 0xFFFF0000, 1);
        save("Photo_2.jpg", 0xFF00FF00, 2);
        MyCreationActivity creations = creations();
        // Item 0 is the newest picture, the green Photo_2, and tapping it starts the viewer.
        creations.recyclerView.items.get(0).performClick();
        CreationViewerActivity a = Robolectric.buildActivity(CreationViewerActivity.class, next()).setup().get();
        settle();
        return a;
    }

    static Bitmap shown(View view) { return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap(); }

    @Test
    public void shareSendsThePictureToEachApp() throws Exception {
        ShareActivity a = share();
        // assertSame shows the screen displays the bitmap it was given, not a copy.
        assertSame(SelectionState.finalBitmap, shown(a.finalImage));
        a.finalImage.performClick();
        // Tapping the picture opens a dialog that shows the same bitmap.
        assertSame(SelectionState.finalBitmap, shown(ShadowDialog.getLatestDialog().findViewById(R.id.iv_image)));
        Uri uri = FileProviderHelper.getUriForFile(a, new File(SelectionState.selectedImagePath));
        int[] ids = {R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_instagram, R.id.iv_twitter, R.id.iv_Hike};
        String[] apps = {"whatsapp", "facebook.katana", "instagram.android", "twitter.android", "bsb.hike"};
        for (int i = 0; i < 5; i++) {
            a.findViewById(ids[i]).performClick();
            Intent sent = next();
            // Each intent is flattened into one string: action, type, package com.<app>, stream
            // URI and the lowest flag bit, which is FLAG_GRANT_READ_URI_PERMISSION.
            assertEquals("android.intent.action.SEND image/* com." + apps[i] + " " + uri + " 1", sent.getAction() + " " + sent.getType()
                    + " " + sent.getPackage() + " " + sent.getParcelableExtra(Intent.EXTRA_STREAM) + " " + (sent.getFlags() & 1));
        }
        a.shareMoreButton.performClick();
        // Share More wraps the send in a chooser, whose EXTRA_INTENT carries the same URI.
        assertEquals(uri, ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        // The provider URI resolves to the file's exact bytes.
        assertArrayEquals(Files.readAllBytes(Paths.get(SelectionState.selectedImagePath)), app.getContentResolver().openInputStream(uri).readAllBytes());
        a.backButton.performClick();
        assertEquals(MyCreationActivity.class.getName(), opened());
        // A new share screen, left by system Back, must also open My Creation.
        share().onBackPressed();
        assertEquals(MyCreationActivity.class.getName(), opened());
    }

    @Test
    public void shareToAbsentAppToasts() throws Exception {
        ShareActivity a = share();
        // Instagram can no longer resolve, so its button toasts instead of starting.
        shadowOf(app).checkActivities(true);
        a.instagramButton.performClick();
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingPromptRateNowThenLater() throws Exception {
        // The rating state lives in preferences named after the package.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        share();
        // Rate Now opens the market page and stores isRated as true.
        rate("Rate Now");
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        assertTrue(prefs.getBoolean("isRated", false));
        // A dialog count of 1 before the next share screen opens.
        SelectionState.saveInt(app, "dialog_count", 1);
        share();
        rate("Later");
        // Reading isRated with a default of true proves false is stored rather than absent; the
        // count stays 1.
        assertEquals("1 false", prefs.getInt("dialog_count", 0) + " " + prefs.getBoolean("isRated", true));
    }

    static void rate(String button) {
        // The rating dialog only appears once 3 s of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ArrayList<View> found = new ArrayList<>();
        // Finds the button by its text in the dialog's views; get(0) throws if no view has that
        // text.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void myCreationListsNewestFirstInTwoColumns() throws Exception {
        File old = save("Photo_1000.jpg", 0xFFFF0000, 1000);
        File newest = save("Photo_3000.jpg", 0xFF00FF00, 3000);
        File mid = save("Photo_2000.png", 0xFF0000FF, 2000);
        // Newest of all, yet expected to be left out because it is not a picture.
        save("notes.txt", 0, 4000);
        MyCreationActivity a = creations();
        // Order follows modification time, 3000, 2000, 1000, and the .png is listed alongside the
        // .jpg files.
        assertEquals(Arrays.asList(newest.getPath(), mid.getPath(), old.getPath()), MyCreationActivity.imagePaths);
        List<View> items = a.recyclerView.items;
        assertEquals(3, items.size());
        // The first two items share a parent and the third has another, which means two items per
        // row.
        assertSame(items.get(0).getParent(), items.get(1).getParent());
        assertNotSame(items.get(1).getParent(), items.get(2).getParent());
        // Clicks every ImageButton in the toolbar; one of them must lead back to Home.
        for (int i = 0; i < a.toolbar.getChildCount(); i++)
            if (a.toolbar.getChildAt(i) instanceof ImageButton) a.toolbar.getChildAt(i).performClick();
        assertEquals(app.krishna.norbedor.SplashExit.Activities.MainActivity.class.getName(), opened());
    }

    @Test
    public void myCreationEmptyFolderShowsNoImage() throws Exception {
        MyCreationActivity a = creations();
        // Nothing is saved first, so the folder holds no pictures.
        assertEquals(View.VISIBLE, a.noImageLayout.getVisibility());
        assertEquals(View.GONE, a.recyclerView.getVisibility());
    }

    @Test
    public void myCreationSharesAndDeletesTheSelected() throws Exception {
        File photo1 = save("Photo_1.jpg", 0xFFFF0000, 1);
        File photo2 = save("Photo_2.jpg", 0xFF00FF00, 2);
        // Long-clicks Photo_1 in a first screen, whose selection the next screen does not inherit.
        creations().recyclerView.items.get(1).performLongClick();
        File photo3 = save("Photo_3.jpg", 0xFF0000FF, 3);
        MyCreationActivity a = creations();
        shadowOf(a).clickMenuItem(R.id.action_Share);
        // The new screen has nothing selected, so Share sends an empty list.
        assertEquals(0, ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        answer(a, R.id.action_Detele, AlertDialog.BUTTON_POSITIVE);
        // Delete with nothing selected removes no file.
        assertTrue(photo1.exists() && photo2.exists() && photo3.exists());
        // Newest first, item 2 of Photo_3, Photo_2 and Photo_1 is Photo_1.
        a.recyclerView.items.get(2).performLongClick();
        shadowOf(a).clickMenuItem(R.id.action_Share);
        Intent sent = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        // Only the selected picture is sent, through SEND_MULTIPLE.
        assertEquals(Arrays.asList(FileProviderHelper.getUriForFile(a, photo1)), sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        answer(a, R.id.action_Detele, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(photo1.exists());
        answer(a, R.id.action_Detele, AlertDialog.BUTTON_POSITIVE);
        assertFalse(photo1.exists());
        // After deleting, the static list and the screen both drop Photo_1 and keep newest first.
        assertEquals(Arrays.asList(photo3.getPath(), photo2.getPath()), MyCreationActivity.imagePaths);
        assertEquals(2, a.recyclerView.items.size());
    }

    @Test
    public void viewerShowsTheTappedPictureSharesDeletesGoesBack() throws Exception {
        CreationViewerActivity a = viewer();
        assertEquals(0xFF00FF00, shown(a.pager.findViewById(R.id.photo)).getPixel(9, 9));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        // Installing the Facebook package lets the Facebook button start a send rather than fail.
        shadowOf(app.getPackageManager()).installPackage(info);
        a.facebookShareButton.performClick();
        Intent sent = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals(FileProviderHelper.getUriForFile(a, new File(dir, "Photo_2.jpg")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // A drag from 90% to 10% of the width moves to the next page.
        int y = a.pager.getHeight() / 2, w = a.pager.getWidth(); // swiped on to the older, red picture
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            a.pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? w * 0.9f : w * 0.1f, y, 0));
        settle();
        assertEquals(0xFFFF0000, shown(a.pager.findViewById(R.id.photo)).getPixel(9, 9));
        a.moreShareButton.performClick();
        sent = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FileProviderHelper.getUriForFile(a, new File(dir, "Photo_1.jpg")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        a.whatsAppShareButton.performClick();
        // WhatsApp is not installed, so its button toasts.
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        answer(a, R.id.action_delete, AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(dir, "Photo_1.jpg").exists());
        // Deleting the shown red picture leaves the green one on screen.
        assertEquals(0xFF00FF00, shown(a.pager.findViewById(R.id.photo)).getPixel(9, 9));
        a.onBackPressed();
        assertEquals(MyCreationActivity.class.getName(), opened());
    }
}
