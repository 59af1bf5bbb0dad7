/*
 * Lets the user trace a free-hand shape over an image and cut the image to it. onCreate takes the
 * bitmap from BitmapHolder, computes the usable screen area and enlarges small images by 10%
 * steps. fitImage then shrinks the image until both sides fit, after which updateCropView puts a
 * fresh FreeCropView of that size in the container. Rotate turns the working bitmap and refits it,
 * and reset clears the output and rebuilds the crop view. Done masks the bitmap with the traced
 * points read from FreeCropView's static list, and a SaveCropRunnable runs one second later.
 */
package app.krishna.norbedor.Activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.krishna.norbedor.Crop.FreeCropView;

import com.ralvalia.krishnaphotosuit.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.AdRequestFactory;
import unnamed.BitmapHolder;
import unnamed.SaveCropRunnable;

public class ImageCropActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The working bitmap: each scale and each rotation replaces it, and the crop view, the done
     * output and the rotate step all read it.
     */
    public Bitmap sourceBitmap;
    public ImageView imageView,backIcon,doneIcon,resetIcon,rotateIcon;
    public RelativeLayout closeLayout, cropContainer,rootLayout;
    public TextView resetLabel,rotateLabel,doneLabel;
    public FreeCropView freeCropView;
    /**
     * mImageWidth and mImageHeight are the target size that the scaling loops change before any
     * bitmap is made; screenWidth and screenHeight keep the full display size used for the done
     * output.
     */
    public int mImageWidth,mImageHeight,screenWidth,screenHeight,rotation,maxWidth,maxHeight;
    public ProgressDialog progressDialog;
    public LinearLayout resetLayout,rotateLayout,doneLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = AdRequestFactory.create(this);
        adView.loadAd(adRequest);

        backIcon=findViewById(R.id.ivBack);
        backIcon.setOnClickListener(this);
        ImageView rewardIcon = findViewById(R.id.imgreward);
        cropContainer = findViewById(R.id.crop_it);
        rootLayout = findViewById(R.id.rootRelative);
        rootLayout.setVisibility(View.VISIBLE);
        closeLayout = findViewById(R.id.closeView);
        closeLayout.setOnClickListener(this);
        ImageView closeIcon = findViewById(R.id.CloseView);
        imageView = findViewById(R.id.our_image);

        // BitmapHolder.bitmap must be set before this screen starts; a null there fails at
        // getWidth on the next line.
        sourceBitmap= BitmapHolder.bitmap;
        mImageWidth = sourceBitmap.getWidth();
        mImageHeight = sourceBitmap.getHeight();
        DisplayMetrics dm = getResources().getDisplayMetrics();
         screenWidth = dm.widthPixels;
         screenHeight = dm.heightPixels;
        float sc = getResources().getDisplayMetrics().density;
        // available area for the image, the full screen size stays in the fields
        maxWidth = screenWidth - (int) (sc * 1);
        maxHeight = screenHeight - (int) (sc * 60);
        // Small images grow by 10% steps until near the limit; fitImage() below then pulls
        // back any step that overshot.
        if (mImageWidth < maxWidth && mImageHeight < maxHeight) {
            // E.g. with a width limit of 1078 the loop ends at the first width of 1058 or more, or
            // earlier once the height reaches its own limit.
            while (mImageWidth < maxWidth - 20
                    && mImageHeight < maxHeight) {
                // Each step truncates, e.g. 500 x 300 becomes 550 x 330, then 605 x 363; a side
                // under ten pixels grows by one.
                mImageWidth = Math.max(mImageWidth + 1, (int) (mImageWidth * (1 + 0.1)));
                mImageHeight = Math.max(mImageHeight + 1, (int) (mImageHeight * (1 + 0.1)));
                System.out.println("mImageWidth" + mImageWidth + "mImageHeight" + mImageHeight);
            }
            // The scaled copy is made once, after the last step, and only for images that started
            // under both limits.
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                    mImageWidth, mImageHeight, true);
            System.out.println("mImageWidth" + mImageWidth + "mImageHeight" + mImageHeight);
        }
        // Called for every image: it shrinks large or overshot images and always creates the crop
        // view.
        fitImage();
        resetLayout=(LinearLayout)findViewById(R.id.reset);
        resetLayout.setOnClickListener(this);

        rotateLayout=(LinearLayout)findViewById(R.id.rotate);
        rotateLayout.setOnClickListener(this);

        doneLayout=(LinearLayout)findViewById(R.id.done);
        doneLayout.setOnClickListener(this);

        resetIcon=findViewById(R.id.iv_reset);
        rotateIcon=findViewById(R.id.iv_rotate);
        doneIcon=findViewById(R.id.iv_done);

        resetLabel=findViewById(R.id.tv_reset);
        rotateLabel=findViewById(R.id.tv_rotate);
        doneLabel=findViewById(R.id.tv_done);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Reset keeps the current bitmap and its rotation; it only clears the output image and
            // builds a new crop view over the bitmap.
            case R.id.reset:
                resetIconColors();
                resetIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                resetLabel.setTextColor(getResources().getColor(R.color.custom_main));
                imageView.setImageBitmap(null);
                updateCropView();
                break;

            case R.id.rotate:
                resetIconColors();
                rotateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                rotateLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Each press rotates the current bitmap by a further 90 degrees, so this field
                // stays 90 whatever the total turn.
                rotation = 90;
                Bitmap bitmapOrg = sourceBitmap;
                int width = bitmapOrg.getWidth();
                int height = bitmapOrg.getHeight();
                // create a matrix for the manipulation
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // rotate the Bitmap
                sourceBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,
                        width, height, matrix, true);
                imageView.setImageBitmap(null);
                // The rotated bitmap is fitted again and a new crop view replaces the old one.
                mImageWidth = height;
                mImageHeight = width;
                fitImage();
                break;

            case R.id.done:
                resetIconColors();
                doneIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                doneLabel.setTextColor(getResources().getColor(R.color.custom_main));
                rootLayout.setVisibility(View.VISIBLE);
                // The traced points live in a static list on FreeCropView, so they are read here
                // without the view instance; an empty list only shows a toast.
                if (FreeCropView.points.size() != 0) {
                    Bitmap bmp = FreeCropView.bitmap;
                    System.out.println("ImageCrop=-=-=-=-=-");
                    // The output has the screen's size, not the bitmap's; the bitmap is drawn at
                    // 0,0, so the traced points are taken as pixel positions in its space.
                    Bitmap output = Bitmap.createBitmap(screenWidth,
                            screenHeight, sourceBitmap.getConfig());
                    Canvas canvas = new Canvas(output);

                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    // The path starts at the first traced point.
                    Path path = new Path();
                    // Index 0 gets a moveTo and then a lineTo to the same point; the path is never
                    // closed, but the default fill style fills it as if it were.
                    for (int i = 0; i < FreeCropView.points
                            .size(); i++) {
                        if (i == 0) path.moveTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
                        path.lineTo(FreeCropView.points.get(i).x,
                                FreeCropView.points.get(i).y);
                    }
                    System.out.println("points" + FreeCropView.points
                            .size());
                    canvas.drawPath(path, paint);
                    // SRC_IN keeps bitmap pixels only where the filled path was drawn, so
                    // everything outside the traced shape stays as the blank output.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(sourceBitmap, 0, 0, paint);
                    imageView.setImageBitmap(output);
                    // The dialog cannot be cancelled, and the Handler, made on the UI thread, runs
                    // the SaveCropRunnable about one second later on that thread.
                    progressDialog = ProgressDialog.show(
                            ImageCropActivity.this, "Please Wait",
                            "Image is saving");
                    progressDialog.setCancelable(false);

                    Handler pdCanceller = new Handler();

                    pdCanceller.postDelayed(new SaveCropRunnable(this), 1 * 1000);
                } else {
                    Toast.makeText(ImageCropActivity.this,
                            "Please Crop it", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.closeView:
                // Only hides the close layout; nothing else changes.
                closeLayout.setVisibility(View.GONE);
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }


    /**
     * Whitens all three tool icons and labels so that the branch calling it can highlight just its
     * own.
     */
    public final void resetIconColors() {
        resetIcon.setColorFilter(getResources().getColor(R.color.white));
        resetLabel.setTextColor(getResources().getColor(R.color.white));
        rotateIcon.setColorFilter(getResources().getColor(R.color.white));
        rotateLabel.setTextColor(getResources().getColor(R.color.white));
        doneIcon.setColorFilter(getResources().getColor(R.color.white));
        doneLabel.setTextColor(getResources().getColor(R.color.white));
    }
    /**
     * Shrinks the bitmap by 10% steps until both sides fit, e.g. 2000 wide against a limit of 1079
     * goes 1800, 1620, 1458, 1312, 1180, 1062; then shows it in a new crop view.
     */
    public final void fitImage() {
        // Both sides shrink together whichever one is too big, so the ratio holds up to
        // truncation; a bitmap that already fits skips the loop.
        while (mImageWidth > maxWidth || mImageHeight > maxHeight) {
            mImageWidth = (int) (mImageWidth * 0.9);
            mImageHeight = (int) (mImageHeight * 0.9);
            System.out.println("mImageWidth" + mImageWidth + "mImageHeight" + mImageHeight);
        }

        // Runs even when the loop did nothing, so sourceBitmap always matches mImageWidth x
        // mImageHeight before the crop view reads it.
        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, mImageWidth,
                mImageHeight, true);
        System.out.println("mImageWidth" + mImageWidth + "mImageHeight" + mImageHeight);
        updateCropView();
    }
    /**
     * Sizes the container to the current bitmap and replaces the crop view with a new one.
     */
    public final void updateCropView() {
        // The cast needs the container to sit in a RelativeLayout; its size is then set to the
        // bitmap's, pixel for pixel.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cropContainer
                .getLayoutParams();
        lp.height = sourceBitmap.getHeight();
        lp.width = sourceBitmap.getWidth();
        cropContainer.setLayoutParams(lp);
        // Removing the previous view keeps a single crop view in the container; on the first call
        // the field is still null.
        cropContainer.removeView(freeCropView);
        freeCropView = new FreeCropView(
                ImageCropActivity.this, sourceBitmap);
        cropContainer.addView(freeCropView);
    }
}
