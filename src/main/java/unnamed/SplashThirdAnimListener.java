package unnamed;

import app.krishna.norbedor.SplashExit.Activities.SplashScreen;

/** Splash fade: at its end the next picture shows and fades in. */
public class SplashThirdAnimListener extends NextFadeListener {
    public SplashThirdAnimListener(SplashScreen splash) {
        // The fourth picture and its animation are read from the splash here, so they must be set
        // first.
        super(splash.fourthImage, splash.fourthAnimation);
    }
}
