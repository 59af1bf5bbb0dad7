package unnamed;

import norbedor.norbedor.SplashScreen;

/** Splash fade: at its end the next picture shows and fades in. */
public class FirstAnimationListener extends NextFadeListener {
    public FirstAnimationListener(SplashScreen splash) {
        // When the first fade ends, image2 shows and runs anim2.
        super(splash.image2, splash.anim2);
    }
}
