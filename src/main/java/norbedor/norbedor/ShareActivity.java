/*
 * Shows the finished image from SelectionState.finalBitmap and shares the file at
 * SelectionState.selectedImagePath, either to a specific app package, through a chooser, or in a
 * full-screen preview. onClick builds one SEND intent carrying a content URI on every click and
 * then picks the action by view id. The screen also runs a rating-prompt cycle kept in the
 * package-named preferences. dialog_count decides whether RatingPromptRunnable is posted, isRated
 * decides whether the count advances, and RateLaterListener and RateNowListener reset or advance
 * both values.
 */
package norbedor.norbedor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.krishna.norbedor.Activities.BaseActivity;

import com.ralvalia.krishnaphotosuit.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import unnamed.AdRequestFactory;
import unnamed.FileProviderHelper;
import unnamed.RatingPromptRunnable;
import unnamed.SelectionState;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so onCreate and RateNowListener share one value; it is read from preferences in
     * every onCreate.
     */
    public static int dialogCount;
    public ImageView backButton;
    public ImageView finalImage;
    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView hikeButton;
    public ImageView twitterButton;
    public ImageView shareMoreButton;
    public ImageView whatsappButton;

    /**
     * After the dispatcher handles back, MyCreationActivity is opened explicitly and this screen
     * finishes.
     */
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        startActivity(new Intent(this, MyCreationActivity.class));
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest request = AdRequestFactory.create(this);
        adView.loadAd(request);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.finalImage = (ImageView) findViewById(R.id.finalimg);
        // The image comes from static state filled elsewhere; a null bitmap leaves the view empty.
        this.finalImage.setImageBitmap(SelectionState.finalBitmap);
        this.facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        this.instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        this.hikeButton = (ImageView) findViewById(R.id.iv_Hike);
        this.twitterButton = (ImageView) findViewById(R.id.iv_twitter);
        this.shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
        this.whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        this.backButton.setOnClickListener(this);
        this.finalImage.setOnClickListener(this);
        this.facebookButton.setOnClickListener(this);
        this.instagramButton.setOnClickListener(this);
        this.hikeButton.setOnClickListener(this);
        this.twitterButton.setOnClickListener(this);
        this.shareMoreButton.setOnClickListener(this);
        this.whatsappButton.setOnClickListener(this);
        // The ad image uses the same click handler and is routed to a store page.
        findViewById(R.id.ivAdView).setOnClickListener(this);

        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // The default of 1 means a user with no saved count is prompted on the first visit.
        dialogCount = sharedPreferences.getInt("dialog_count", 1);
        // The prompt is posted only when the count is 1 and the activity is not finishing, and it
        // appears 3000 ms later.
        if (dialogCount == 1 && !isFinishing()) {
            new Handler().postDelayed(new RatingPromptRunnable(this), 3000);
        }

        sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        boolean isRated = sharedPreferences.getBoolean("isRated", false);
        // Once the user has rated, each visit advances the count and wraps 6 back to 1. Saved
        // values therefore go 1, 2, 3, 4, 5, 1, and the prompt is scheduled every fifth visit.
        // While isRated is false, the count is left as read.
        if (isRated) {
            dialogCount += 1;
            if (dialogCount == 6) dialogCount = 1;
            SelectionState.saveInt(this, "dialog_count", dialogCount);
        }
    }

    public void onClick(View view) {
        // This intent is built before the switch even for buttons that do not use it, such as back
        // and the preview.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.TEXT", getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" + getPackageName());
        // Requires selectedImagePath to point to the saved file, which FileProviderHelper turns
        // into a shareable content URI.
        intent.putExtra("android.intent.extra.STREAM", FileProviderHelper.getUriForFile(this, new File(SelectionState.selectedImagePath)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Each app button sets a fixed package on the shared intent. If that package is not
        // installed, startActivity throws, and the catch shows a toast naming the app.
        switch (view.getId()) {
            case R.id.finalimg:
                // The preview is a translucent, title-less dialog sized to the display that closes
                // on a tap outside the image.
                Dialog dialogfull = new Dialog(this, android.R.style.Theme_Translucent);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(displayMetrics);
                double height = displayMetrics.heightPixels;
                double width = displayMetrics.widthPixels;
                dialogfull.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogfull.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialogfull.setContentView(R.layout.activity_full_screen_view);
                // The 1.0 factor gives the full display size, so a 1080 by 1920 display yields a
                // 1080 by 1920 window.
                dialogfull.getWindow().setLayout((int) (width * 1.0d), (int) (height * 1.0d));
                dialogfull.setCanceledOnTouchOutside(true);
                ((ImageView) dialogfull.findViewById(R.id.iv_image)).setImageBitmap(SelectionState.finalBitmap);
                dialogfull.show();
                return;
            case R.id.iv_Hike:
                try {
                    intent.setPackage("com.bsb.hike");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }

            case R.id.iv_Share_More:
                // Share More builds its own intent, which adds the app name as subject, and offers
                // it through a chooser instead of a fixed package.
                String shareBody = getResources().getString(R.string.app_name);
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("image/*");
                intent2.putExtra("android.intent.extra.SUBJECT", shareBody);
                intent2.putExtra("android.intent.extra.TEXT", getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" + getPackageName());
                intent2.putExtra("android.intent.extra.STREAM", FileProviderHelper.getUriForFile(this, new File(SelectionState.selectedImagePath)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                startActivity(Intent.createChooser(intent2, "Share Image using"));
                return;
            case R.id.iv_back:
                Intent intent3 = new Intent(this, MyCreationActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the task, so MyCreationActivity
                // becomes its only screen.
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent3);
                finish();
                return;
            case R.id.iv_facebook:
                try {
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                    return;
                } catch (Exception e2) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }

            case R.id.iv_instagram:
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                    return;
                } catch (Exception e3) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }

            case R.id.iv_twitter:
                try {
                    intent.setPackage("com.twitter.android");
                    startActivity(intent);
                    return;
                } catch (Exception e4) {
                    Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }

            case R.id.iv_whatsapp:
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                    return;
                } catch (Exception e5) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.ivAdView:
                // Opens a fixed store page. If no market app handles it, only a long toast is
                // shown, and the case falls through to default.
                Uri uri = Uri.parse("market://details?id=com.ralvalia.krishnaphotosuit");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            default:
                return;
        }
    }

    /**
     * Handles declining to rate: it clears isRated and SelectionState.showRatePrompt and resets
     * dialog_count to 1, so the next visit schedules the prompt again.
     */
    public class RateLaterListener implements View.OnClickListener {
        public final Dialog dialog;

        public RateLaterListener(Dialog customDialog) {
            this.dialog = customDialog;
        }

        public void onClick(View view) {
            SelectionState.showRatePrompt = false;
            SharedPreferences sharedPreferences = ShareActivity.this.getSharedPreferences(ShareActivity.this.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isRated", false);
            editor.apply();
            SelectionState.saveInt(ShareActivity.this, "dialog_count", 1);
            this.dialog.cancel();
        }
    }

    /**
     * Opens the store page for this package, then marks isRated and advances dialog_count. For
     * example, a count of 1 is saved as 2, so the next visit does not prompt and advances the
     * count to 3.
     */
    public class RateNowListener implements View.OnClickListener {
        public final Dialog dialog;

        public RateNowListener(Dialog customDialog) {
            this.dialog = customDialog;
        }

        public void onClick(View view) {
            Activity activity = ShareActivity.this;
            Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("market://details?id=").append(activity.getPackageName()).toString()));
            // The store opens in a new, cleared task, separate from this screen.
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                activity.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
            }
            // The count and the flag are updated even when the store could not be opened.
            dialogCount += 1;
            SelectionState.saveInt(ShareActivity.this, "dialog_count", dialogCount);
            SharedPreferences sharedPreferences = ShareActivity.this.getSharedPreferences(ShareActivity.this.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isRated", true);
            editor.apply();
            this.dialog.dismiss();
        }
    }
}
