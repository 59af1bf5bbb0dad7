package unnamed;

import android.content.Intent;
import android.view.animation.Animation;

import norbedor.norbedor.SplashScreen;

/** Last splash fade: at its end the next screen opens and the splash closes. */
public class FourthAnimationListener extends NextFadeListener {
    public final SplashScreen splash;

    public FourthAnimationListener(SplashScreen splash) {
        // No next picture is needed, because onAnimationEnd is overridden and never reads the null
        // fields.
        super(null, null);
        this.splash = splash;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        splash.startActivity(new Intent(splash, app.krishna.norbedor.SplashExit.Activities.SplashScreen.class));
        // The splash is finished, so Back from the next screen does not return to it.
        splash.finish();
    }
}
