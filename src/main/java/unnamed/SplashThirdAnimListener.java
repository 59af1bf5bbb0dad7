package unnamed;

import android.view.View;
import android.view.animation.Animation;

import app.krishna.norbedor.SplashExit.Activities.SplashScreen;

/** Splash fade 3: at its end the next picture shows and fades in. */
public class SplashThirdAnimListener implements Animation.AnimationListener {
    public final SplashScreen splash;

    public SplashThirdAnimListener(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        splash.fourthImage.setVisibility(View.VISIBLE);
        splash.fourthImage.startAnimation(splash.fourthAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
