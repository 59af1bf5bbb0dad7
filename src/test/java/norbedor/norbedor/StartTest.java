/*
 * Walks the app's launch sequence under Robolectric. Each splash is built, its main looper clock
 * is advanced in steps until it finishes, and the intent it started is used to build the next
 * activity, ending at MainActivity with its start buttons visible. Every screen is drawn to a PNG
 * file by screenshot.
 */
package norbedor.norbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.krishna.norbedor.SplashExit.Activities.MainActivity;

import com.ralvalia.krishnaphotosuit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start job: the launcher splash hands on to the second splash, which opens Home. Saves a screenshot of each. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherSplashLeadsToHome() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The intent returned is the one the splash started, and the next build is given it so
        // that screen receives the same extras.
        Intent next = finishSplash(splash, "1-splash");
        assertEquals(app.krishna.norbedor.SplashExit.Activities.SplashScreen.class.getName(), next.getComponent().getClassName());

        Activity exitSplash = Robolectric.buildActivity(app.krishna.norbedor.SplashExit.Activities.SplashScreen.class, next).setup().get();
        Intent home = finishSplash(exitSplash, "2-splash-exit");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        screenshot(main, "3-home");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivbtnStart).getVisibility());
        assertTrue(main.findViewById(R.id.ivbtncreation).isShown());
    }

    /** Runs the splash's four fades and answers the screen it opens, which it must leave. */
    static Intent finishSplash(Activity splash, String name) throws Exception {
        // Taken 300 ms in, so the first picture shows the splash while it is still animating.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        screenshot(splash, name);
        // Up to 40 steps of 250 ms, ten seconds of looper time; idleFor moves the paused clock
        // forward, so delayed posts run without real waiting.
        for (int i = 0; i < 40 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(splash.isFinishing());
        // Null when the splash finished without starting anything, which makes the caller's
        // getComponent throw.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Lets the window lay out, then draws it into target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // A window that has not been laid out has zero size, and Bitmap.createBitmap rejects a
        // zero width or height, hence the minimum of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The folder can be changed with the "screens" system property; it defaults to
        // target/screens.
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
