/*
 * Shows a full-screen splash of four images, each with its own fade animation loaded from
 * resources, and starts loading the interstitial ad while they play. Only the first image is made
 * visible and animated here. Each of the four animations gets a listener built with this activity,
 * and those listeners decide what happens as each animation progresses. onStop and onDestroy clear
 * the keep-screen-on window flag.
 */
package app.krishna.norbedor.SplashExit.Activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.krishna.norbedor.Activities.BaseActivity;

import com.ralvalia.krishnaphotosuit.R;

import unnamed.SplashFirstAnimListener;
import unnamed.SplashFourthAnimListener;
import unnamed.SplashSecondAnimListener;
import unnamed.SplashThirdAnimListener;

public class SplashScreen extends BaseActivity {
    public ImageView firstImage, secondImage, thirdImage, fourthImage;
    public Animation secondAnimation, thirdAnimation, fourthAnimation;

    public static final int noFlag = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);

        loadInterstitialAd();

        firstImage = findViewById(R.id.ivImg1);
        secondImage = findViewById(R.id.ivImg2);
        thirdImage = findViewById(R.id.ivImg3);
        fourthImage = findViewById(R.id.ivImg4);

        // The first animation is only needed here, so it stays local; the other three are kept in
        // fields together with the images.
        final Animation firstAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_1);
        secondAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_2);
        thirdAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_3);
        fourthAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_4);

        firstImage.setVisibility(View.VISIBLE);
        firstImage.startAnimation(firstAnimation);
        // The listener is attached in the same pass as startAnimation, before the next frame is
        // drawn, so it still receives the animation's callbacks.
        firstAnimation.setAnimationListener(new SplashFirstAnimListener(this));
        secondAnimation.setAnimationListener(new SplashSecondAnimListener(this));
        thirdAnimation.setAnimationListener(new SplashThirdAnimListener(this));
        fourthAnimation.setAnimationListener(new SplashFourthAnimListener(this));
    }



    @Override
    public void onDestroy() {
        System.gc();
        // Clearing this flag lets the screen turn off normally once the splash is gone; it is
        // cleared in both onStop and onDestroy.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }
}
