package unnamed;

import android.animation.Animator;

import java.util.ArrayList;

/** A list of animators that AnimatorTracker clears as they end. */
public class AnimatorCollection extends ArrayList<Animator> {
}
