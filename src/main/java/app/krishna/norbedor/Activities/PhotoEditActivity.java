/*
 * Runs a photo editing screen that combines the user's picture with a suit image and a background.
 * onCreate binds the views and builds the suit and background pickers through loadSuits and
 * loadBackgrounds. It then prepares the source bitmap from BitmapHolder and opens EraseActivity.
 * Both pickers start from built-in drawables. Picking a trailing "more" entry runs CategoryLoader,
 * which fetches a category list off the UI thread, stores it, and sets backgroundsLoaded or
 * suitsLoaded so the matching loader rebuilds its list from the downloaded data. The static
 * frameIndex ties together the suit list, the next and previous buttons, and the full suit grid,
 * with SelectionState carrying the index between them.
 */
package app.krishna.norbedor.Activities;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import com.ralvalia.krishnaphotosuit.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import norbedor.norbedor.MyApplication;
import norbedor.norbedor.SelectSuitActivity;
import norbedor.subfile.HorizontalListView;

import unnamed.AdRequestFactory;
import unnamed.AlertDialogCompat;
import unnamed.ApiClient;
import unnamed.BackgroundAdapter;
import unnamed.BackgroundItem;
import unnamed.BitmapHolder;
import unnamed.CacheStrategy;
import unnamed.CategoryStore;
import unnamed.ColorPickerAdapter;
import unnamed.FrameAdapter;
import unnamed.FrameItem;
import unnamed.GlideManager;
import unnamed.GlideRequestBuilder;
import unnamed.ImageLoadTarget;
import unnamed.ImageTouchListener;
import unnamed.ImageTransition;
import unnamed.PicSeekListener;
import unnamed.SaveAction;
import unnamed.SelectionState;
import unnamed.StringDecoder;
import unnamed.SuitAdapter;
import unnamed.SuitItem;
import unnamed.SuitRepository;
import unnamed.SuitSeekListener;
import unnamed.TargetExecutors;
import unnamed.TouchModeListener;
import unnamed.ZoomTouchListener;

/**
 * Acts as the click listener for the buttons registered in onCreate; onClick dispatches on the
 * view id.
 */
