/*
 * Lets the user pick a suit from a grid of images and hands the choice back through the static
 * SelectionState.selectedIndex with RESULT_OK. setupList runs on create, on every resume and after
 * a settings screen returns. It reloads the items from SuitRepository and shows the Load More
 * button when the device is offline or the jsonTemplate string in the adsData preferences is
 * empty. onClick either offers network settings or starts DownloadSuitsTask. That task fetches
 * category data, stores it through CategoryStore and then rebuilds the grid.
 */
package norbedor.norbedor;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertController;

import app.krishna.norbedor.Activities.BaseActivity;

import com.ralvalia.krishnaphotosuit.R;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.AlertDialogCompat;
import unnamed.ApiClient;
import unnamed.CacheStrategy;
import unnamed.CategoryStore;
import unnamed.GlideManager;
import unnamed.GlideRequestBuilder;
import unnamed.SelectionState;
import unnamed.StringDecoder;
import unnamed.SuitItem;
import unnamed.SuitRepository;

public class SelectSuitActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public GridView saveList;
    public LayoutInflater inflater;
    /**
     * Shared between DownloadSuitsTask's onPreExecute and onPostExecute, which show and dismiss
     * it.
     */
    public ProgressDialog progressDialog;
    public ArrayList<SuitItem> suits;

    /**
     * Safe to call repeatedly, since it looks up the views and the inflater again and builds a new
     * adapter over a fresh list on every call. On first launch it runs twice, once from onCreate
     * and once from onResume.
     */
    public final void setupList() {
        this.inflater = LayoutInflater.from(this);
        this.saveList = (GridView) findViewById(R.id.savelist);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean isOnline = netInfo != null && netInfo.isConnected();

        SharedPreferences sharedPreferences = getSharedPreferences("adsData", Context.MODE_PRIVATE);
        String editString = sharedPreferences.getString("jsonTemplate", "");
        // An empty cached template counts as offline here, so Load More stays visible. For
        // example, a connected device with no stored template still shows the button.
        if (editString.isEmpty()) isOnline = false;

        View btnLoadMore = findViewById(R.id.btnLoadMore);
        if (isOnline)
        {
            btnLoadMore.setVisibility(View.GONE);
        }
        else
            btnLoadMore.setVisibility(View.VISIBLE);

        this.suits = SuitRepository.getSuitItems();
        this.saveList.setAdapter(new SuitImageAdapter());

        this.saveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is returned through static state rather than intent extras, so the
                // caller must read SelectionState.selectedIndex after RESULT_OK.
                SelectionState.selectedIndex = position;
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Exposes the suits field of the outer activity, so replacing that list requires setting a new
     * adapter, as onPostExecute does.
     */
    public class SuitImageAdapter extends BaseAdapter {
        public SuitImageAdapter() {
        }

        public int getCount() {
            return SelectSuitActivity.this.suits.size();
        }

        public Object getItem(int position) {
            return SelectSuitActivity.this.suits.get(position);
        }

        public long getItemId(int pos) {
            return pos;
        }

        public View getView(int position, View view, ViewGroup parent) {
            // A new cell is inflated on every call and the recycled view is not used.
            View v = SelectSuitActivity.this.inflater.inflate(R.layout.open_gallery_adapter, parent, false);
            ImageView imageView = (ImageView) v.findViewById(R.id.gallery_image_preview_item);
            SuitItem item = SelectSuitActivity.this.suits.get(position);
            GlideRequestBuilder<Drawable> builder;
            // A resId of 0 marks an item to be loaded from its url; any other value loads the
            // bundled drawable.
            if (item.resId == 0)
                builder = GlideManager.with(SelectSuitActivity.this.getApplicationContext())
                        .load(item.url);
            else
                builder = GlideManager.with(SelectSuitActivity.this.getApplicationContext())
                        .loadResource(item.resId);

            // Both sources share the same cache strategy, the same animated placeholder and center
            // cropping.
            builder.apply(CacheStrategy.DEFAULT)
                    .placeholder(R.drawable.progress_animation_big)
                    .centerCrop()
                    .into(imageView);

            return v;
        }
    }

    public void onClick(View view) {
        // Connectivity is checked through the application instance instead of this activity.
        ConnectivityManager cm = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean isOnline = netInfo != null && netInfo.isConnected();

        if (!isOnline)
        {
            AlertDialogCompat.AlertDialogBuilder alertDialog = new AlertDialogCompat.AlertDialogBuilder(this);
            AlertController.AlertParams parameters = alertDialog.params;
            parameters.mMessage = "You need internet connection for this app. Please turn on mobile network or Wi-Fi in Settings.";
            parameters.mTitle = "Unable to connect";
            // The dialog is not cancelable, so it closes only through one of its two buttons.
            parameters.mCancelable = false;

            DialogInterface.OnClickListener settingsListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Tries the data-usage settings screen by its explicit component and falls
                    // back to the wireless settings action if starting it throws. Both use request
                    // code 1105, and onActivityResult does not check that code.
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                        startActivityForResult(intent, 1105);
                    } catch (Exception e) {
                        Intent intent2 = new Intent("android.settings.WIRELESS_SETTINGS");
                        startActivityForResult(intent2, 1105);
                    }
                }
            };
            parameters.mPositiveButtonText = "Settings";
            parameters.mPositiveButtonListener = settingsListener;

            // Cancel only closes the dialog.
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            };
            parameters.mNegativeButtonText = "Cancel";
            parameters.mNegativeButtonListener = cancelListener;
            alertDialog.create().show();
        }
        else
        {
            MyApplication application = MyApplication.instance;
            SharedPreferences sharedPreferences = application.getSharedPreferences("adsData", Context.MODE_PRIVATE);
            String editString = sharedPreferences.getString("jsonTemplate", "");
            // When the device is online and a template is already cached, the click does nothing.
            if (editString.isEmpty()) new DownloadSuitsTask().execute();
        }
    }

    /**
     * Fetches category JSON in the background, saves it as a string through CategoryStore, then
     * rebuilds the grid on the UI thread. The progress type is declared, but onProgressUpdate only
     * passes values on to the superclass.
     */
    public class DownloadSuitsTask extends AsyncTask<Void, MyApplication.WebTask, String>{
        public ApiClient jsonFetcher;
        public CategoryStore jsonStore;

        @Override
        public String doInBackground(Void... voids) {
            jsonFetcher = new ApiClient();
            jsonStore = new CategoryStore(getApplicationContext());
            // The endpoint is kept encoded and decoded at run time by StringDecoder. The second
            // argument is a fixed literal passed to ApiClient.fetch.
            JSONObject obj = jsonFetcher.fetch(StringDecoder.decode("aHR0cDovL21lZ2FtaW5kcy0wMDEtc2l0ZTExLml0ZW1wdXJsLmNvbS9zZXJ2aWNlL2dldF9jYXRlZ29yeV9pbWFnZQ=="), "K9009S");
            // The whole response object is saved as its string form, and the empty string returned
            // is not used by onPostExecute.
            jsonStore.saveSuits(obj.toString());
            return "";
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SelectSuitActivity.this);
            progressDialog.setTitle("Downloading");
            progressDialog.setMessage("Please wait while downloading images...");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String val) {
            super.onPostExecute(val);
            // The list and the adapter are rebuilt once the save has finished, so the grid reads
            // the repository afresh.
            suits = SuitRepository.getSuitItems();
            saveList.setAdapter(new SuitImageAdapter());
            if (progressDialog != null) progressDialog.dismiss();
            // Load More is hidden once the task ends.
            findViewById(R.id.btnLoadMore).setVisibility(View.GONE);
        }

        @Override
        public void onProgressUpdate(MyApplication.WebTask... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Runs on any returning result, since neither requestCode nor resultCode is checked. It
     * rebuilds the list and always starts a download, and onResume then runs setupList once more.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setupList();
        new DownloadSuitsTask().execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suit);
        setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupList();
    }

}
