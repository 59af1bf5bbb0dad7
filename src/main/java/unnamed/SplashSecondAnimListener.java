package unnamed;

import android.view.View;
import android.view.animation.Animation;

import app.krishna.norbedor.SplashExit.Activities.SplashScreen;

/** Splash fade 2: at its end the next picture shows and fades in. */
public class SplashSecondAnimListener implements Animation.AnimationListener {
    public final SplashScreen splash;

    public SplashSecondAnimListener(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        splash.thirdImage.setVisibility(View.VISIBLE);
        splash.thirdImage.startAnimation(splash.thirdAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
