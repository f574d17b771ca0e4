/*
 * Lets the user switch the incoming-call, outgoing-call and SMS features on or off and pick the
 * color and font size of the caller text. Every change is written straight into the Prefs
 * singleton and saved at once. onCreate loads Prefs first, so the checkboxes and the sample text
 * show the saved values before any listener is attached. color and font open the color picker and
 * reveal the size controls, and the ad object follows the activity's pause, resume and back
 * events.
 */
package fennevio.photo.fullscreen.callerdetails;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import fennevio.photo.fullscreen.callerdetails.prefs.Prefs;

public class Hd_Setting extends Activity {
	Button size, font, type, btncolor;
	TextView txt, txt1, txt2, txt3;
	CheckBox incomingCall, outgoingCall, incomingSms, callLog;
	public static final String TAG = "";
	Context context;
	SharedPreferences sharedPreferences;
	LinearLayout fontLay;
	StartAppAd startAppAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.hd_setting);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);

		StartAppAd.showSlider(this);

		context = Hd_Setting.this;
		// Must run before the Prefs fields below are read, or the checkboxes would show defaults
		// instead of saved values.
		Prefs.getInstanse().loadPref(getApplicationContext());

		incomingCall = (CheckBox) findViewById(R.id.chk_incomimg);
		outgoingCall = (CheckBox) findViewById(R.id.chk_outgoingcall);
		incomingSms = (CheckBox) findViewById(R.id.chk_incomingsms);
		fontLay = (LinearLayout) findViewById(R.id.fontLay);

		btncolor = (Button) findViewById(R.id.color);
		btncolor.setTextColor(Prefs.getInstanse().custemcolor);
		// The checkboxes are set before their listeners are attached, so restoring saved state
		// here does not trigger a save.
		if (Prefs.getInstanse().isIncoming) {
			incomingCall.setChecked(true);
		}

		if (Prefs.getInstanse().isOutgoing) {
			outgoingCall.setChecked(true);
		}
		if (Prefs.getInstanse().isSms) {
			incomingSms.setChecked(true);
		}
		if (Prefs.getInstanse().iscalllog) {
			callLog.setChecked(true);
		}

		incomingCall
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							final boolean isChecked) {
						// The new state is saved on every toggle, not when the screen closes.
						if (isChecked == true) {
							Prefs.getInstanse().isIncoming = true;
						} else {
							Prefs.getInstanse().isIncoming = false;
						}
						Prefs.getInstanse().savePref(getApplicationContext());
					}
				});

		outgoingCall
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							final boolean isChecked) {
						if (isChecked == true) {
							Prefs.getInstanse().isOutgoing = true;
						} else {
							Prefs.getInstanse().isOutgoing = false;
						}
						Prefs.getInstanse().savePref(getApplicationContext());
					}
				});

		incomingSms
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(final CompoundButton buttonView,
							final boolean isChecked) {
						if (isChecked == true) {
							Prefs.getInstanse().isSms = true;
						} else {
							Prefs.getInstanse().isSms = false;
						}
						Prefs.getInstanse().savePref(getApplicationContext());
					}
				});

		final TextView t1 = (TextView) findViewById(R.id.textView1);
		t1.setTextSize(Prefs.getInstanse().font_size);

		final SeekBar sk = (SeekBar) findViewById(R.id.seekBar1);
		sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// p holds the last reported progress and starts at the minimum of 5.
			int p = 5;

			// Keeps the font size at 5 or more
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Example: releasing the bar at 2 sets p to 5 and moves the bar; setProgress calls
				// onProgressChanged, which stores and saves 5.
				if (p < 5) {
					p = 5;
					sk.setProgress(p);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// This runs for every change, both drags and setProgress calls, so each step of a
				// drag is written to storage and applied to the sample text.
				p = progress;
				Prefs.getInstanse().font_size = p;
				Prefs.getInstanse().savePref(getApplicationContext());
				t1.setTextSize(p);

			}
		});

	}

	private void showColorPickerDialog() {
		// The picker always opens on white, whatever color is saved.
		int initialColor = Color.WHITE;
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
				Hd_Setting.this, initialColor,
				new ColorPickerDialog.OnColorSelectedListener() {

					@Override
					public void onColorSelected(int color) {
						// The button text previews the chosen color, which is also saved as
						// custemcolor for the caller screen.
						btncolor.setTextColor(color);
						Prefs.getInstanse().custemcolor = color;
						Prefs.getInstanse().savePref(getApplicationContext());
					}
				}

		);
		colorPickerDialog.show();

	}

	private void showToast(final int color) {
		String rgbString = "R: " + Color.red(color) + " B: "
				+ Color.blue(color) + " G: " + Color.green(color);
		Toast.makeText(this, rgbString, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Takes a single View, the signature that a layout's android:onClick needs.
	 */
	public void color(View v) {
		showColorPickerDialog();

	}

	public void font(View v) {

		// Only reveals the font layout; nothing in this class hides it again.
		fontLay.setVisibility(View.VISIBLE);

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
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up button shows an ad, loads the next one, and closes the screen.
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
