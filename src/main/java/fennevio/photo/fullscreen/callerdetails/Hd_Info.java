/*
 * Displays a fixed help text about the caller-ID features, with the action-bar home button acting
 * as Up. The StartApp ad object created in onCreate receives this activity's pause, resume and
 * back events. When Up is pressed it is told to show and load an ad before the activity finishes.
 */
package fennevio.photo.fullscreen.callerdetails;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Hd_Info extends Activity {

	StartAppAd startAppAd;
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	
		startAppAd = new StartAppAd(this);

		// The SDK is initialised before the layout is set and before the slider is shown on this
		// activity.
		StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.hd_info);
		StartAppAd.showSlider(this);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The Up arrow is shown while the app icon itself stays hidden.
		getActionBar().setDisplayShowHomeEnabled(false);

		
		TextView hdinfo =(TextView) findViewById(R.id.text);
		hdinfo.setText("1. Click on \"Caller ID\" to choose HD photo for your contacts.\n\n2. When you get or make a phone call or get any message, it will show HD photo that you choose.\n\n3. It will show \"Default photo\" if you don't set HD photo for your contacts.\n\n4. You can choose default theme from \"Theme\", which will show default HD photo for your contacts.\n\n5. You can enable or disable HD Caller Id and also can Customise (font color & font size) the caller Name & Number from \"Setting\".");
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();}


	/**
	 * The ad sees the back press before the default handling closes the activity.
	 */
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// android.R.id.home is the Up button enabled in onCreate; returning true consumes it, and
		// any other item falls through to the superclass.
		case android.R.id.home:
			startAppAd.showAd();
			startAppAd.loadAd();
			finish();
			return true;

		default:
			break;
		}


		return super.onOptionsItemSelected(item);
	}
}
