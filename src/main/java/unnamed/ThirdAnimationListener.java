package unnamed;

import android.view.View;
import android.view.animation.Animation;

import norbedor.norbedor.SplashScreen;

/** Splash fade 3: at its end the next picture shows and fades in. */
public class ThirdAnimationListener implements Animation.AnimationListener {
    public final SplashScreen splash;

    public ThirdAnimationListener(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        splash.image4.setVisibility(View.VISIBLE);
        splash.image4.startAnimation(splash.anim4);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
