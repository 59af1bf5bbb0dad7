/*
 * Runs the photo editing screen. It shows the picture held in BitmapHolder and keeps an editable
 * copy. A bottom bar toggles three horizontal panels (stickers, effects and frames), opens a text
 * dialog, or saves after an interstitial ad. Each picked sticker becomes a StickerView child of
 * the sticker layer and is also tracked in stickerViews, and activeSticker is the one in edit
 * mode. CategoryDownloadTask can fetch frames or extra stickers; when it finishes, it sets
 * onlineFramesLoaded or onlineStickersLoaded and rebuilds the frame adapter or the sticker list.
 * onCreate must run first, because every handler uses the views and lists it creates.
 */
package app.krishna.norbedor.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalia.krishnaphotosuit.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import norbedor.norbedor.MyApplication;
import norbedor.subfile.HorizontalListView;
import norbedor.textdemo.StickerView;

import unnamed.ImageLoadTarget;
import unnamed.EditorPanel;
import unnamed.AlertDialogCompat;
import unnamed.StringDecoder;
import unnamed.EditorListener;
import unnamed.TextStyleHelper;
import unnamed.ColorPickerAdapter;
import unnamed.ImageTransition;
import unnamed.EffectClickListener;
import unnamed.BitmapHolder;
import unnamed.SaveAdListener;
import unnamed.ImageTouchListener;
import unnamed.SuitRepository;
import unnamed.TextDoneClickListener;
import unnamed.TextStyleAdapter;
import unnamed.TextDialogKeyListener;
import unnamed.LogFormatter;
import unnamed.StickerAdapter;
import unnamed.AdRequestFactory;
import unnamed.SuitItem;
import unnamed.CategoryStore;
import unnamed.StickerItem;
import unnamed.ApiClient;
import unnamed.GlideManager;
import unnamed.FrameClickListener;
import unnamed.ImageOptions;
import unnamed.CacheStrategy;
import unnamed.EffectAdapter;
import unnamed.GlideRequestBuilder;
import unnamed.EffectItem;

/**
 * The activity is its own click listener: onClick dispatches on view id for the back button and
 * the five bottom-bar controls.
 */
public class PhotoEditorActivity extends BaseActivity implements View.OnClickListener {
    public static Bitmap finalBitmap;
    public static Bitmap previewBitmap;
    public static Bitmap overlayBitmap;
    public FrameLayout stickerLayer;
    public Dialog textDialog;
    public Bitmap workingBitmap;
    public Gallery galleryView;
    public RecyclerView frameRecyclerView;
    public LinearLayout llSticker, llText, llEffect, llAlignment;
    public ImageView ivSave, ivImage, ivEraser, ivRotate, ivFlip, ivBack;
    public ImageView ivColorIcon, ivShadowIcon, ivStrokeIcon;
    public FrameLayout mainFrame;
    public ProgressDialog progressDialog;
    /**
     * Set true once CategoryDownloadTask finishes a frame download. From then on, the frame panel
     * lists SuitRepository.getFrameItems() instead of the bundled frames.
     */
    public boolean onlineFramesLoaded;
    /**
     * Set true once a sticker download finishes. This switches loadStickers to the bundled
     * stickers plus stored URLs, with no more tile.
     */
    public boolean onlineStickersLoaded;
    /**
     * The sticker currently in edit mode; null until the first sticker is placed.
     */
    public StickerView activeSticker;
    public EffectAdapter effectAdapter;
    public int selectedEffect;
    public ArrayList<EffectItem> effectList;
    public HorizontalListView stickerListView, effectListView;
    public StickerAdapter stickerAdapter;
    public ArrayList<StickerItem> stickerList;
    public StickerItem selectedSticker;
    public int frameIndex;
    public int textColorIndex;
    /**
     * Sticker views in the order they were added, except that onTop moves one to the end. Delete
     * removes entries here and from stickerLayer together.
     */
    public ArrayList<View> stickerViews;
    public EditText etAddText;
    public TextView btnTextDone;
    public ImageView ivFontIcon;
    public Spinner fontSpinner;
    public Gallery fontGallery;
    public ArrayList<Typeface> fontList;
    public Typeface currentTypeface;
    public ImageView ivTextIcon;
    public Dialog settingsDialog;
    public TextView tvTextLabel;
    public RadioButton rbTextStyle;
    public RadioGroup rgTextStyle;

