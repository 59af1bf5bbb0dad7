/*
 * Delays ending a child's view transition until the wrapped animation has finished drawing. Each
 * drawn frame sets pending; run, first posted by the constructor, reposts itself while the
 * animation is unfinished and a frame has been drawn since its last check, otherwise it calls
 * endViewTransition.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public class ViewTransitionAnimation extends AnimationSet implements Runnable {
  public final ViewGroup parent;
  public final View child;
  public boolean transitionEnded;
  public boolean done;
  public boolean pending = true;

  /**
   * Wraps the given animation and ends the child's view transition on the
   * parent once the animation has finished.
   */
  public ViewTransitionAnimation(Animation anim, ViewGroup parent, View child) {
    super(false);
    this.parent = parent;
    this.child = child;
    addAnimation(anim);
    parent.post(this);
  }

  @Override
  public boolean getTransformation(long currentTime, Transformation outTransformation) {
    pending = true;
    if (done) {
      // After the inner animation ends, true keeps the view drawn until run has ended the
      // transition.
      return !transitionEnded;
    } else if (!super.getTransformation(currentTime, outTransformation)) {
      done = true;
      ViewRunnables.add(parent, this);
    }
    return true;
  }

  @Override
  public boolean getTransformation(
      long currentTime, Transformation t, float scale) {
    pending = true;
    if (done) {
      return !transitionEnded;
    } else if (!super.getTransformation(currentTime, t, scale)) {
      done = true;
      ViewRunnables.add(parent, this);
    }
    return true;
  }

  @Override
  public void run() {
    // Ends early if no frame was drawn between two runs, even before the animation is done.
    if (!done && pending) {
      pending = false;
      parent.post(this);
    } else {
      parent.endViewTransition(child);
      transitionEnded = true;
    }
  }
}
