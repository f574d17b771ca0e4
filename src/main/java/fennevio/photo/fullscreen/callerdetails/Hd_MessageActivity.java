/*
 * Full-screen view of an incoming text message. Sender, body and name come from static fields of
 * MessageReceiver, the look comes from Prefs, and the contact image files come from DBManager. The
 * background is the theme image unless a stored file exists for the sender's name. reply opens an
 * sms: intent to the sender, cancel finishes, back is ignored, and onDestroy calls
 * MessageReceiver.releaseLocks.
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
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import fennevio.photo.fullscreen.callerdetails.prefs.Prefs;
import fennevio.photo.fullscreen.callerdetails.receiver.MessageReceiver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Hd_MessageActivity extends Activity {
	public String phoneNumber;
	public Intent i;
	public TelephonyManager tm;
	TextView messageTime;
	TextView message;
	TextView number;
	Context context;
	StartAppAd startAppAd;
	LinearLayout l1;
	ArrayList<PhoneContactNumbers> nameDb;


	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.hd_message);
		StartAppAd.showSlider(this);

		nameDb = DBManager.getInstance(getApplicationContext()).getfiles();

		// Prefs must be loaded before any of its fields are read below.
		Prefs.getInstanse().loadPref(getApplicationContext());


		messageTime = (TextView) findViewById(R.id.messageTime);

		// Shows the clock time when the screen opened, in 12-hour form such as "07:05 PM", not a
		// time taken from the message.
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
		String time1 = sdf.format(dt);
		messageTime.setText(time1);
		message = (TextView) findViewById(R.id.message);
		l1 = (LinearLayout)findViewById(R.id.l1);
		l1.setBackgroundResource(Util.mThumbIds[Prefs.getInstanse().imageposition]);



		number = (TextView) findViewById(R.id.number);
		context = this;
		// This line is replaced further down by the "From :" text.
		number.setText("Mobile No :" + MessageReceiver.msg_from);

		message.setText("Message  :" + MessageReceiver.msgBody);

		// The default colour is applied first; the custom colour and size below override it only
		// when their Prefs flags are set.
		message.setTextColor(Prefs.getInstanse().custemcolor);
		number.setTextColor(Prefs.getInstanse().custemcolor);

		if(Prefs.getInstanse().isfontcolor){

			number.setTextColor(Prefs.getInstanse().messagecaller);
			message.setTextColor(Prefs.getInstanse().messagecaller);

		}
		if(Prefs.getInstanse().isfontsize){
			number.setTextSize(Prefs.getInstanse().mono);
			message.setTextSize(Prefs.getInstanse().mono);
		}

		// A null or empty name falls back to "Unknown", so sender 12345 shows as "From :Unknown
		// (12345)".
		if (MessageReceiver.name != null && !(MessageReceiver.name.equals(""))) {
			number.setText("From :" + MessageReceiver.name + " ("+ MessageReceiver.msg_from + ")");

		} else {
			number.setText("From :"+ "Unknown"+" (" + MessageReceiver.msg_from + ")");

		}
		for(int j=0; j<nameDb.size(); j++)
		{

			String contactname = nameDb.get(j).contact;

			// The null check keeps equals from running on a missing name. Each match with an
			// existing file replaces the background, so the last one wins.
			if(MessageReceiver.name != null && MessageReceiver.name.equals(contactname)){

				File imgFile = new  File(nameDb.get(j).phoneId);

				if(imgFile.exists()){

					Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

					Drawable d = new BitmapDrawable(getResources(), myBitmap);

					l1.setBackground(d);

				}

			}

		}



	}

	/**
	 * Reads the static sender, so it replies to whatever number the receiver stored most recently.
	 */
	public void reply(View _v){

		String number =	MessageReceiver.msg_from;

		startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", number, null)));
	}
	public void cancel(View _v) {

		finish();
	}
	/**
	 * The empty body keeps back from closing the screen; only cancel does.
	 */
	public void onBackPressed() {}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs however the screen ends, so MessageReceiver's locks are released each time it is
		// destroyed.
		MessageReceiver.releaseLocks();
	}
}
