package unnamed;

import android.animation.Animator;

import java.util.ArrayList;
import java.util.List;

/** Owner of the animators running now (AnimatorTracker adds and removes them). */
public class AnimatorHost {
    /**
     * The reference is final, while the contents change as animators start and end.
     */
    public final List<Animator> runningAnimators = new ArrayList<>();
}
