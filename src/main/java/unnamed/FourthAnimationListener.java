package unnamed;

import android.content.Intent;
import android.view.animation.Animation;

import norbedor.norbedor.SplashScreen;

/** Last splash fade: at its end the next screen opens and the splash closes. */
public class FourthAnimationListener implements Animation.AnimationListener {
    public final SplashScreen splash;

    public FourthAnimationListener(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        splash.startActivity(new Intent(splash, app.krishna.norbedor.SplashExit.Activities.SplashScreen.class));
        splash.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
