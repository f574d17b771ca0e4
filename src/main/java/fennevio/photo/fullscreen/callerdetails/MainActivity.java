/*
 * Home screen: it prepares the database and Prefs, then wires seven image buttons that open the
 * contact picker, the theme, settings and info screens, a feedback mail, a share chooser with the
 * store link, or the developer's store page. Most of these buttons show an ad and load the next
 * one before they act; the caller ID button does not. When Prefs.dlg is 1, a guideline dialog
 * appears, and its OK button sets dlg to 2 and saves, so the dialog does not appear again. Back
 * opens a dialog that offers to rate the app in the store or to leave for the home screen.
 */
package fennevio.photo.fullscreen.callerdetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import fennevio.photo.fullscreen.callerdetails.prefs.Prefs;

public class MainActivity extends Activity {

	ImageView caller_id, themes, settings, info, feedback, share, moreapps;
	Context context;
	Intent intent;
	StartAppAd startAppAd;
	// Finished by PhoneCallReceiver when a call rings.
	public static MainActivity self;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first in onCreate, so the reference exists even if a later step fails.
		self = this;
		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		// The splash call receives savedInstanceState and runs before setContentView.
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.activity_main);
		StartAppAd.showSlider(this);
		getActionBar().setDisplayHomeAsUpEnabled(false);
		getActionBar().setDisplayShowHomeEnabled(true);
		caller_id = (ImageView) findViewById(R.id.caller);
		themes = (ImageView) findViewById(R.id.theme);
		settings = (ImageView) findViewById(R.id.settings);
		info = (ImageView) findViewById(R.id.info);
		feedback = (ImageView) findViewById(R.id.feed);
		share = (ImageView) findViewById(R.id.share);
		moreapps = (ImageView) findViewById(R.id.moreapps);
		context = this;
		// The database is initialised here, before any screen opened from this one reads it.
		DBManager.getInstance(getApplicationContext()).init();
		// Prefs must be loaded before the dlg check at the end of onCreate, or that check would
		// see the default value.
		Prefs.getInstanse().loadPref(getApplicationContext());

		settings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// showAd displays the ad that is ready, and loadAd prepares the next one.
				startAppAd.showAd();
				startAppAd.loadAd();
				intent = new Intent(getApplicationContext(),
						Hd_Setting.class);
				startActivity(intent);

			}
		});

		caller_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				intent = new Intent(getApplicationContext(),
						ContactActivity.class);
				startActivity(intent);
			}
		});

		themes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				startAppAd.loadAd();
				intent = new Intent(getApplicationContext(),
						Hd_ThemeActivity.class);
				startActivity(intent);
			}
		});

		info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				startAppAd.loadAd();
				intent = new Intent(getApplicationContext(),
						Hd_Info.class);
				startActivity(intent);
			}
		});
		feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				startAppAd.loadAd();
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.setType("plain/text");
				sendIntent.setData(Uri.parse("feedback@mail.example"));
				// The intent names one mail app's compose screen by package and class; if that app
				// is missing, startActivity throws ActivityNotFoundException, which is not caught
				// here.
				sendIntent
				.setClassName("com.google.android.gm",
						"com.google.android.gm.ComposeActivityGmail");
				sendIntent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "feedback@mail.example" });
				sendIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Feedback Regarding to HD CALLER ID");
				sendIntent.putExtra(Intent.EXTRA_TEXT,
						"Insert Your Feedback Here.. :-)");
				startActivity(sendIntent);
			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				startAppAd.loadAd();
				Intent Email = new Intent(Intent.ACTION_SEND);
				Email.setType("text/plain");
				Email.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
				Email.putExtra(Intent.EXTRA_SUBJECT,
						"Share Hd Caller ID With Your Friends...");
				Email.putExtra(Intent.EXTRA_TEXT,
						"play.google.com/store/apps/details?id=fennevio.photo.fullscreen.callerdetails");
				// The chooser lets the user pick any app that handles ACTION_SEND with text/plain.
				startActivity(Intent.createChooser(Email, "Share Via:"));
			}
		});
		moreapps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				startAppAd.loadAd();
				Intent more = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
				startActivity(more);
			}
		});
		// Only the value 1 shows the guideline; any other value skips it.
		if (Prefs.getInstanse().dlg == 1) {
			openAlert(moreapps);
		}
	}

	private void openAlert(View view) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Guideline");

		alertDialogBuilder
				.setMessage("1. Click on \"Caller ID\" to choose HD photo for your contacts.\n\n2. When you get or make a phone call or get any message, it will show HD photo that you choose.\n\n3. It will show \"Default photo\" if you don't set HD photo for your contacts.\n\n4. You can choose default theme from \"Theme\", which will show default HD photo for your contacts.\n\n5. You can enable or disable HD Caller Id and also can Customise (font color & font size) the caller Name & Number from \"Setting\".");

		alertDialogBuilder.setNegativeButton("OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Setting dlg to 2 and saving means the next onCreate skips the dialog.
				Prefs.getInstanse().dlg = 2;
				Prefs.getInstanse().savePref(
						getApplicationContext());
				dialog.cancel(); 
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});


		AlertDialog alertDialog = alertDialogBuilder.create();

		// show alert
		alertDialog.show();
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
		// super.onBackPressed is not called, so back only opens this dialog; the activity closes
		// only through the Exit button.
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				this);
		// Icon Of Alert Dialog
		alertDialogBuilder.setIcon(R.drawable.fennevio_icon);
		// Title Of Alert Dialog
		alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
		// Message Of Alert Dialog
		alertDialogBuilder
		.setMessage("Support Us Via!!!!!")
		.setCancelable(true)
		.setPositiveButton(
				getResources().getString(R.string.Rate_Now),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						startAppAd.showAd();
						startAppAd.loadAd();
						dialog.cancel();
						// To Open The Market Application
						try {
							// If no app handles market: links, startActivity throws and the catch
							// shows a toast instead.
							Intent viewMarket = new Intent(Intent.ACTION_VIEW);
							viewMarket.setData(Uri
									.parse("market://details?id="
											+ getPackageName()));
							startActivity(viewMarket);
						} catch (Exception e) {
							// To Handle The Exception
							Toast.makeText(getApplicationContext(),
									"Need to install Google Play..",
									Toast.LENGTH_LONG).show();
						}
					}
				})
				.setNegativeButton(getResources().getString(R.string.Exit),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						dialog.cancel();
						// After finishing, the home launcher is started in a new task, so the app
						// moves to the background instead of returning to an earlier screen.
						MainActivity.this.finish();
						startAppAd.showAd();
						startAppAd.loadAd();
						Intent i = new Intent(Intent.ACTION_MAIN);
						i.addCategory(Intent.CATEGORY_HOME);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
					}
				});
		final AlertDialog alertDialog = alertDialogBuilder.create();
		// Show Alert Dialog
		alertDialog.show();
	}

}
