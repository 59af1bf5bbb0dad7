package unnamed;

import app.krishna.norbedor.SplashExit.Activities.SplashScreen;

/** Splash fade: at its end the next picture shows and fades in. */
public class SplashFirstAnimListener extends NextFadeListener {
    /**
     * The second picture and its animation are read from the splash here, so they must be set
     * before this listener is made.
     */
    public SplashFirstAnimListener(SplashScreen splash) {
        super(splash.secondImage, splash.secondAnimation);
    }
}
