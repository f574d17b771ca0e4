/*
 * Full-screen missed-call screen. Name, number and text style come from Prefs, which is loaded
 * first in onCreate. The background is the theme image unless DBManager's list holds an existing
 * file for a contact whose name equals Prefs.name. The time shown is when the screen opened. reply
 * calls the stored number straight away, cancel finishes, and back is ignored.
 */
package fennevio.photo.fullscreen.callerdetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import fennevio.photo.fullscreen.callerdetails.prefs.Prefs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Hd_MissCallActivity extends Activity {
	public String phoneNumber;

	public Intent i;
	TextView number;
	TextView name;
	Context context;

	public static ITelephony telephonyService;
	ImageView endCall;
	ImageView anserCall;
	public static Hd_MissCallActivity act;
	StartAppAd startAppAd;
	LinearLayout l1;

	public static TextView textTimer;
	private long startTime = 0L;

	private Handler myHandler = new Handler(); 

	long timeInMillies = 0L;
	long timeSwap = 0L;
	long finalTime = 0L;
	boolean iscall=false;
	String contactId ="";
	public static boolean isattendCall=false;

	ArrayList<PhoneContactNumbers> nameDb;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before the first Prefs read, including the theme index used for the background.
		Prefs.getInstanse().loadPref(getApplicationContext());

		nameDb = DBManager.getInstance(getApplicationContext()).getfiles();

		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", true);

		setContentView(R.layout.hd_misscall);
		textTimer=(TextView) findViewById(R.id.time);

		l1 = (LinearLayout)findViewById(R.id.l1);
		l1.setBackgroundResource(Util.mThumbIds[Prefs.getInstanse().imageposition]);

		endCall = (ImageView)findViewById(R.id.exit);
		name = (TextView) findViewById(R.id.name);
		number = (TextView) findViewById(R.id.number);
		// Base colour and size come from Prefs; the two flags below override them with
		// messagecaller and mono.
		name.setTextColor(Prefs.getInstanse().custemcolor);
		name.setTextSize(Prefs.getInstanse().font_size);
		number.setTextColor(Prefs.getInstanse().custemcolor);
		number.setTextSize(Prefs.getInstanse().font_size);
		context = this;
		number.setText(Prefs.getInstanse().number);
		name.setText(Prefs.getInstanse().name);
		if(Prefs.getInstanse().isfontcolor){

			number.setTextColor(Prefs.getInstanse().messagecaller);
			name.setTextColor(Prefs.getInstanse().messagecaller);
		}
		if(Prefs.getInstanse().isfontsize){
			number.setTextSize(Prefs.getInstanse().mono);
			name.setTextSize(Prefs.getInstanse().mono);
		}

		for(int j=0; j<nameDb.size(); j++)
		{

			String contactname = nameDb.get(j).contact;

			// Prefs.name is the receiver of equals, so it must not be null. A later matching entry
			// with an existing file overrides an earlier one.
			if(Prefs.getInstanse().name.equals(contactname)){

				File imgFile = new  File(nameDb.get(j).phoneId);

				if(imgFile.exists()){

					Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

					Drawable d = new BitmapDrawable(getResources(), myBitmap);

					l1.setBackground(d);

				}

			}

		}




		// Clock time when the screen appeared, in the form "09:41 AM".
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
		String time1 = sdf.format(dt);
		textTimer.setText(time1);

	}

	public void reply(View _v){
		// ACTION_CALL places the call at once instead of opening the dialer, which needs the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Prefs.getInstanse().number));
		startActivity(intent);
	}
	public void cancel(View _v) {

		finish();

	}


	/**
	 * Back does nothing; only cancel closes this screen.
	 */
	public void onBackPressed() {}

	@Override
	public void onPause() {
		super.onPause();
		// Forwards the lifecycle event to the ad object, as onResume does below.
		startAppAd.onPause();}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();}
	
	
}
