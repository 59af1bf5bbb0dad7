package unnamed;

import norbedor.norbedor.SplashScreen;

/** Splash fade: at its end the next picture shows and fades in. */
public class ThirdAnimationListener extends NextFadeListener {
    public ThirdAnimationListener(SplashScreen splash) {
        // This listener reads image4 and anim4 from the norbedor.norbedor splash, so both must be
        // set before it is made.
        super(splash.image4, splash.anim4);
    }
}
