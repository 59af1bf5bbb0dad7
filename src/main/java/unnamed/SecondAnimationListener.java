package unnamed;

import norbedor.norbedor.SplashScreen;

/** Splash fade: at its end the next picture shows and fades in. */
public class SecondAnimationListener extends NextFadeListener {
    public SecondAnimationListener(SplashScreen splash) {
        // When the second fade ends, image3 shows and runs anim3.
        super(splash.image3, splash.anim3);
    }
}
