/*
 * Shows saved creations in a swipeable pager and lets the user share or delete the one on screen.
 * The list of paths is copied from MyCreationActivity.imagePaths at creation. The opening page
 * comes from the "id" extra. currentPosition is a 1-based index, updated on every page change, and
 * both share paths use it to choose the file. Sharing wraps that file in a FileProvider content
 * URI with read and write grants. Deleting opens a confirmation dialog whose buttons get listeners
 * built with this activity.
 */
package norbedor.norbedor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.krishna.norbedor.Activities.BaseActivity;

import com.ralvalia.krishnaphotosuit.R;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdRequestFactory;
import unnamed.AlertDialogCompat;
import unnamed.CreationPreloader;
import unnamed.DeleteCancelListener;
import unnamed.DeleteConfirmListener;
import unnamed.FileProviderHelper;
import unnamed.GlideManager;
import unnamed.NavigationClickListener;

@SuppressLint("InflateParams")
public class CreationViewerActivity extends BaseActivity implements View.OnClickListener {

	// Variables
	public ImageView facebookShareButton, whatsAppShareButton, instagramShareButton, moreShareButton;
	public ViewPager2 pager;
	public PhotoAdapter adapter;
	public File selectedFile;
	public ArrayList<String> imagePaths;
	public Toolbar toolbar;
	/**
	 * The index is 1-based, so every lookup into imagePaths subtracts 1.
	 */
	public int currentPosition = 1;

	// Methods
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The paths are copied into this activity's own list, which the adapter and the share code
		// both read; the preloader below is given the static list instead.
		imagePaths = new ArrayList<String>();
		for (int i = 0; i < MyCreationActivity.imagePaths.size(); i++) {
			imagePaths.add(MyCreationActivity.imagePaths.get(i));
		}

		setContentView(R.layout.view_pager);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(AdRequestFactory.create(this));

		toolbar = findViewById(R.id.toolbar_viewPager);
		new CreationPreloader(this, MyCreationActivity.imagePaths);

		pager =  findViewById(R.id.pager);

		facebookShareButton = findViewById(R.id.imgFbShare);
		whatsAppShareButton = findViewById(R.id.imgWhatsAppShare);
		instagramShareButton = findViewById(R.id.imgInstashare);
		moreShareButton = findViewById(R.id.imgMoreShare);

		// The launching intent must carry extras, because getExtras() is null without them and
		// this line would throw. For example, id 2 gives currentPosition 3, and the pager then
		// opens at item 2.
		currentPosition = getIntent().getExtras().getInt("id") + 1;

