/*
 * Shows the drawables of Util.mThumbIds as a grid of tiles, each decoded at a reduced size. A tap
 * stores the tapped index in the Prefs singleton, saves it and closes the screen. Prefs is loaded
 * from storage before any tap can change and save it. The StartApp ad object made in onCreate is
 * passed the pause, resume and back events, and the Up button shows an ad before closing.
 */
package fennevio.photo.fullscreen.callerdetails;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import fennevio.photo.fullscreen.callerdetails.prefs.Prefs;

/**
 * Lets the user pick one of Util.mThumbIds as the default photo. The chosen position is saved as
 * Prefs.imageposition.
 */
public class Hd_ThemeActivity extends Activity {

	StartAppAd startAppAd;
	GridView gridView;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.caller_theme);
		StartAppAd.showSlider(this);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);
		Prefs.getInstanse().loadPref(getApplicationContext());

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new BaseAdapter() {

			public int getCount() {
				return Util.mThumbIds.length;
			}

			public Object getItem(int position) {
				return Util.mThumbIds[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// Each call makes a new tile, 300 pixels high, decoded for a 100 by 100 request
				// and then centre-cropped.
				ImageView imageView = new ImageView(Hd_ThemeActivity.this);
				imageView.setLayoutParams(new GridView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 300));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageBitmap(decodeSampledBitmapFromResource(
						getResources(), Util.mThumbIds[position], 100, 100));
				return imageView;
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The adapter position is also the index into Util.mThumbIds, since getItem and
				// getItemId both use it directly.
				Prefs.getInstanse().imageposition = position;
				Prefs.getInstanse().savePref(getApplicationContext());
				finish();
			}
		});
	}

	/**
	 * Reads the bounds first, then decodes with the largest power-of-two sample size that keeps
	 * both sides at least the asked size.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
			int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight; no pixels are decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		int inSampleSize = 1;
		// Example: a 1000 by 800 image asked at 100 by 100 doubles to 2, 4 and 8; 800 / 16 = 50
		// would fall below 100, so it decodes at one eighth, about 125 by 100. An image smaller
		// than the request keeps 1.
		while (options.outHeight / (inSampleSize * 2) >= reqHeight
				&& options.outWidth / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onBackPressed() {
		// The ad gets the back press before the activity handles it and finishes.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			startAppAd.showAd();
			startAppAd.loadAd();
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
