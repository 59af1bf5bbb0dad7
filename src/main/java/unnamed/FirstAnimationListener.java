package unnamed;

import android.view.View;
import android.view.animation.Animation;

import norbedor.norbedor.SplashScreen;

/** Splash fade 1: at its end the next picture shows and fades in. */
public class FirstAnimationListener implements Animation.AnimationListener {
    public final SplashScreen splash;

    public FirstAnimationListener(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        splash.image2.setVisibility(View.VISIBLE);
        splash.image2.startAnimation(splash.anim2);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
