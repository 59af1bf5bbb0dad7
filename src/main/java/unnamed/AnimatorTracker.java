/*
 * Keeps an owner's set of running animators current: on start an animation is added to
 * owner.runningAnimators, and on end it is removed both from there and from the animators
 * collection.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorTracker extends AnimatorListenerAdapter {
      public final AnimatorCollection animators;
      public final AnimatorHost owner;

      public AnimatorTracker(AnimatorHost owner, AnimatorCollection animators) {
        this.owner = owner;
        this.animators = animators;
      }

      @Override
      public void onAnimationStart(Animator animation) {
        owner.runningAnimators.add(animation);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        animators.remove(animation);
        owner.runningAnimators.remove(animation);
      }
    }
