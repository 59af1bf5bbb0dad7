/*
 * Checks helper classes that no screen calls, one test each. Each test builds the smallest input
 * the class needs, such as a measured RecyclerView, a ValueAnimator, a running fade or a local
 * Binder. It then compares the result with a value worked out by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads_identifier.zzg;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pieces that no screen calls: they run as their code and comments say. */
@RunWith(RobolectricTestRunner.class)
public class PiecesTest {

    @Test
    public void colorEvaluatorMixesInLinearLight() {
        // A plain average of black and white would give 0x80 per channel; 0xBA (186) shows the
        // halves are mixed as linear values and converted back.
        assertEquals(0xFFBABABA, ColorEvaluator.INSTANCE.evaluate(0.5f, 0xFF000000, 0xFFFFFFFF));
        // A fraction of 0 returns the start colour unchanged.
        assertEquals(0xFF000000, ColorEvaluator.INSTANCE.evaluate(0f, 0xFF000000, 0xFFFFFFFF));
    }

    @Test
    public void verticalOrientationHelperReadsTheLayoutManagersSizes() {
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication(), null);
        LinearLayoutManager manager = new LinearLayoutManager(recycler.getContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        recycler.setPadding(0, 20, 0, 30);
        // Measuring is what fills the layout manager, since RecyclerView.onMeasure copies the
        // height mode and measured height into it.
        recycler.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
        VerticalOrientationHelper helper = new VerticalOrientationHelper(manager);
        assertEquals(1000, helper.getEnd());
        // With top padding 20 and bottom padding 30 in a height of 1000: end 1000, end after
        // padding 970, start after padding 20, total space 1000 - 20 - 30 = 950.
        assertEquals(970, helper.getEndAfterPadding());
        assertEquals(20, helper.getStartAfterPadding());
        assertEquals(950, helper.getTotalSpace());
        assertEquals(MeasureSpec.EXACTLY, helper.getMode());
    }

    @Test
    public void animatorTrackerRecordsAStartAndClearsAnEnd() {
        AnimatorHost owner = new AnimatorHost();
        AnimatorCollection animators = new AnimatorCollection();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animators.add(animator);
        AnimatorTracker tracker = new AnimatorTracker(owner, animators);
        // Starting records the animator in the host's running set; ending must remove it there and
        // from the collection the tracker was given.
        tracker.onAnimationStart(animator);
        assertTrue(owner.runningAnimators.contains(animator));
        tracker.onAnimationEnd(animator);
        assertTrue(owner.runningAnimators.isEmpty());
        assertTrue(animators.isEmpty());
    }

    @Test
    public void viewTransitionEndsOnceTheAnimationIsOver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        View child = new View(parent.getContext());
        parent.addView(child);
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(100);
        ViewTransitionAnimation animation = new ViewTransitionAnimation(fade, parent, child);
        child.startAnimation(animation);
        // One second of looper time runs the 100 ms fade past its end, so both end flags must be
        // set by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(animation.done);
        assertTrue(animation.transitionEnded);
    }

    @Test
    public void zzgCallsGoThroughTheBinderWithTheInterfaceToken() throws Exception {
        final String token = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
        // The Binder enforces the interface token, so a call whose parcel lacks it makes
        // enforceInterface throw. Code 1 answers "id-42", code 6 answers 1, and any other code
        // echoes back the first int it was sent.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(token);
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("id-42");
                } else {
                    reply.writeInt(code == 6 ? 1 : data.readInt());
                }
                return true;
            }
        };
        // A Binder in the same process runs onTransact directly when transact is called, so the
        // client's calls reach the code above with no service bound.
        zzg client = new zzg(service);
        assertEquals("id-42", client.Y());
        assertTrue(client.a3(true));
        assertTrue(client.b());
    }
}
