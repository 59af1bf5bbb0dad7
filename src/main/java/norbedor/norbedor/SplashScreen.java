/*
 * Shows a full-screen splash of four images faded in by four alpha animations, and starts
 * MyApplication's WebTaskLoader in the background when a network is connected. Only the first
 * animation is started here. The other three are held in public fields with their listeners
 * attached, and each listener receives this activity. Nothing in this class opens another screen.
 */
package norbedor.norbedor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.krishna.norbedor.Activities.BaseActivity;

import com.ralvalia.krishnaphotosuit.R;

import unnamed.FirstAnimationListener;
import unnamed.FourthAnimationListener;
import unnamed.SecondAnimationListener;
import unnamed.ThirdAnimationListener;

public class SplashScreen extends BaseActivity {
    public static final int INITIAL_INDEX = 0;
    public Animation anim2;
    public Animation anim3;
    public Animation anim4;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public ImageView image4;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView, which the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);

        ConnectivityManager cm = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean isOnline = netInfo != null && netInfo.isConnected();

        // When offline, the loader is skipped and only the splash animations run.
        if (isOnline)
        {
            MyApplication application = MyApplication.instance;
            // WebTaskLoader is an inner class of MyApplication, so it is created through the
            // application instance, with a null argument.
            application.new WebTaskLoader(null).execute(new Void[0]);
        }

        this.image1 = (ImageView) findViewById(R.id.ivImg1);
        this.image2 = (ImageView) findViewById(R.id.ivImg2);
        this.image3 = (ImageView) findViewById(R.id.ivImg3);
        this.image4 = (ImageView) findViewById(R.id.ivImg4);

        // Only anim1 is a local variable, because it is started right here, while the rest stay in
        // fields.
        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.alpha_1);
        this.anim2 = AnimationUtils.loadAnimation(this, R.anim.alpha_2);
        this.anim3 = AnimationUtils.loadAnimation(this, R.anim.alpha_3);
        this.anim4 = AnimationUtils.loadAnimation(this, R.anim.alpha_4);
        this.image1.setVisibility(View.VISIBLE);
        this.image1.startAnimation(anim1);
        // The listener is attached right after startAnimation; the animation only runs on a later
        // frame, so the listener still receives its callbacks.
        anim1.setAnimationListener(new FirstAnimationListener(this));
        this.anim2.setAnimationListener(new SecondAnimationListener(this));
        this.anim3.setAnimationListener(new ThirdAnimationListener(this));
        this.anim4.setAnimationListener(new FourthAnimationListener(this));
    }
}
