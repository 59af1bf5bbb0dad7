package unnamed;

import android.view.View;
import android.view.animation.Animation;

import norbedor.norbedor.SplashScreen;

/** Splash fade 2: at its end the next picture shows and fades in. */
public class SecondAnimationListener implements Animation.AnimationListener {
    public final SplashScreen splash;

    public SecondAnimationListener(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        splash.image3.setVisibility(View.VISIBLE);
        splash.image3.startAnimation(splash.anim3);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
