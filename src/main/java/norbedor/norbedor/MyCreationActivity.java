/*
 * Lists the images saved by the app in a two-column grid and offers delete and share actions on a
 * multi-selection. onCreate resets the static lists and starts LoadImagesTask. Its background step
 * calls loadImages to fill imagePaths newest first. Its UI-thread step builds the
 * CreationPreloader adapter over that same list object and switches between the grid and the
 * empty-state layout. imagePaths and selectedPositions are static, so they are shared by every
 * instance, and the share action reads each selected position as an index into imagePaths.
 */
package norbedor.norbedor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.krishna.norbedor.Activities.BaseActivity;
import app.krishna.norbedor.SplashExit.Activities.MainActivity;

import com.ralvalia.krishnaphotosuit.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import unnamed.AlertDialogCompat;
import unnamed.CreationPreloader;
import unnamed.DeleteCancelListener;
import unnamed.DeleteConfirmListener;
import unnamed.FileProviderHelper;
import unnamed.GridItemAnimator;
import unnamed.NavigationClickListener;
import unnamed.AdRequestFactory;

public class MyCreationActivity extends BaseActivity {
    /**
     * Absolute paths of non-empty image files, newest first, replaced by a new list in every
     * onCreate and handed to the adapter as the same object.
     */
    public static ArrayList<String> imagePaths;
    /**
     * Indices into imagePaths chosen by the user; cleared in onCreate, so a selection never
     * survives a new creation of this screen.
     */
    public static ArrayList<Integer> selectedPositions = new ArrayList<>();
    public RecyclerView recyclerView;
    public MenuItem deleteItem;
    public MenuItem shareItem;
    public CreationPreloader adapter;
    public Toolbar toolbar;
    public RelativeLayout noImageLayout;
    public int selectionIndex = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycreation_activity);
        
        // The banner request is built by AdRequestFactory and loaded before any other view is set
        // up.
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest request = AdRequestFactory.create(this);
        adView.loadAd(request);
        
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar_myCreation);
        this.noImageLayout = (RelativeLayout) findViewById(R.id.rlNoImage);
        this.toolbar.setTitle("My Creation");
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        this.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        // Registering the toolbar as the action bar is what lets onCreateOptionsMenu place the
        // delete and share items on it.
        getDelegate().setSupportActionBar(this.toolbar);
        // A fresh list must exist before the task starts, because loadImages appends to it from
        // the background thread.
        imagePaths = new ArrayList<>();
        imagePaths.clear();
        selectedPositions.clear();
        // The grid has no adapter until onPostExecute runs, so the screen stays empty behind the
        // progress dialog until loading ends.
        new LoadImagesTask().execute(new Void[0]);
        this.toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    public void onStop() {
        // The keep-screen-on flag is dropped whenever the screen leaves the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    /**
     * Back explicitly opens MainActivity and finishes this screen instead of returning to whatever
     * launched it.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.multi_select_option, menu);
        this.deleteItem = menu.findItem(R.id.action_Detele);
        this.shareItem = menu.findItem(R.id.action_Share);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Appends every non-empty file in dir whose path contains .jpg, .png or .jpeg to imagePaths,
     * newest first. Files are sorted by lastModified ascending and walked from the end, so files
     * with times 10, 30 and 20 are added in the order 30, 20, 10. The test is a substring match on
     * the whole path rather than an extension check, and subfolders are not searched. When
     * listFiles returns null, for example because the folder does not exist, nothing is added.
     */
    public final void loadImages(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (int i = files.length - 1; i >= 0; i--) {
                String filePath = files[i].toString();
                File imageFile = new File(filePath);
                long len = imageFile.length();
                // Zero-length files are skipped, so the grid never receives an empty file.
                if (len > 0) {
                    if (imageFile.toString().contains(".jpg")) {
                        imagePaths.add(filePath);
                    } else if (imageFile.toString().contains(".png")) {
                        imagePaths.add(filePath);
                    } else if (imageFile.toString().contains(".jpeg")) {
                        imagePaths.add(filePath);
                    }
                }
                // Every entry is printed, including those that were skipped.
                System.out.println(filePath);
            }
            return;
        }
        // Reached only when listFiles returned null.
        System.out.println("Empty Folder");
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_Detele:
                // Delete first asks for confirmation. What Yes and No do is left to
                // DeleteConfirmListener and DeleteCancelListener, which both receive this
                // activity.
                AlertDialogCompat.AlertDialogBuilder builder = new AlertDialogCompat.AlertDialogBuilder(this, R.style.AppDialogMain);
                // The dialog is configured by writing directly into the builder's AlertParams.
                AlertController.AlertParams params = builder.params;
                params.mTitle = "Delete";
                params.mMessage = "Are you sure you want to Delete Images?";
                DeleteConfirmListener yesOption = new DeleteConfirmListener(this);
                params.mPositiveButtonText = "Yes";
                params.mPositiveButtonListener = yesOption;
                DeleteCancelListener noOption = new DeleteCancelListener(this);
                params.mNegativeButtonText = "No";
                params.mNegativeButtonListener = noOption;
                builder.create().show();
                return true;
            case R.id.action_Share:
                Intent sharingIntent = new Intent();
                sharingIntent.setAction("android.intent.action.SEND_MULTIPLE");
                sharingIntent.setType("image/*");
                sharingIntent.putExtra("android.intent.extra.TEXT", getString(R.string.app_name) + " Free App... Try it Now : https://play.google.com/store/apps/details?id=" + getPackageName());
                ArrayList<Uri> arrayList = new ArrayList<>();
                // Each selected position must be a valid index into imagePaths. For example,
                // selectedPositions [0, 3] shares the newest and the fourth-newest image.
                for (int i = 0; i < selectedPositions.size(); i++) {
                    Uri sharingUri = FileProviderHelper.getUriForFile(this, new File(imagePaths.get(selectedPositions.get(i))));
                    arrayList.add(sharingUri);
                }
                // On Android N and later, files are shared as content URIs, so the receiving app
                // needs the URI permission flags to open them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                sharingIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
                // The chooser lets the user choose the target app and always uses the same title.
                startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs loadImages off the UI thread behind a progress dialog, then wires up the grid on the UI
     * thread once the list is complete.
     */
    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        @SuppressLint("InlinedApi")
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(MyCreationActivity.this);
            this.progressDialog.setTitle("Please wait");
            this.progressDialog.setMessage("Preparing for Images");
            // The dialog cannot be dismissed, so the user cannot act on the grid before it is
            // built.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            super.onPreExecute();
        }

        public Void doInBackground(Void... params) {
            // Only the app's own folder at the root of external storage is scanned.
            loadImages(new File(Environment.getExternalStorageDirectory().getPath() + "/Krishna Photo Suit/"));
            return null;
        }

        public void onPostExecute(Void result) {
            // The dialog is cancelled only if it still exists and is showing.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
            // The adapter wraps the shared static list itself, not a copy of the paths.
            MyCreationActivity.this.adapter = new CreationPreloader(MyCreationActivity.this, MyCreationActivity.imagePaths);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(MyCreationActivity.this, 2);
            MyCreationActivity.this.recyclerView.setLayoutManager(gridLayoutManager);
            MyCreationActivity.this.recyclerView.setItemAnimator(new GridItemAnimator());
            // The grid is made visible by default and hidden again in the empty case below.
            MyCreationActivity.this.recyclerView.setVisibility(View.VISIBLE);
            // With no images, the empty-state layout is swapped in only if it is currently GONE,
            // and the grid is hidden in the same step.
            if (MyCreationActivity.imagePaths.size() == 0) {
                if (MyCreationActivity.this.noImageLayout.getVisibility() == View.GONE) {
                    MyCreationActivity.this.noImageLayout.setVisibility(View.VISIBLE);
                    MyCreationActivity.this.recyclerView.setVisibility(View.GONE);
                }
            }
            // The adapter is attached only when at least one image was found.
            if (MyCreationActivity.imagePaths.size() > 0) {
                if (MyCreationActivity.this.noImageLayout.getVisibility() == View.VISIBLE) {
                    MyCreationActivity.this.noImageLayout.setVisibility(View.GONE);
                }
                MyCreationActivity.this.recyclerView.setAdapter(MyCreationActivity.this.adapter);
            }
            super.onPostExecute(result);
        }
    }
}
