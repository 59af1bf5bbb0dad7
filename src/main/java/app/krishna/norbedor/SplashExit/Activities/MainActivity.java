/*
 * Serves as the app's full-screen home screen: it sets up ads, asks for storage permission on
 * newer Android versions, and sends every button press through one click handler. Picking a photo
 * is a two-step chain. First, request 1 opens the gallery picker. The result is decoded into the
 * static BitmapHolder.bitmap, and then ImageCropActivity is started with request 111. When that
 * crop step returns OK, this activity reports OK to its own caller and finishes. The creation
 * button and the back key pass their follow-up objects to showInterstitialAd instead of acting
 * directly.
 */
package app.krishna.norbedor.SplashExit.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.krishna.norbedor.Activities.BaseActivity;
import app.krishna.norbedor.Activities.ImageCropActivity;

import com.ralvalia.krishnaphotosuit.R;
import com.google.android.gms.ads.AdView;

import unnamed.AdRequestFactory;
import unnamed.BitmapHolder;
import unnamed.CreationsLauncher;
import unnamed.ExitDialog;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static final int noFlag = 0;
    /**
     * Holds the content URI of the last image returned by the gallery picker; it is only assigned
     * in onActivityResult.
     */
    public Uri selectedImageUri;
    public ImageView startButton, creationButton;

    @SuppressLint("SuspiciousIndentation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, otherwise the
        // platform throws, so these two calls stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);


        // Runtime permission checks exist only from API 23; on older versions the permission is
        // granted at install time and no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        }


        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(AdRequestFactory.create(this));

        // Loading of the interstitial starts at creation, ahead of the button and back-key paths
        // that hand work to showInterstitialAd.
        loadInterstitialAd();

        startButton = findViewById(R.id.ivbtnStart);
        creationButton = findViewById(R.id.ivbtncreation);

        // One listener serves every button; onClick tells them apart by view id, and ids not
        // listed in its switch are ignored.
        startButton.setOnClickListener(this);
        creationButton.setOnClickListener(this);

        findViewById(R.id.iv_MoreApp).setOnClickListener(this);
        findViewById(R.id.iv_like).setOnClickListener(this);

        findViewById(R.id.iv_privacy).setOnClickListener(this);
        findViewById(R.id.iv_Share).setOnClickListener(this);
        findViewById(R.id.iv_rateus).setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        Uri uri;
        Intent launchIntent;

        switch (v.getId()) {
            case R.id.ivbtnStart:
                // Request code 1 is matched in onActivityResult, which decodes the picked image.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
                break;
            case R.id.ivbtncreation:
                showInterstitialAd(new CreationsLauncher(this));
                break;
            case R.id.iv_like:
                // The market scheme resolves only if an installed store app handles it; if none
                // does, startActivity throws ActivityNotFoundException and a toast is shown
                // instead.
                uri = Uri.parse(new StringBuilder("market://details?id=").append(getPackageName()).toString());
                launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(launchIntent);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_MoreApp:
                launchIntent = new Intent(Intent.ACTION_VIEW);
                launchIntent.setData(Uri.parse("market://search?q=pub:Example Studio"));
                try {
                    startActivity(launchIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.iv_Share:
                Intent intent1 = new Intent(Intent.ACTION_SEND);
                // The shared text is the app name followed by the store listing address built from
                // this package name.
                intent1.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.app_name) + " Free App... Try it Now : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                intent1.setType("text/plain");
                startActivity(intent1);
                break;

            case R.id.iv_privacy:
                ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when there is no default network, and the &&
                // short-circuits before isConnected is called on null.
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                Boolean isConnected = activeNetwork != null
                        && activeNetwork.isConnected();
                if (isConnected) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("https://docs.google.com/document/d/example-privacy-policy/pub"));
                    startActivity(browserIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.iv_rateus:
                // Behaves the same as the like button: it opens this package's store page or shows
                // a toast when no store app is present.
                uri = Uri.parse(new StringBuilder("market://details?id=").append(getPackageName()).toString());
                launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(launchIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // A cancelled or failed result returns here before the returned intent is read, because
        // that intent may be null on cancellation.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                selectedImageUri = imageReturnedIntent.getData();
                try {
                    // The whole image is decoded with no downsampling and kept in a static holder,
                    // so it outlives this activity. An unreadable URI throws, and the catch below
                    // handles it.
                    BitmapHolder.bitmap = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(selectedImageUri));
                    // decodeStream returns null for data it cannot decode as an image, and in that
                    // case the crop screen is not opened.
                    if (BitmapHolder.bitmap != null)
                        startActivityForResult(new Intent(this, ImageCropActivity.class), 111);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The crop screen finished with RESULT_OK, which the early return above has already
            // guaranteed, so the result is passed up to whoever started this activity.
            case 111:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does not finish the activity here; an ExitDialog built on this activity is
        // handed to the interstitial flow.
        showInterstitialAd(new ExitDialog(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 111) {
            if (grantResults.length > 0) {
                int cameraPermission = grantResults[0];
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