		// Keeps two pages on each side of the visible page built, so nearby images are ready
		// before the user swipes to them.
		pager.setOffscreenPageLimit(2);
		// The adapter is an inner class, and it reads this activity's imagePaths directly.
		adapter = new PhotoAdapter(null);
		pager.setAdapter(adapter);
		pager.setCurrentItem((currentPosition - 1));
		pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageSelected(int position) {
				// Converts the pager's 0-based position back to the 1-based convention used by
				// currentPosition.
				currentPosition = position + 1;
			}
		});

		toolbar.setTitle("Share Image");
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
		// The toolbar is registered as the action bar, so onCreateOptionsMenu inflates its menu
		// into it.
		getDelegate().setSupportActionBar(toolbar);

		facebookShareButton.setOnClickListener(this);
		instagramShareButton.setOnClickListener(this);
		moreShareButton.setOnClickListener(this);
		whatsAppShareButton.setOnClickListener(this);

		toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_image_preview, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Only the delete item opens anything. Every item, including unhandled ones, returns true
		// and so counts as consumed.
		if (id == R.id.action_delete) {
			AlertDialogCompat.AlertDialogBuilder builder = new AlertDialogCompat.
					AlertDialogBuilder(CreationViewerActivity.this, R.style.AppDialogMain);
			AlertController.AlertParams params = builder.params;
			params.mTitle = "Delete";
			params.mMessage = "Are you sure you want to Delete this Photo?";
			DeleteConfirmListener deleteConfirmListeners = new DeleteConfirmListener(this);
			params.mPositiveButtonText = "Ok";
			params.mPositiveButtonListener = deleteConfirmListeners;
			DeleteCancelListener deleteCancelListeners = new DeleteCancelListener(this);
			params.mNegativeButtonText = "Cancle";
			params.mNegativeButtonListener = deleteCancelListeners;
			builder.create().show();
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Starts the creations list again before finishing, so leaving this screen returns the
		// user to that list.
		startActivity(new Intent(this, MyCreationActivity.class));
		finish();
		getOnBackPressedDispatcher().onBackPressed();
	}

	@Override
	public void onClick(View v) {

		String packageName = null;
		String appName = "";
		switch (v.getId()) {

			// The three app buttons differ only in the target package and the name shown in the
			// toast; shareToApp does the rest.
			case R.id.imgWhatsAppShare:
				packageName = "com.whatsapp";
				appName = "Whatsapp";
				shareToApp(packageName, appName);
				break;

			case R.id.imgFbShare:
				packageName = "com.facebook.katana";
				appName = "Facebook";
				shareToApp(packageName, appName);
				break;

			case R.id.imgInstashare:
				packageName = "com.instagram.android";
				appName = "Instagram";
				shareToApp(packageName, appName);
				break;
			case R.id.imgMoreShare:
				// This path sets no package, so the chooser lists every app that accepts an image
				// share.
				String subject = getResources().getString(R.string.app_name);
				String shareBody = "" + getString(R.string.app_name) + " Free App... Try it Now : " + "https://play.google.com/store/apps/details?id=" + getPackageName();
				{
					final Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_SUBJECT, subject);
					intent.putExtra(Intent.EXTRA_TEXT, shareBody);
					Uri uri = FileProviderHelper.getUriForFile(this, new File(imagePaths.get(currentPosition - 1)));
					intent.setType("image/jpg");

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
								Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					}

					intent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(intent, "Share Image"));
					break;
				}
		}
	}

	/**
	 * Builds the same image-plus-text share as the chooser path but limits it to packageName.
	 * Whether the app is installed is decided by asking PackageManager for that package's info; if
	 * the package is not found, a toast names the app and no intent is sent.
	 */
	public void shareToApp(String packageName, String appName) {

		String shareBody = "" + getString(R.string.app_name) + " Free App... Try it Now : " + "https://play.google.com/store/apps/details?id=" + getPackageName();
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		Uri uri = FileProviderHelper.getUriForFile(this, new File(imagePaths.get(currentPosition - 1)));
		share.setType("image/jpg");
		share.putExtra(Intent.EXTRA_STREAM, uri);

		// These grants let the receiving app open the content URI for the current image.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
					Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}

		boolean installed = true;

		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}

		if (installed) {
			// setPackage restricts the chooser to activities in that one package.
			share.setPackage(packageName);
			startActivity(Intent.createChooser(share, "Share Image"));
		} else {
			Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Maps each pager position to the path at the same index in imagePaths, and displays that file
	 * in an image view inflated from the photo layout.
	 */
	public class PhotoAdapter extends RecyclerView.Adapter {
		public PhotoAdapter(NavigationClickListener listener) {}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			((PhotoViewHolder)holder).itemView.setTag(imagePaths.get(position));

			// The loading drawable is shown as a thumbnail request until the file at this path has
			// been decoded into the view.
			GlideManager.with(CreationViewerActivity.this).load(imagePaths.get(position)).thumbnail(GlideManager.with(CreationViewerActivity.this).loadResource(R.drawable.loading)).into(((PhotoViewHolder)holder).photoView);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			// The parent is passed so the item gets correct layout params, with attachToRoot false
			// because the RecyclerView attaches the view itself.
			View inflate = LayoutInflater.from(CreationViewerActivity.this).inflate(R.layout.photo, viewGroup, false);
			PhotoViewHolder viewHolder = new PhotoViewHolder(inflate);
			return viewHolder;
		}

		@Override
		public int getItemCount() {
			return imagePaths.size();
		}

		public class PhotoViewHolder extends RecyclerView.ViewHolder {
			public AppCompatImageView photoView;

			public PhotoViewHolder(View view) {
				super(view);
				// The image view is looked up once per holder, and binding then reuses it.
				this.photoView = view.findViewById(R.id.photo);
			}
		}
	}
}
