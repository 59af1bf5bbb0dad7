/*
 * Chains splash fades: when one animation ends, the view given here appears and plays the given
 * animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/** A splash fade: at its end the next picture shows and fades in. */
public class NextFadeListener implements Animation.AnimationListener {
    public final ImageView next;
    public final Animation fade;

    public NextFadeListener(ImageView next, Animation fade) {
        this.next = next;
        this.fade = fade;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Made visible before the fade starts. A subclass that passes null must override this
        // method.
        next.setVisibility(View.VISIBLE);
        next.startAnimation(fade);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
