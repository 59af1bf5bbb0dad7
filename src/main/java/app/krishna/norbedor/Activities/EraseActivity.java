/*
 * Lets the user erase and restore parts of an image held in a DrawingView, switching among manual,
 * auto, restore and zoom tools. onCreate binds the views, loads a banner ad, attaches the seek-bar
 * listeners and posts a LayoutReadyRunnable to the main layout. Each tool click first whitens all
 * tool icons and hides both option panels, then highlights one tool, picks the DrawingView mode
 * and decides whether touches go to the DrawingView or to a zoom listener on the main layout. Save
 * hands the finished bitmap to PhotoEditActivity through a static field, while undo and redo move
 * an index through the view's history and replay it from the original bitmap.
 */
package app.krishna.norbedor.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.krishna.norbedor.Crop.DrawingView;

import com.ralvalia.krishnaphotosuit.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.AdRequestFactory;
import unnamed.EraseSeekListener;
import unnamed.LayoutReadyRunnable;
import unnamed.RadiusSeekListener;
import unnamed.ThresholdSeekListener;
import unnamed.ZoomTouchListener;

public class EraseActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Offset seek bars are set to 300 plus the view's offset, so offsets down to -300 map to
     * progress 0 or above; e.g. an offset of -50 shows as 250 and an offset of 0 as 300.
     */
    private static final int OFFSET_DIFFERENCE = 300;
	/**
	 * Same mode number that the zoom branch passes to setMODE.
	 */
	public static final int MODE_NONE = 0;

    public ImageView backIcon, saveIcon;
    public ImageView restoreIcon, zoomIcon, autoIcon,manualIcon;
    public TextView restoreLabel, zoomLabel, autoLabel, manualLabel;
    /**
     * drawingView is the edited image that every tool, save, undo and redo act on;
     * overlayDrawingView is made visible only by the restore tool and is hidden by every other
     * tool and by save and back.
     */
    public DrawingView drawingView,overlayDrawingView;
    /**
     * autoOffsetSeekBar and offsetSeekBar share one EraseSeekListener, while the radius and
     * threshold bars each get their own listener.
     */
    public SeekBar autoOffsetSeekBar,offsetSeekBar,radiusSeekBar,thresholdSeekBar;
    public LinearLayout offsetLayout,thresholdLayout;
    public LinearLayout zoomLayout, restoreLayout, autoLayout, manualLayout;
    public FrameLayout  bottomLayer;
    public ImageView undoIcon, redoIcon;
    public RelativeLayout mainLayout;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this call comes
		// ahead of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_erase_new);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = AdRequestFactory.create(this);
        adView.loadAd(adRequest);
        restoreIcon = findViewById(R.id.image_restore);
        restoreLabel = findViewById(R.id.ttrestore);
        zoomIcon = findViewById(R.id.image_zoom);
        zoomLabel = findViewById(R.id.ttzoom);
        autoIcon = findViewById(R.id.image_auto);
        autoLabel = findViewById(R.id.ttauto);
        manualIcon = findViewById(R.id.image_manual);
        manualLabel = findViewById(R.id.tt_manual);
        bottomLayer=findViewById(R.id.bootmlayer);
        backIcon = findViewById(R.id.iv_Back);
        backIcon.setOnClickListener(this);
        saveIcon = findViewById(R.id.iv_save);
        saveIcon.setOnClickListener(this);
        zoomLayout = findViewById(R.id.iv_Zoom);
        zoomLayout.setOnClickListener(this);
        restoreLayout = findViewById(R.id.iv_Restore);
        restoreLayout.setOnClickListener(this);
        autoLayout = findViewById(R.id.iv_Auto);
        autoLayout.setOnClickListener(this);
        manualLayout = findViewById(R.id.iv_Manual);
        manualLayout.setOnClickListener(this);
        redoIcon = findViewById(R.id.iv_Redo);
        redoIcon.setOnClickListener(this);
        undoIcon = findViewById(R.id.iv_Undo);
        undoIcon.setOnClickListener(this);

        offsetLayout=findViewById(R.id.lay_offset_seek);
        radiusSeekBar = findViewById(R.id.radius_seekbar);
        offsetSeekBar = findViewById(R.id.offset_seekbar);
        thresholdLayout=findViewById(R.id.lay_threshold_seek);
        thresholdSeekBar = findViewById(R.id.threshold_seekbar);

        autoOffsetSeekBar=findViewById(R.id.offset_seekbar1);
        EraseSeekListener eraseSeekListener=new EraseSeekListener(this);
        autoOffsetSeekBar.setOnSeekBarChangeListener(eraseSeekListener);
        offsetSeekBar.setOnSeekBarChangeListener(eraseSeekListener);

        mainLayout = findViewById(R.id.main_rel);
        // Posting defers the runnable until the layout is attached and its first layout pass has
        // run, later than onCreate, when view sizes are known.
        mainLayout.post(new LayoutReadyRunnable(this));

        radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener(this));

        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener(this));

        // All four tools start white, so none looks selected when the screen opens.
        resetIconColors();
	}

	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Turns all four tool icons and labels white; each tool branch calls it before highlighting
	 * its own, so only one tool shows as selected.
	 */
	public final void resetIconColors() {
        manualIcon.setColorFilter(getResources().getColor(R.color.white));
        manualLabel.setTextColor(getResources().getColor(R.color.white));
        autoIcon.setColorFilter(getResources().getColor(R.color.white));
        autoLabel.setTextColor(getResources().getColor(R.color.white));
        restoreIcon.setColorFilter(getResources().getColor(R.color.white));
        restoreLabel.setTextColor(getResources().getColor(R.color.white));
        zoomIcon.setColorFilter(getResources().getColor(R.color.white));
        zoomLabel.setTextColor(getResources().getColor(R.color.white));
    }
    /**
     * Hides both option panels. Restore and manual then show the offset panel, auto shows the
     * threshold panel, and zoom leaves both hidden.
     */
    public final void hideOptionLayouts() {
        offsetLayout.setVisibility(View.GONE);
        thresholdLayout.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        Animation animSideDown = new TranslateAnimation(
                0, 0, 0,
                200);
        // Slides the bottom layer from 200 pixels below its place back up; the restore, auto and
        // manual branches give it 500 ms and fillAfter so it stays at the end position.
        Animation animSideUP = new TranslateAnimation(
                0, 0, 200,
                0);

        switch (v.getId()) {

                case R.id.iv_save:
                resetIconColors();
                hideOptionLayouts();
                // The finished bitmap goes into PhotoEditActivity's static field before finish(),
                // so the result outlives this activity; the back branch skips this step and leaves
                // that field untouched.
                PhotoEditActivity.sourceBitmap = drawingView.getFinalBitmap();
                overlayDrawingView.setVisibility(View.GONE);
                finish();
                break;

            case R.id.iv_Back:
                resetIconColors();
                hideOptionLayouts();
                overlayDrawingView.setVisibility(View.GONE);
                finish();
                break;

            case R.id.iv_Restore:
                resetIconColors();
                hideOptionLayouts();
                restoreIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                restoreLabel.setTextColor(getResources().getColor(R.color.custom_main));
                overlayDrawingView.setVisibility(View.VISIBLE);
                // E.g. an offset of 20 puts the bar at 320; restore shows this bar, makes the
                // overlay visible and sets mode 4.
                offsetSeekBar.setProgress(OFFSET_DIFFERENCE
                        + drawingView.getOffset());
                offsetLayout.setVisibility(View.VISIBLE);
                animSideUP.setDuration(500);
                animSideUP.setFillAfter(true);
                bottomLayer.startAnimation(animSideUP);
                drawingView.setTouchEnabled(true);
                // Clearing the touch listener removes the zoom tool's ZoomTouchListener, so
                // touches reach the DrawingView again; auto and manual do the same.
                mainLayout.setOnTouchListener(null);
                drawingView.setMODE(4);
                drawingView.invalidate();
                break;
            case R.id.iv_Auto:
                resetIconColors();
                hideOptionLayouts();
                autoIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                autoLabel.setTextColor(getResources().getColor(R.color.custom_main));
                overlayDrawingView.setVisibility(View.GONE);
                // Auto syncs the second offset bar, but it shows the threshold panel and sets mode
                // 2.
                autoOffsetSeekBar.setProgress(OFFSET_DIFFERENCE
                        + drawingView.getOffset());
                thresholdLayout.setVisibility(View.VISIBLE);
                animSideUP.setDuration(500);
                animSideUP.setFillAfter(true);
                bottomLayer.startAnimation(animSideUP);
                drawingView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                drawingView.setMODE(2);
                drawingView.invalidate();

                break;

            case R.id.iv_Manual:
                resetIconColors();
                hideOptionLayouts();
                manualIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                manualLabel.setTextColor(getResources().getColor(R.color.custom_main));
                overlayDrawingView.setVisibility(View.GONE);
                offsetSeekBar.setProgress(OFFSET_DIFFERENCE
                        + drawingView.getOffset());
                drawingView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                // Manual uses mode 1 with the shared offset bar and, unlike restore, keeps the
                // overlay hidden.
                drawingView.setMODE(1);
                drawingView.invalidate();
                offsetLayout.setVisibility(View.VISIBLE);
                animSideUP.setDuration(500);
                animSideUP.setFillAfter(true);
                bottomLayer.startAnimation(animSideUP);

                break;

            case R.id.iv_Zoom:
                resetIconColors();
                hideOptionLayouts();
                zoomIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                zoomLabel.setTextColor(getResources().getColor(R.color.custom_main));
                overlayDrawingView.setVisibility(View.GONE);
                // Zoom turns off drawing touches and hands the main layout's touches to a
                // ZoomTouchListener with mode 0; the bottom layer is not animated here.
                drawingView.setTouchEnabled(false);
                mainLayout.setOnTouchListener(new ZoomTouchListener());
                drawingView.setMODE(0);
                drawingView.invalidate();
                break;



            case R.id.iv_Undo:
                // The dialog is modal and cannot be cancelled, so no tool can be clicked while the
                // undo runs.
                final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
                progressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The history change touches views, so it is posted back to the UI
                            // thread; the worker thread only waits and then dismisses the dialog.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    DrawingView view = drawingView;
                                    // The image is reset to the original before redrawFromHistory
                                    // runs with the lowered index; when the index is already -1
                                    // nothing else changes, so the original is what remains.
                                    view.setImageBitmap(view.originalBitmap);
                                    Log.i("testings", "Performing UNDO Curindx " + view.currentIndex + "  " + view.history.size());
                                    int index = view.currentIndex;
                                    // E.g. with three history entries and index 2, undo moves to
                                    // 1; from 0 it moves to -1, which disables undo. Redo is
                                    // enabled after any step back.
                                    if (index >= 0) {
                                        view.currentIndex = index - 1;
                                        view.redrawFromHistory();
                                        Log.i("testings", " Curindx " + view.currentIndex + "  " + view.history.size());
                                        if (view.currentIndex < 0) {
                                            DrawingView.UndoRedoListener listener = view.undoRedoListener;
                                            if (listener != null) {
                                                listener.setUndoEnabled(false);
                                            }
                                        }
                                        DrawingView.UndoRedoListener listener = view.undoRedoListener;
                                        if (listener != null) {
                                            listener.setRedoEnabled(true);
                                        }
                                    }
                                }
                            });

                            // The 500 ms sleep keeps the dialog up for about half a second after
                            // the UI work is queued, even when that work is quick.
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // dismiss the progressdialog
                        progressDialog.dismiss();
                    }
                }).start();

                break;
            case R.id.iv_Redo:
                final ProgressDialog progressDialog1 = ProgressDialog.show(this, "", getString(R.string.redoing) + "...", true);
                progressDialog1.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    DrawingView view = drawingView;
                                    Log.i("testings", (view.currentIndex + 1 >= view.history.size()) + " Curindx "
                                            + view.currentIndex + " " + view.history.size());
                                    // Redo only steps while a later entry exists. With three
                                    // entries and index 1 it moves to 2, and then 2 + 1 reaches
                                    // the size, which disables redo; undo is re-enabled after
                                    // every step forward.
                                    if (view.currentIndex + 1 < view.history.size()) {
                                        // Reset to the original, then replay with the raised
                                        // index, in the same order undo uses.
                                        view.setImageBitmap(view.originalBitmap);
                                        view.currentIndex++;
                                        view.redrawFromHistory();
                                        if (view.currentIndex + 1 >= view.history.size()) {
                                            DrawingView.UndoRedoListener listener = view.undoRedoListener;
                                            if (listener != null) {
                                                listener.setRedoEnabled(false);
                                            }
                                        }
                                        DrawingView.UndoRedoListener listener = view.undoRedoListener;
                                        if (listener != null) {
                                            listener.setUndoEnabled(true);
                                        }
                                    }
                                }
                            });

                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // dismiss the progressdialog
                        progressDialog1.dismiss();
                    }
                }).start();
                break;

            default:
                break;
        }

	}

}
