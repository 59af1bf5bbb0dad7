package unnamed;

import android.content.Intent;
import android.view.animation.Animation;

import app.krishna.norbedor.SplashExit.Activities.SplashScreen;
import app.krishna.norbedor.SplashExit.Activities.MainActivity;

/** Last splash fade: at its end the next screen opens and the splash closes. */
public class SplashFourthAnimListener extends NextFadeListener {
    public final SplashScreen splash;

    public SplashFourthAnimListener(SplashScreen splash) {
        // Nothing follows this fade, so no next picture or animation is passed.
        super(null, null);
        this.splash = splash;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The splash finishes only after the next screen is started, so Back from there does not
        // return to it.
        splash.startActivity(new Intent(splash, MainActivity.class));
        splash.finish();
    }
}