public class PhotoEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index into suitItems of the suit on show. It is static, so it keeps its value across
     * instances; loadSuits, onClick, the suit list listener and onActivityResult all read and
     * write it.
     */
    public static int frameIndex;
    /**
     * The picture being edited, copied from BitmapHolder in onCreate; cropBitmap reads it and
     * showBitmap displays it.
     */
    public static Bitmap sourceBitmap;
    public HorizontalListView backgroundList;
    public HorizontalListView colorList;
    public ColorPickerAdapter colorAdapter;
    /**
     * Result of the latest cropBitmap call, refreshed in onCreate and when EraseActivity returns
     * with request code 1; null when cropping failed.
     */
    public Bitmap croppedBitmap;
    public FrameAdapter frameAdapter;
    public ArrayList<FrameItem> frameItems = new ArrayList<>();

    public ImageView backButton;
    public ImageView bgColorButton;
    public LinearLayout backgroundOption;
    public ImageView backgroundImage;
    public LinearLayout backgroundPanel;
    public LinearLayout brightnessPanel;
    public ImageView doneButton;
    public ImageView doneImage;
    public ImageView galleryImage;
    /**
     * Height of sourceBitmap in pixels, set in onCreate; cropBitmap takes 70% of it for the output
     * height and 90% of it for the drawn height.
     */
    public int imageHeight;
    public RadioButton imageRadio;
    /**
     * Width of sourceBitmap in pixels, set in onCreate; cropBitmap takes 80% of it for the output
     * width and 90% of it for the drawn width.
     */
    public int imageWidth;
    public FrameLayout mainFrame;
    public LinearLayout opacityOption;
    public LinearLayout suitsOption;
    /**
     * Spinner dialog shown while CategoryLoader runs; it is created in onPreExecute and closed in
     * onPostExecute.
     */
    public ProgressDialog progressDialog;
    public RadioGroup touchGroup;
    public LinearLayout eraserOption;

    public LinearLayout suitsPanel;

    public SeekBar picSeekBar;
    public SeekBar suitSeekBar;

    public HorizontalListView suitList;
    public SuitAdapter suitAdapter;
    public ArrayList<SuitItem> suitItems = new ArrayList<>();
    public ImageView suitImage;

    /**
     * Set to true by CategoryLoader after a background download. loadBackgrounds then appends
     * remote URLs in place of the bg_more entry.
     */
    public boolean backgroundsLoaded = false;
    /**
     * Set to true after a suit download, or when the suit grid returns an index past the built-in
     * list. loadSuits then takes SuitRepository's list.
     */
    public boolean suitsLoaded = false;


    /**
     * Downloads one category list, backgrounds or suits as chosen by isBackground, and saves the
     * JSON text through CategoryStore on the worker thread. onPostExecute then runs on the UI
     * thread, sets the matching loaded flag and rebuilds that picker.
     */
    public class CategoryLoader extends AsyncTask<Void, MyApplication.WebTask, String> {
        public ApiClient apiClient;
        public CategoryStore categoryStore;
        public boolean isBackground = true;

        public CategoryLoader(boolean isBackground) {
            this.isBackground = isBackground;
        }

        @Override
        public String doInBackground(Void... voids) {

            apiClient = new ApiClient();

            categoryStore = new CategoryStore(getApplicationContext());

            // The two branches call the same decoded address. They differ only in the category
            // code sent and in the CategoryStore method that keeps the response text.
            if (isBackground) {
                JSONObject response = apiClient.fetch(StringDecoder.decode("aHR0cDovL21lZ2FtaW5kcy0wMDEtc2l0ZTExLml0ZW1wdXJsLmNvbS9zZXJ2aWNlL2dldF9jYXRlZ29yeV9pbWFnZQ=="), "K9002B");
                categoryStore.saveBackgrounds(response.toString());
            } else {
                JSONObject response = apiClient.fetch(StringDecoder.decode("aHR0cDovL21lZ2FtaW5kcy0wMDEtc2l0ZTExLml0ZW1wdXJsLmNvbS9zZXJ2aWNlL2dldF9jYXRlZ29yeV9pbWFnZQ=="), "K9009S");
                categoryStore.saveSuits(response.toString());
            }

            return "";
        }

        @Override
        public void onProgressUpdate(MyApplication.WebTask... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            // The flag is set before calling the loader because loadBackgrounds and loadSuits
            // choose which list to build from it.
            if (isBackground) {
                backgroundsLoaded = true;
                loadBackgrounds();
            } else {
                suitsLoaded = true;
                loadSuits();
            }

            // Closes the spinner opened in onPreExecute once the picker has been rebuilt.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            try {
                progressDialog.cancel();
            } catch (Exception e) {
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // setCancelable(false) keeps the spinner up until onPostExecute closes it; back
            // presses do not dismiss it.
            progressDialog = new ProgressDialog(PhotoEditActivity.this);
            progressDialog.setTitle("Downloading");
            progressDialog.setMessage("Please wait while downloading images.");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

        }
    }

    /**
     * Starts CategoryLoader only when an active network reports connected. Otherwise it shows a
     * non-cancelable alert that offers the system settings. isBackground is passed through to
     * choose which list is fetched.
     */
    public void downloadCategories(boolean isBackground) {
        ConnectivityManager cm =
                (ConnectivityManager)MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (!isConnected) {
            AlertDialogCompat.AlertDialogBuilder builder = new AlertDialogCompat.AlertDialogBuilder(this);
            AlertController.AlertParams params = builder.params;
            params.mMessage = "You need internet connection for this app. Please turn on mobile network or Wi-Fi in Settings.";
            params.mTitle = "Unable to connect";
            params.mCancelable = false;
            DialogInterface.OnClickListener settingsListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Tries the data usage settings screen by explicit component first. If
                    // starting it throws, for instance on a device without that activity, it falls
                    // back to the generic wireless settings action.
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                        startActivityForResult(intent, 1105);
                    } catch (Exception e) {
                        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                        startActivityForResult(intent, 1105);
                    }
                }
            };
            params.mPositiveButtonText = "Settings";
            params.mPositiveButtonListener = settingsListener;
            // Cancel only closes the dialog. No download happens until the user taps a "more"
            // entry again.
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
            params.mNegativeButtonText = "Cancel";
            params.mNegativeButtonListener = cancelListener;
            AlertDialogCompat alert = builder.create();
            alert.show();
        } else {
            CategoryLoader category = new CategoryLoader(isBackground);
            category.execute();
        }
    }

    /**
     * Fills the color list and the background image list and wires their tap handlers. It is
     * called from onCreate with backgroundsLoaded false, and again by CategoryLoader after a
     * download, recreating the adapters each time.
     */
    public final void loadBackgrounds() {
        // Only the first build gives the preview the default bg_1 background; a rebuild after a
        // download keeps whatever the user picked.
        if (!backgroundsLoaded) {
            backgroundImage.setBackgroundResource(R.drawable.bg_1);
        }

        // The palette is built in bands: pure hues, then tints with lower saturation, then shades
        // with lower value, then a gray ramp. Each hue loop visits 19 angles (0, 20, … 360), so
        // the first band holds 19 colors, the second 57 and the third 38.
        final ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i <= 360; i += 20) {
            colors.add(hsvColor(i, 1f, 1f));
        }

        for (int i = 0; i <= 360; i += 20) {
            colors.add(hsvColor(i, 0.25f, 1f));
            colors.add(hsvColor(i, 0.5f, 1f));
            colors.add(hsvColor(i, 0.75f, 1f));
        }

        for (int i = 0; i <= 360; i += 20) {
            colors.add(hsvColor(i, 1f, 0.5f));
            colors.add(hsvColor(i, 1f, 0.75f));
        }

        // Gray ramp: zero saturation, with the value rising in 0.1 steps from black.
        for (float i = 0; i <= 1; i += 0.1f) {
            colors.add(hsvColor(0, 0, i));
        }

        colorAdapter = new ColorPickerAdapter(this, colors);
        colorList.setAdapter(colorAdapter);
        colorList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears any drawable background first so the solid color replaces an image
                // background.
                backgroundImage.setBackgroundResource(0);
                backgroundImage.setBackgroundColor(colors.get(position));
            }
        });


        frameAdapter = new FrameAdapter(this, frameItems);
        backgroundList.setAdapter(frameAdapter);
        backgroundList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                frameAdapter.selectedPosition = position;
                frameAdapter.notifyDataSetChanged();
                backgroundImage.setBackground(null);
                Objects.requireNonNull(frameItems.get(position));
                backgroundImage.setBackgroundResource(0);
            }
        });

        final ArrayList<BackgroundItem> items;

        // After a download, the built-in entries are kept without bg_more and the downloaded URLs
        // follow them. Before a download, bg_more closes the list as the entry that starts it.
        if (backgroundsLoaded) {
            items = new ArrayList<>();

            items.add(new BackgroundItem(R.drawable.none, R.drawable.trans));
            items.add(new BackgroundItem(R.drawable.bg_1, R.drawable.bg_1));
            items.add(new BackgroundItem(R.drawable.bg_2, R.drawable.bg_2));
            items.add(new BackgroundItem(R.drawable.bg_3, R.drawable.bg_3));
            items.add(new BackgroundItem(R.drawable.bg_4, R.drawable.bg_4));
            items.add(new BackgroundItem(R.drawable.bg_5, R.drawable.bg_5));
            items.add(new BackgroundItem(R.drawable.bg_6, R.drawable.bg_6));
            items.add(new BackgroundItem(R.drawable.bg_7, R.drawable.bg_7));


            ConnectivityManager connMgr = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // Remote entries are added only when online, since their images load from URLs;
            // offline, the list holds just the built-ins.
            if (networkInfo != null && networkInfo.isConnected()) {

                try {

                    // Reads the JSON kept under "getBackgrounJson" in the adsData preferences. It
                    // is used only when "flag" is the string "true", and each string in its "data"
                    // array becomes one item.
                    SharedPreferences adsPrefs = MyApplication.instance.getSharedPreferences("adsData", Context.MODE_PRIVATE);
                    JSONObject object = new JSONObject(adsPrefs.getString("getBackgrounJson", ""));


                    if (object.has("flag")) {
                        if (object.getString("flag").equals("true")) {

                            JSONArray jsonArray = object.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                // Resource id 0 marks a remote item; the tap handler below checks
                                // it to load item.url instead of a drawable.
                                BackgroundItem item = new BackgroundItem(0, 0);
                                item.url = jsonArray.getString(i);
                                items.add(item);

                            }
                        }
                    }

                } catch (JSONException e1) {
                    // Stored text that does not parse is logged, and the list keeps only the
                    // built-in entries added above.
                    e1.printStackTrace();
                }

            }

        } else {
            items = new ArrayList<>();

            items.add(new BackgroundItem(R.drawable.none, R.drawable.trans));
            items.add(new BackgroundItem(R.drawable.bg_1, R.drawable.bg_1));
            items.add(new BackgroundItem(R.drawable.bg_2, R.drawable.bg_2));
            items.add(new BackgroundItem(R.drawable.bg_3, R.drawable.bg_3));
            items.add(new BackgroundItem(R.drawable.bg_4, R.drawable.bg_4));
            items.add(new BackgroundItem(R.drawable.bg_5, R.drawable.bg_5));
            items.add(new BackgroundItem(R.drawable.bg_6, R.drawable.bg_6));
            items.add(new BackgroundItem(R.drawable.bg_7, R.drawable.bg_7));
            items.add(new BackgroundItem(R.drawable.bg_more, R.drawable.bg_more));
        }


        // This adapter and listener take over backgroundList from the ones set earlier in this
        // method.
        BackgroundAdapter adapter = new BackgroundAdapter(this, items);
        backgroundList.setAdapter(adapter);
        backgroundList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BackgroundItem item = items.get(position);

                // bg_more exists only in the pre-download list, so this branch starts the
                // background download.
                if (item.resId == R.drawable.bg_more) {
                    PhotoEditActivity.this.downloadCategories(true);
                } else {

                    if (item.resId == 0) {

                        // Shows a progress placeholder while the URL loads. The target then sets
                        // the loaded drawable, or the error drawable on failure, as the preview
                        // background.
                        GlideRequestBuilder<Drawable> glideRequestBuilder = GlideManager.with(getApplicationContext()).load(item.url)
                                .placeholder(R.drawable.progress_animation_big);

                        glideRequestBuilder.intoTarget(new ImageLoadTarget() {
                            @Override
                            public void onResourceReady(Object resource, ImageTransition transition) {

                                Drawable drawable = (Drawable) resource;
                                backgroundImage.setBackground(drawable);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                backgroundImage.setBackground(errorDrawable);

                            }
                        }, null, glideRequestBuilder, TargetExecutors.defaultExecutor);

                    } else {
                        // Built-in entries set their drawable directly, with no loading step.
                        backgroundImage.setBackgroundResource(item.resId);
                    }
                }
            }
        });
    }

    /**
     * Builds suitItems, shows the suit at frameIndex in suitImage and wires the suit list. With
     * suitsLoaded false the list is 22 built-in suits followed by suit_more; with it true the list
     * comes from SuitRepository.
     */
    public final void loadSuits() {
        if (suitsLoaded) {
            suitItems = SuitRepository.getSuitItems();
        } else {
            suitItems = new ArrayList<>();
            suitItems.add(new SuitItem(R.drawable.suit_1, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_2, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_3, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_4, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_5, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_6, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_7, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_8, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_9, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_10, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_11, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_12, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_13, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_14, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_15, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_16, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_17, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_18, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_19, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_20, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_21, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_22, R.drawable.icon));
            suitItems.add(new SuitItem(R.drawable.suit_more, R.drawable.suit_more));
        }

        // frameIndex is static and may stand past the list just built (on suit_more when a download
        // brought no suits): keep it inside the list.
        frameIndex = Math.min(frameIndex, suitItems.size() - 1);
        // Example: with frameIndex at 22 (suit_more) and a repository list of 5 suits, the clamp
        // above gives 4 and the last remote suit is shown.
        SuitItem item = suitItems.get(frameIndex);


        // Remote suits (resource id 0) load from their URL with CacheStrategy.ALL, and built-in
        // suits load by resource id; both show the progress placeholder first.
        if (item.resId == 0) {
            GlideManager.with(this)
                    .load(item.url)
                    .apply(CacheStrategy.ALL)
                    .placeholder(R.drawable.progress_animation_big)
                    .into(suitImage);
        } else {
            GlideManager.with(this)
                    .loadResource(item.resId)
                    .placeholder(R.drawable.progress_animation_big)
                    .into(suitImage);
        }

        suitAdapter = new SuitAdapter(this, suitItems);
        suitList.setAdapter(suitAdapter);
        suitList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                suitAdapter.selectedPosition = position;
                suitAdapter.notifyDataSetChanged();
                suitImage.setBackground(null);
                // Updating the static index lets next and previous step from the tapped suit. On
                // suit_more the index rests on that entry while the download runs.
                frameIndex = position;
                SuitItem item = suitItems.get(position);
                if (item.resId == R.drawable.suit_more) {
                    PhotoEditActivity.this.downloadCategories(false);
                }
                else {

                    if(item.resId == 0)
                    {
                        GlideManager.with(getApplicationContext()).load(item.url).
                                apply(CacheStrategy.ALL).placeholder(R.drawable.progress_animation_big).into(suitImage);
                    }
                    else {
                        GlideManager.with(getApplicationContext()).loadResource(item.resId).
                                placeholder(R.drawable.progress_animation_big).into(suitImage);
                    }
                }
            }
        });
    }

    /**
     * Converts a hue in degrees (0–360) plus saturation and value in 0–1 to an opaque ARGB int.
     * For example, hsvColor(120, 1, 1) gives 0xFF00FF00, pure green.
     */
    public static int hsvColor(float h, float s, float v) {
        int alpha = 255;
        return Color.HSVToColor(alpha, new float[]{h, s, v});
    }

    /**
     * Handles three request codes: 505 from SelectSuitActivity, 1 from EraseActivity, and 1025,
     * which finishes this screen with RESULT_OK for its caller. Other codes and non-OK results go
     * only to the superclass.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 505 returns a suit choice through the shared SelectionState index.
        if (resultCode == RESULT_OK && requestCode == 505) {
            frameIndex = SelectionState.selectedIndex;
            // The grid lists SuitRepository's suits, the remote ones where suit_more stands here: take that list.
            if (frameIndex >= suitItems.size() - 1) {
                suitsLoaded = true;
                loadSuits();
            }
            // Example: in the built-in list of 23, a returned index of 22 triggers the reload, so
            // index 22 then names the 23rd remote suit rather than suit_more.
            SuitItem item = suitItems.get(frameIndex);
            if (item.resId == 0) {
                GlideManager.with(this).load(item.url).placeholder(R.drawable.progress_animation_big).into(suitImage);
            } else {
                GlideManager.with(this).loadResource(item.resId).into(suitImage);
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            // After erasing, the crop is rebuilt from sourceBitmap and the picture view is
            // refreshed.
            croppedBitmap = cropBitmap();
            flipBitmap(croppedBitmap);
            showBitmap();
        } else if (resultCode == RESULT_OK && requestCode == 1025) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Dispatches on the view id. The background, opacity and suits panels behave like tabs:
     * opening one hides the other two, and tapping an open one closes it.
     */
    public void onClick(View view) {
        GlideRequestBuilder<?> requestBuilder;
        switch (view.getId()) {
            case R.id.ivNextSuite:
                // At the last entry there is nothing to step to. Offline, the connection alert is
                // shown; online, a toast points the user back to earlier suits.
                if (frameIndex == suitItems.size() - 1) {
                    ConnectivityManager cm =
                            (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null &&
                            activeNetwork.isConnected();

                    if (!isConnected) {
                        AlertDialogCompat.AlertDialogBuilder builder = new AlertDialogCompat.AlertDialogBuilder(this);
                        AlertController.AlertParams params = builder.params;
                        params.mMessage = "You need internet connection for this app. Please turn on mobile network or Wi-Fi in Settings.";
                        params.mTitle = "Unable to connect";
                        params.mCancelable = false;
                        DialogInterface.OnClickListener settingsListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Same settings fallback as in downloadCategories, but started
                                // without a request code.
                                try {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                }
                            }
                        };
                        params.mPositiveButtonText = "Settings";
                        params.mPositiveButtonListener = settingsListener;
                        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        };
                        params.mNegativeButtonText = "Cancel";
                        params.mNegativeButtonListener = cancelListener;
                        AlertDialogCompat alert = builder.create();
                        alert.show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Select From Previous Frames", Toast.LENGTH_LONG).show();
                    }
                } else {
                    frameIndex += 1;
                    // Mirrors the index into SelectionState, the same field onActivityResult reads
                    // back after the suit grid returns.
                    SelectionState.selectedIndex = frameIndex;

                    SuitItem item = suitItems.get(frameIndex);

                    // The trailing suit_more entry starts a download instead of showing a suit.
                    if (item.resId == R.drawable.suit_more) {
                        PhotoEditActivity.this.downloadCategories(false);
                    } else {

                        if (item.resId == 0) {
                            requestBuilder = GlideManager.with(this).load(item.url).apply(CacheStrategy.ALL);
                        } else {
                            requestBuilder = GlideManager.with(this).loadResource(item.resId);
                        }

                        requestBuilder.placeholder(R.drawable.progress_animation_big).into(suitImage);
                    }
                }

                break;

            case R.id.ivPreviousSuite:
                // Index 0 is the lower bound; stepping back from it shows a hint instead of
                // wrapping around.
                if (frameIndex == 0) {
                    Toast.makeText(getApplicationContext(), "Please Select From Next Frames", Toast.LENGTH_LONG).show();
                } else {
                    frameIndex -= 1;
                    SelectionState.selectedIndex = frameIndex;

                    SuitItem item = suitItems.get(frameIndex);

                    if (item.resId == 0) {
                        requestBuilder = GlideManager.with(this).load(item.url).apply(CacheStrategy.ALL);
                    } else {
                        requestBuilder = GlideManager.with(this).loadResource(item.resId);
                    }

                    requestBuilder.placeholder(R.drawable.progress_animation_big).into(suitImage);
                }

                break;
            case R.id.ll_Background:
                // Opening the background panel always starts on the image list, with the color
                // list hidden.
                if (backgroundPanel.getVisibility() == View.VISIBLE) {
                    backgroundPanel.setVisibility(View.GONE);
                } else {
                    backgroundPanel.setVisibility(View.VISIBLE);
                    colorList.setVisibility(View.GONE);
                    backgroundList.setVisibility(View.VISIBLE);
                }

                suitsPanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);

                break;
            case R.id.ll_Eraser:
                // EraseActivity's result returns to onActivityResult with request code 1, which
                // re-crops and refreshes the picture.
                Intent i = new Intent(this, EraseActivity.class);
                startActivityForResult(i, 1);
                break;
            case R.id.ll_Opacity:
                if (brightnessPanel.getVisibility() == View.VISIBLE) {
                    brightnessPanel.setVisibility(View.GONE);
                } else {
                    brightnessPanel.setVisibility(View.VISIBLE);
                }

                suitsPanel.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.GONE);

                break;
            case R.id.ll_Suits:
                if (suitsPanel.getVisibility() == View.VISIBLE) {
                    suitsPanel.setVisibility(View.GONE);
                } else {
                    suitsPanel.setVisibility(View.VISIBLE);
                }

                backgroundPanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);

                break;
            case R.id.ivAllSuits:
                // The chosen suit comes back under request code 505 through
                // SelectionState.selectedIndex.
                startActivityForResult(new Intent(this, SelectSuitActivity.class), 505);
                break;
            case R.id.bg_color:
                // Swaps which of the two lists fills the background panel; after each tap exactly
                // one of them is visible.
                if (colorList.getVisibility() == View.VISIBLE) {
                    colorList.setVisibility(View.GONE);
                    backgroundList.setVisibility(View.VISIBLE);
                } else {
                    colorList.setVisibility(View.VISIBLE);
                    backgroundList.setVisibility(View.GONE);
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                return;
            case R.id.ivDone:
                // Saving runs as a SaveAction handed to showInterstitialAd from BaseActivity.
                showInterstitialAd(new SaveAction(this));
                return;
        }
    }

    /**
     * Views must be bound before loadSuits and loadBackgrounds run, since those use suitList,
     * suitImage, colorList, backgroundList and backgroundImage. BitmapHolder.bitmap must already
     * hold the picture, and the method ends by opening EraseActivity.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        AdView adView = (AdView) findViewById(R.id.adView);
        // Loads a banner into the layout's adView. loadInterstitialAd from BaseActivity is called
        // here, before the done button can reach showInterstitialAd.
        adView.loadAd(AdRequestFactory.create(this));

        loadInterstitialAd();

        findViewById(R.id.ivPreviousSuite).setOnClickListener(this);
        findViewById(R.id.ivNextSuite).setOnClickListener(this);

        mainFrame = (FrameLayout) findViewById(R.id.main_frm);
        // Touch handling for the frame and the picture goes to ImageTouchListener and
        // ZoomTouchListener; radio group changes below go to TouchModeListener.
        mainFrame.setOnTouchListener(new ImageTouchListener(this));

        doneButton = (ImageView) findViewById(R.id.ivDone);
        doneButton.setOnClickListener(this);

        galleryImage = (ImageView) findViewById(R.id.gal_img);
        galleryImage.setOnTouchListener(new ZoomTouchListener());

        suitImage = (ImageView) findViewById(R.id.suit_img);
        backgroundImage = (ImageView) findViewById(R.id.background_img);

        touchGroup = (RadioGroup) findViewById(R.id.rg_touch);
        imageRadio = (RadioButton) findViewById(R.id.rb_img);
        imageRadio.setSelected(true);
        RadioButton girlRadio = (RadioButton) findViewById(R.id.rb_girl);
        touchGroup.setOnCheckedChangeListener(new TouchModeListener(this));

        backButton = (ImageView) findViewById(R.id.ivBack);
        doneImage = (ImageView) findViewById(R.id.ivDone);
        backButton.setOnClickListener(this);
        doneImage.setOnClickListener(this);

        suitsOption = (LinearLayout) findViewById(R.id.ll_Suits);
        suitsOption.setOnClickListener(this);

        backgroundOption = (LinearLayout) findViewById(R.id.ll_Background);
        eraserOption = (LinearLayout) findViewById(R.id.ll_Eraser);
        opacityOption = (LinearLayout) findViewById(R.id.ll_Opacity);
        opacityOption.setOnClickListener(this);
        backgroundOption.setOnClickListener(this);
        eraserOption.setOnClickListener(this);

        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);

        suitsPanel = (LinearLayout) findViewById(R.id.ll_suits);
        suitList = (HorizontalListView) findViewById(R.id.hlv_suits);
        findViewById(R.id.ivAllSuits).setOnClickListener(this);


        // Runs only after suitList and suitImage are bound, because loadSuits uses both.
        loadSuits();

        backgroundPanel = (LinearLayout) findViewById(R.id.ll_background);
        colorList = (HorizontalListView) findViewById(R.id.hlv_background_color);
        backgroundList = (HorizontalListView) findViewById(R.id.hlv_background);
        bgColorButton = (ImageView) findViewById(R.id.bg_color);
        bgColorButton.setOnClickListener(this);

        // Runs only after colorList, backgroundList and backgroundImage are bound, because
        // loadBackgrounds uses all three.
        loadBackgrounds();

        brightnessPanel = (LinearLayout) findViewById(R.id.ll_brightness);
        suitSeekBar = (SeekBar) findViewById(R.id.seek_suit);
        suitSeekBar.setOnSeekBarChangeListener(new SuitSeekListener(this));
        picSeekBar = (SeekBar) findViewById(R.id.seek_pic);
        picSeekBar.setOnSeekBarChangeListener(new PicSeekListener(this));

        // The width and height read next feed cropBitmap, so they must be set before the first
        // crop.
        sourceBitmap = BitmapHolder.bitmap;

        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();

        croppedBitmap = cropBitmap();
        flipBitmap(croppedBitmap);

        showBitmap();

        // Opens the eraser right away; its result comes back under request code 1.
        Intent i = new Intent(this, EraseActivity.class);
        startActivityForResult(i, 1);
    }

    /**
     * Builds a new ARGB_8888 bitmap 80% as wide and 70% as tall as the source. It then draws the
     * whole source, scaled to 90% of its size, at the top-left corner, so the new bitmap keeps
     * only the part that fits. For a 1000×800 source, the output is 800×560 and the source is
     * drawn into a 900×720 rectangle. Any exception shows a toast and returns null.
     */
    public final Bitmap cropBitmap() {
        Bitmap newBitmap = null;

        int newImageWidth = 0;


            try {
                newImageWidth = imageWidth;
                newImageWidth = (int) ((double) newImageWidth * 0.80);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Image Not croped...try again", Toast.LENGTH_LONG).show();
                return null;
            }

            int newImageHeight = 0;
            try {
                newImageHeight = imageHeight;
                newImageHeight = (int) ((double) newImageHeight * 0.70);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Image Not croped...try again", Toast.LENGTH_LONG).show();
                return null;
            }
            try {
                newBitmap = Bitmap.createBitmap(newImageWidth, newImageHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);

                Bitmap clipBitmap = sourceBitmap;

                int clipWidth = imageWidth;
                clipWidth = (int) ((double) clipWidth * 0.9);

                int clipHeight = imageHeight;
                clipHeight = (int) ((double) clipHeight * 0.9);

                Rect dst = new Rect(0, 0, clipWidth, clipHeight);
                Paint paint = new Paint();

                canvas.drawBitmap(clipBitmap, null, dst, paint);
            } catch (Exception e1) {
                Toast.makeText(getApplicationContext(), "Image Not croped...try again", Toast.LENGTH_LONG).show();
                return null;
            }


            return newBitmap;

    }

    /**
     * Returns a horizontally mirrored copy, made with a scale of -1 on x, and tags it with
     * DisplayMetrics.DENSITY_DEFAULT (160 dpi). The bitmap passed in is not changed.
     */
    public final Bitmap flipBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);

        Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        flippedBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);

        return flippedBitmap;
    }

    /**
     * Puts the static sourceBitmap into the gallery image view.
     */
    public final void showBitmap() {
        galleryImage.setImageBitmap(sourceBitmap);
    }

    /**
     * Shows sourceBitmap again each time the screen returns to the foreground, picking up whatever
     * the static field holds at that moment.
     */
    public void onResume() {
        super.onResume();
        showBitmap();
    }
}