    public TextStyleHelper textStyleHelper;
    public TextStyleAdapter textStyleAdapter;
    public EditorPanel editorPanel;
    public float touchStartX, touchStartY;
    public float lastTouchDistance;

    public static Canvas previewCanvas;
    public int textColor = Color.BLACK, strokeColor = Color.BLACK;
    public Shader gradientShader;
    public ImageView ivBlur;
    public CardView progressCard;
    public Boolean shadowPanelOpen = true, opacityPanelOpen = true, spacingPanelOpen = true, fontPanelOpen = true;
    public boolean textStyleApplied = false;
    public int defaultTextSize = 25;
    public SeekBar seekBarSize, seekBarSpacing, seekBarOpacity;
    public ColorPickerAdapter sliderPanelA;
    public ColorPickerAdapter sliderPanelB;
    public final Random random = new Random();
    static {
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * onClick casts this field back to StickerFocusHandler, so assigning any other EditorListener
     * subclass here would make those casts throw ClassCastException.
     */
    public EditorListener stickerEditListener = new StickerFocusHandler();
    /**
     * Each flag is true while its panel is closed, meaning the next tap on its button opens it.
     * Opening a panel sets its flag false, and closing from any button resets all three to true.
     */
    public Boolean stickerPanelOpen = true, effectPanelOpen = true, framePanelOpen = true;
    public ImageView imageViewFrame;

    // Takes the active sticker out of edit mode before another panel is used
    private class StickerFocusHandler extends EditorListener {
        /**
         * Does nothing when no sticker has been placed yet, so bar buttons can call it at any
         * time.
         */
        public void deselectSticker() {
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
        }
    }

    /**
     * Rebuilds stickerList and a fresh adapter on every call, so it can rerun after a download
     * without duplicating entries. Without downloaded data, the list holds the 16 bundled stickers
     * plus a trailing more tile. After a download, it holds the 16 bundled ones followed by one
     * entry per stored URL, with no more tile.
     */
    public final void loadStickers() {
        if (onlineStickersLoaded) {
            stickerList = new ArrayList<>();
            stickerList.add(new StickerItem(R.drawable.st_1));
            stickerList.add(new StickerItem(R.drawable.st_2));
            stickerList.add(new StickerItem(R.drawable.st_3));
            stickerList.add(new StickerItem(R.drawable.st_4));
            stickerList.add(new StickerItem(R.drawable.st_5));
            stickerList.add(new StickerItem(R.drawable.st_6));
            stickerList.add(new StickerItem(R.drawable.st_7));
            stickerList.add(new StickerItem(R.drawable.st_8));
            stickerList.add(new StickerItem(R.drawable.st_9));
            stickerList.add(new StickerItem(R.drawable.st_10));
            stickerList.add(new StickerItem(R.drawable.st_11));
            stickerList.add(new StickerItem(R.drawable.st_12));
            stickerList.add(new StickerItem(R.drawable.st_13));
            stickerList.add(new StickerItem(R.drawable.st_14));
            stickerList.add(new StickerItem(R.drawable.st_15));
            stickerList.add(new StickerItem(R.drawable.st_16));
            // The network is checked again here; when offline, the stored URLs are skipped and
            // only the bundled stickers show.
            ConnectivityManager cm = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            if (isConnected) {
                try {
                    // Reads JSON text from the adsData preferences. If the text is missing or not
                    // valid JSON, the JSONException is caught below and the list keeps only the
                    // bundled stickers.
                    JSONObject jsonObject = new JSONObject(MyApplication.instance.getSharedPreferences("adsData", Context.MODE_PRIVATE).getString("getStiker2Json", ""));
                    if (jsonObject.has("flag")) {
                        // URLs are used only when flag holds the string true. Each entry of data
                        // becomes a StickerItem with resId 0, which the click handler treats as a
                        // remote image.
                        if (jsonObject.getString("flag").equals("true")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                StickerItem item = new StickerItem(0);
                                item.url = jsonArray.getString(i);
                                stickerList.add(item);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            stickerList = new ArrayList<>();
            stickerList.add(new StickerItem(R.drawable.st_1));
            stickerList.add(new StickerItem(R.drawable.st_2));
            stickerList.add(new StickerItem(R.drawable.st_3));
            stickerList.add(new StickerItem(R.drawable.st_4));
            stickerList.add(new StickerItem(R.drawable.st_5));
            stickerList.add(new StickerItem(R.drawable.st_6));
            stickerList.add(new StickerItem(R.drawable.st_7));
            stickerList.add(new StickerItem(R.drawable.st_8));
            stickerList.add(new StickerItem(R.drawable.st_9));
            stickerList.add(new StickerItem(R.drawable.st_10));
            stickerList.add(new StickerItem(R.drawable.st_11));
            stickerList.add(new StickerItem(R.drawable.st_12));
            stickerList.add(new StickerItem(R.drawable.st_13));
            stickerList.add(new StickerItem(R.drawable.st_14));
            stickerList.add(new StickerItem(R.drawable.st_15));
            stickerList.add(new StickerItem(R.drawable.st_16));
            // The more tile must stay recognisable by its resource id, because the click handler
            // compares resId against it to start a download instead of placing a sticker.
            stickerList.add(new StickerItem(R.drawable.sticker_more));
        }
        stickerAdapter = new StickerAdapter(this, stickerList);
        stickerListView.setAdapter(stickerAdapter);
        stickerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A StickerView is created before the item is checked; for the more tile it is
                // never added to the layer.
                final StickerView newSticker = new StickerView(PhotoEditorActivity.this);
                selectedSticker = stickerList.get(position);
                if (selectedSticker.resId == R.drawable.sticker_more) {
                    // Passing false makes CategoryDownloadTask fetch stickers rather than frames.
                    checkInternetAndLoad(false);
                    return;
                } else if (selectedSticker.resId != 0) {
                    newSticker.setImageResource(selectedSticker.resId);
                } else {
                    // Remote stickers load asynchronously. The view is added to the layer straight
                    // away and gets its bitmap in onResourceReady once Glide delivers it.
                    GlideRequestBuilder<Bitmap> request = GlideManager.with(PhotoEditorActivity.this)
                            .asBitmap()
                            .load(selectedSticker.url)
                            .placeholder(R.drawable.progress_animation_big);
                    request.intoTarget(new ImageLoadTarget() {
                        @Override
                        public void onResourceReady(Object obj, ImageTransition imageTransition) {
                            newSticker.setBitmap((Bitmap) obj);
                        }

                        @Override
                        public void onLoadCleared(Drawable drawable) {
                        }
                    }, null, request, ImageOptions.DEFAULT);

                }
                newSticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onEdit(StickerView sticker) {
                        // Moves edit mode from the previous active sticker to the touched one, so
                        // only one sticker is in edit mode at a time.
                        activeSticker.setInEdit(false);
                        activeSticker = sticker;
                        sticker.setInEdit(true);
                    }

                    @Override
                    public void onDeleteClick() {
                        // Removes the view from both the tracking list and the layer so the two
                        // stay in step.
                        stickerViews.remove(newSticker);
                        stickerLayer.removeView(newSticker);
                    }

                    @Override
                    public void onTop(StickerView sticker) {
                        // Moves the sticker to the end of stickerViews: with [a, b, c], onTop(a)
                        // gives [b, c, a], and a sticker already last stays put. Only the list
                        // order changes here.
                        int currentIndex = stickerViews.indexOf(sticker);
                        if (currentIndex != stickerViews.size() - 1) {
                            stickerViews.add(stickerViews.remove(currentIndex));
                        }
                    }
                });
                // The new sticker view fills the whole sticker layer; placement inside it is left
                // to StickerView.
                stickerLayer.addView(newSticker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                stickerViews.add(newSticker);
                // Takes the previous sticker out of edit mode before the new one becomes active.
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                activeSticker = newSticker;
                newSticker.setInEdit(true);
                stickerPanelOpen = true;
            }
        });
    }

    /**
     * With a connection, starts a CategoryDownloadTask for frames when isFrames is true and for
     * stickers otherwise. Without one, it shows a non-cancelable dialog offering to open network
     * settings.
     */
    public void checkInternetAndLoad(boolean isFrames) {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            CategoryDownloadTask task = new CategoryDownloadTask(isFrames);
            task.execute();
            return;
        }
        AlertDialogCompat.AlertDialogBuilder builder = new AlertDialogCompat.AlertDialogBuilder(this);
        builder.params.mMessage = "You need internet connection for this app. Please turn on mobile network or Wi-Fi in Settings.";
        builder.params.mTitle = "Unable to connect";
        builder.params.mCancelable = false;
        DialogInterface.OnClickListener settingsListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent1 = new Intent();
                    // Tries the data usage settings screen by explicit component first; if
                    // starting it throws, it falls back to the generic wireless settings action.
                    // Both use request code 1105, which onActivityResult does not act on.
                    intent1.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    startActivityForResult(intent1, 1105);
                } catch (Exception e) {
                    Intent intent2 = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    startActivityForResult(intent2, 1105);
                }
            }
        };
        builder.params.mPositiveButtonText = "Settings";
        builder.params.mPositiveButtonListener = settingsListener;
        // The Cancel listener does nothing itself, so no download starts from this path.
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        builder.params.mNegativeButtonText = "Cancel";
        builder.params.mNegativeButtonListener = cancelListener;
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        // Every bar action works on the same three panels: the text and save actions close all of
        // them, while effect, frame and sticker toggle their own.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ll_text:
                ((StickerFocusHandler) stickerEditListener).deselectSticker();
                stickerListView.setVisibility(View.GONE);
                effectListView.setVisibility(View.GONE);
                frameRecyclerView.setVisibility(View.GONE);
                stickerPanelOpen = true;
                effectPanelOpen = true;
                framePanelOpen = true;
                // A new dialog is built on each tap, so etAddText and btnTextDone always refer to
                // the latest dialog's views. TextDoneClickListener and TextDialogKeyListener
                // receive the activity so they can reach those fields.
                textDialog = new Dialog(this);
                textDialog.setContentView(R.layout.dialog_add_text);
                etAddText = textDialog.findViewById(R.id.edit_addText);
                btnTextDone = textDialog.findViewById(R.id.btn_text_done);
                btnTextDone.setOnClickListener(new TextDoneClickListener(this));
                textDialog.setOnKeyListener(new TextDialogKeyListener(this));
                textDialog.show();
                break;
            case R.id.ll_effect:
                ((StickerFocusHandler) stickerEditListener).deselectSticker();
                // The first tap shows the effect list alone. The second tap hides all panels and
                // resets every flag, so any button opens its own panel next.
                if (effectPanelOpen) {
                    stickerListView.setVisibility(View.GONE);
                    effectListView.setVisibility(View.VISIBLE);
                    frameRecyclerView.setVisibility(View.GONE);
                    effectPanelOpen = false;
                } else {
                    stickerListView.setVisibility(View.GONE);
                    effectListView.setVisibility(View.GONE);
                    frameRecyclerView.setVisibility(View.GONE);
                    stickerPanelOpen = true;
                    effectPanelOpen = true;
                    framePanelOpen = true;
                }
                break;
            case R.id.ll_Frame:
                // The adapter is rebuilt each time the panel opens. It uses downloaded frames once
                // onlineFramesLoaded is set, and otherwise 11 bundled frames plus a trailing
                // frame_more tile.
                if (framePanelOpen) {
                    stickerListView.setVisibility(View.GONE);
                    effectListView.setVisibility(View.GONE);
                    frameRecyclerView.setVisibility(View.VISIBLE);
                    framePanelOpen = false;
                    if (onlineFramesLoaded) {
                        frameRecyclerView.setAdapter(new FrameAdapter(SuitRepository.getFrameItems()));
                    } else {
                        List<SuitItem> localFrames = new ArrayList<>();
                        localFrames.add(new SuitItem(R.drawable.frame1));
                        localFrames.add(new SuitItem(R.drawable.frame2));
                        localFrames.add(new SuitItem(R.drawable.frame3));
                        localFrames.add(new SuitItem(R.drawable.frame4));
                        localFrames.add(new SuitItem(R.drawable.frame5));
                        localFrames.add(new SuitItem(R.drawable.frame6));
                        localFrames.add(new SuitItem(R.drawable.frame7));
                        localFrames.add(new SuitItem(R.drawable.frame8));
                        localFrames.add(new SuitItem(R.drawable.frame9));
                        localFrames.add(new SuitItem(R.drawable.frame10));
                        localFrames.add(new SuitItem(R.drawable.frame11));
                        localFrames.add(new SuitItem(R.drawable.frame_more));
                        frameRecyclerView.setAdapter(new FrameAdapter(localFrames));
                    }
                    frameRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    stickerListView.setVisibility(View.GONE);
                    effectListView.setVisibility(View.GONE);
                    frameRecyclerView.setVisibility(View.GONE);
                    stickerPanelOpen = true;
                    effectPanelOpen = true;
                    framePanelOpen = true;
                }
                break;
            case R.id.ll_Sticker:
                ((StickerFocusHandler) stickerEditListener).deselectSticker();
                if (stickerPanelOpen) {
                    stickerListView.setVisibility(View.VISIBLE);
                    effectListView.setVisibility(View.GONE);
                    frameRecyclerView.setVisibility(View.GONE);
                    stickerPanelOpen = false;
                } else {
                    stickerListView.setVisibility(View.GONE);
                    effectListView.setVisibility(View.GONE);
                    frameRecyclerView.setVisibility(View.GONE);
                    stickerPanelOpen = true;
                    effectPanelOpen = true;
                    framePanelOpen = true;
                }
                break;
            case R.id.ll_save:
                stickerListView.setVisibility(View.GONE);
                effectListView.setVisibility(View.GONE);
                frameRecyclerView.setVisibility(View.GONE);
                ((StickerFocusHandler) stickerEditListener).deselectSticker();
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
                // Saving continues in SaveAdListener through the interstitial ad flow, and starts
                // only after every panel is hidden and the active sticker has left edit mode.
                showInterstitialAd(new SaveAdListener(this));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_editor);
        ((AdView) findViewById(R.id.adView)).loadAd(AdRequestFactory.create(this));
        loadInterstitialAd();
        frameRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        frameRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageViewFrame = (ImageView) findViewById(R.id.imageViewFrame);
        stickerViews = new ArrayList<>();
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        mainFrame = (FrameLayout) findViewById(R.id.mainframe1);
        ivImage = (ImageView) findViewById(R.id.iv_Image);
        // BitmapHolder.bitmap must already be set when this runs. The view shows the original,
        // while workingBitmap is a separate mutable ARGB_8888 copy.
        ivImage.setImageBitmap(BitmapHolder.bitmap);
        workingBitmap = BitmapHolder.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        ivImage.setOnTouchListener(new ImageTouchListener(this));
        stickerLayer = (FrameLayout) findViewById(R.id.fl_Sticker);
        // stickerListView has to be assigned before loadStickers, which sets its adapter and click
        // listener.
        stickerListView = (HorizontalListView) findViewById(R.id.grid_Sticker);
        loadStickers();
        effectListView = (HorizontalListView) findViewById(R.id.hvEffect);
        effectList = new ArrayList<>();
        // The effect list gets 16 thumbnails through LogFormatter.addEffectThumb and one more
        // EffectItem added directly, all with the same drawable. Taps go to EffectClickListener.
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        LogFormatter.addEffectThumb(R.drawable.theme_thumb, effectList);
        effectList.add(new EffectItem(R.drawable.theme_thumb));
        effectAdapter = new EffectAdapter(this, effectList);
        progressCard = (CardView) findViewById(R.id.llProgress);
        effectListView.setAdapter(effectAdapter);
        effectListView.setOnItemClickListener(new EffectClickListener(this));
        llEffect = (LinearLayout) findViewById(R.id.ll_effect);
        llEffect.setOnClickListener(this);
        llSticker = (LinearLayout) findViewById(R.id.ll_Sticker);
        llSticker.setOnClickListener(this);
        llText = (LinearLayout) findViewById(R.id.ll_text);
        llText.setOnClickListener(this);
        findViewById(R.id.ll_Frame).setOnClickListener(this);
        ivSave = (ImageView) findViewById(R.id.ll_save);
        ivSave.setOnClickListener(this);
    }

    /**
     * Builds a fully opaque colour from hue in degrees and saturation and value in 0 to 1; for
     * example, (120, 1, 1) gives pure green, 0xFF00FF00.
     */
    public static int hsvToColor(float h, float s, float v) {
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    /**
     * Scales by independent x and y factors, so the aspect ratio is not kept: a 200 by 100 bitmap
     * scaled to 400 by 50 uses factors 2.0 and 0.5. Filtering is off, so pixels are sampled
     * without smoothing.
     */
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(newWidth / ((float) width), newHeight / ((float) height));
        return Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, matrix, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 101) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Lists frame thumbnails horizontally. Each item is a SuitItem holding either a bundled
     * resource id or, when resId is 0, a remote URL.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ImageHolder> {
        public final List<SuitItem> frames;

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single, parent, false));
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            // resId 0 selects the URL load and any other value the bundled resource; both paths
            // share the cache setting and the progress placeholder.
            SuitItem frame = frames.get(position);
            (frame.resId == 0 ? GlideManager.with(PhotoEditorActivity.this.getApplicationContext()).asBitmap().load(frame.url) : GlideManager.with(PhotoEditorActivity.this.getApplicationContext()).asBitmap().loadResource(frame.resId)).apply(CacheStrategy.DEFAULT).placeholder(R.drawable.progress_animation_big).applyDefaults().into(holder.thumbnail);
            // A new click listener is set on every bind so a recycled holder always acts on the
            // frame currently bound to it.
            holder.thumbnail.setOnClickListener(new FrameClickListener(this, frame));
        }

        public FrameAdapter(List<SuitItem> frames) {
            this.frames = frames;
        }

        @Override
        public int getItemCount() {
            return this.frames.size();
        }

        public class ImageHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail;

            public ImageHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(R.id.image_bg);
            }
        }
    }

    /**
     * Downloads one category on a worker thread. onPreExecute shows a progress dialog,
     * doInBackground fetches and stores the data, and onPostExecute, on the main thread, sets the
     * matching loaded flag, refreshes the UI and closes the dialog.
     */
    public class CategoryDownloadTask extends AsyncTask<Void, MyApplication.WebTask, String> {
        public CategoryStore storage;
        public ApiClient apiClient;
        public boolean isFrames;

        public CategoryDownloadTask(boolean isFrames) {
            this.isFrames = isFrames;
        }

        @Override
        public String doInBackground(Void... params) {
            // Both branches call the same decoded endpoint. They differ only in the code string
            // passed to fetch and in which CategoryStore method keeps the result.
            apiClient = new ApiClient();
            storage = new CategoryStore(getApplicationContext());
            if (isFrames) {
                JSONObject result = apiClient.fetch(StringDecoder.decode("aHR0cDovL21lZ2FtaW5kcy0wMDEtc2l0ZTExLml0ZW1wdXJsLmNvbS9zZXJ2aWNlL2dldF9jYXRlZ29yeV9pbWFnZQ=="), "K9004OF");
                storage.saveFrames(result.toString());
            } else {
                JSONObject result = apiClient.fetch(StringDecoder.decode("aHR0cDovL21lZ2FtaW5kcy0wMDEtc2l0ZTExLml0ZW1wdXJsLmNvbS9zZXJ2aWNlL2dldF9jYXRlZ29yeV9pbWFnZQ=="), "K9003ST");
                storage.saveStickers(result.toString());
            }
            // The returned string carries nothing; onPostExecute decides what to refresh from
            // isFrames alone.
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (isFrames) {
                onlineFramesLoaded = true;
                // Setting a new adapter here refreshes the frame list whether or not the frame
                // panel is visible.
                frameRecyclerView.setAdapter(new FrameAdapter(SuitRepository.getFrameItems()));

            } else {
                onlineStickersLoaded = true;
                // Rerunning loadStickers swaps in the online sticker list with a new adapter and
                // click handler.
                loadStickers();
            }
            if (progressDialog != null)
                progressDialog.dismiss();
            try {
                progressDialog.cancel();
            } catch (Exception e) {
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in the activity field so onPostExecute can close it. Users cannot
            // cancel it while the download runs.
            progressDialog = new ProgressDialog(PhotoEditorActivity.this);
            progressDialog.setTitle("Downloading");
            progressDialog.setMessage("Please wait while downloading images.");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(MyApplication.WebTask... values) {
            super.onProgressUpdate(values);
        }
    }
}
