package unnamed;

import android.view.View;
import android.view.animation.Animation;

import app.krishna.norbedor.SplashExit.Activities.SplashScreen;

/** Splash fade 1: at its end the next picture shows and fades in. */
public class SplashFirstAnimListener implements Animation.AnimationListener {
    public final SplashScreen splash;

    public SplashFirstAnimListener(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        splash.secondImage.setVisibility(View.VISIBLE);
        splash.secondImage.startAnimation(splash.secondAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
