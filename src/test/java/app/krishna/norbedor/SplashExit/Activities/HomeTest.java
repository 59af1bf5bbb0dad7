/*
 * Robolectric tests reach MainActivity the way the app does and check what each control on it
 * does. home() runs SplashScreen until it finishes, builds MainActivity from the intent the splash
 * started, and empties the queue of starts made during launch. Each test then clicks a control and
 * checks the intent that was started, the latest toast or the latest dialog. click() runs the
 * looper after the click and returns the next started intent, or null when none was started.
 */
package app.krishna.norbedor.SplashExit.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import app.krishna.norbedor.Activities.ImageCropActivity;

import com.ralvalia.krishnaphotosuit.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import norbedor.norbedor.MyCreationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BitmapHolder;

/** Home's controls, on MainActivity as the second splash opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * The details link that both the like and rate buttons must open.
     */
    static final String MARKET = "market://details?id=com.ralvalia.krishnaphotosuit";

    /** Runs the second splash to its end and opens the Home it starts. */
    private MainActivity home() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // At most 40 steps of 250 ms, 10 s of looper time, stopping as soon as the splash is
        // finishing.
        for (int i = 0; i < 40 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // MainActivity is built from the splash's own intent, so it gets whatever extras the
        // splash put there.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Loops until the queue is empty, so later reads see only starts caused by a click.
        while (shadowOf(home).getNextStartedActivity() != null) { } // the storage permission prompt
        return home;
    }

    private Intent click(MainActivity home, int id) {
        home.findViewById(id).performClick();
        // Runs work the click posted, so starts made through the looper are queued before the
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startPicksPictureCropsAndClosesHome() {
        MainActivity home = home();
        home.findViewById(R.id.ivbtnStart).performClick();
        // Start asks for a picture with ACTION_PICK and request code 1.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);

        Bitmap drawn = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        drawn.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registers the 40x30 red PNG under a content URI, so opening that URI through the
        // resolver returns these bytes.
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        // The picked picture is decoded at full size into BitmapHolder before the crop screen
        // starts; its centre pixel is red.
        assertEquals(40, BitmapHolder.bitmap.getWidth());
        assertEquals(Color.RED, BitmapHolder.bitmap.getPixel(20, 15));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen is started for request code 111.
        assertEquals(111, crop.requestCode);

        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // A successful crop closes Home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void creationLinksShareAndPrivacyOpenTheirScreens() {
        MainActivity home = home();
        assertEquals(MyCreationActivity.class.getName(), click(home, R.id.ivbtncreation).getComponent().getClassName());
        // Like and rate both open the same market details link.
        for (int id : new int[] {R.id.iv_like, R.id.iv_rateus}) {
            Intent market = click(home, id);
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals(MARKET, market.getDataString());
        }
        // More apps opens a market search rather than a single listing.
        assertTrue(click(home, R.id.iv_MoreApp).getDataString().startsWith("market://search?q="));
        Intent share = click(home, R.id.iv_Share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Photo Suit Free App... Try it Now : https://play.google.com/store/apps/details?id=com.ralvalia.krishnaphotosuit",
                share.getStringExtra(Intent.EXTRA_TEXT));
        Intent privacy = click(home, R.id.iv_privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().startsWith("https://"));
    }

    @Test
    public void noMarketAppToasts() {
        MainActivity home = home();
        // With checkActivities on, a start that no activity resolves throws
        // ActivityNotFoundException; Home must catch it and toast, and click returns null.
        shadowOf(home.getApplication()).checkActivities(true);
        for (int id : new int[] {R.id.iv_like, R.id.iv_rateus}) {
            assertNull(click(home, id));
            // The expected toast text keeps its leading space.
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        }
        assertNull(click(home, R.id.iv_MoreApp));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyOfflineToasts() {
        MainActivity home = home();
        // The ConnectivityManager is taken from the application context; setting no active network
        // makes the device look offline.
        ConnectivityManager cm = (ConnectivityManager) home.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(click(home, R.id.iv_privacy));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity home = home();
        AlertDialog ask = pressBack(home);
        // Negative closes the dialog and leaves Home open.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());

        // A second Back shows a new dialog; Positive finishes Home.
        pressBack(home).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    private AlertDialog pressBack(MainActivity home) {
        // Down and up are both sent so the back key completes as one full press.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertEquals("Are you sure you want to exit?", shadowOf(ask).getMessage());
        return ask;
    }
}
