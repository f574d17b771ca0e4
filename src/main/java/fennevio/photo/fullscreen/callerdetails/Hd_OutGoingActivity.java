/*
 * Full-screen screen shown during an outgoing call. onCreate loads Prefs, stores its timer view in
 * Util.textTimeru and itself in the static act, and styles the name and number from Prefs. The
 * background is the theme image unless DBManager's list has an existing file for
 * OutgoingCallReceiver.OutgoingName. The end-call button ends the call through the hidden
 * ITelephony interface using OutgoingCallReceiver.context, then finishes the screen two seconds
 * later. speaker toggles the speakerphone using the shared Util.speakerOff flag.
 */
package fennevio.photo.fullscreen.callerdetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import fennevio.photo.fullscreen.callerdetails.prefs.Prefs;
import fennevio.photo.fullscreen.callerdetails.receiver.OutgoingCallReceiver;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Hd_OutGoingActivity extends Activity {
	public String phoneNumber;

	public Intent intent;
	Button showpad;
	ImageView speaker;
	TextView number;
	TextView name;
	Context context;
	public static ITelephony telephonyService;
	Button endCall;
	Button afterEndcall;
	Button callSpeakerOne;
	Handler  callActionHandler = new Handler();
	public static Hd_OutGoingActivity act = null;
	LinearLayout l1;
	public static boolean isCancel;
	StartAppAd startAppAd;
	TextView textTimer;
	ArrayList<PhoneContactNumbers> nameDb;
	boolean iscall = false;
	String TAG = "HdCaller";
	String contactId = "";
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.hd_outgoing);
		StartAppAd.showSlider(this);

		textTimer = (TextView) findViewById(R.id.textTimer);
		// These views and this instance are shared through static fields with code outside this
		// class.
		Util.textTimeru =  textTimer;
		act = this;
		Prefs.getInstanse().loadPref(getApplicationContext());

		nameDb = DBManager.getInstance(getApplicationContext()).getfiles();

		speaker = (ImageView)findViewById(R.id.speaker);
		l1 = (LinearLayout)findViewById(R.id.l1);
		l1.setBackgroundResource(Util.mThumbIds[Prefs.getInstanse().imageposition]);
		name = (TextView) findViewById(R.id.name);
		number = (TextView) findViewById(R.id.number);
		name.setTextColor(Prefs.getInstanse().custemcolor);
		name.setTextSize(Prefs.getInstanse().font_size);
		number.setTextColor(Prefs.getInstanse().custemcolor);
		number.setTextSize(Prefs.getInstanse().font_size);
		afterEndcall =  (Button) findViewById(R.id.aftercallend);


		context = this;
		// The name view gets the dialled number and the number view gets the contact name from the
		// receiver.
		name.setText(Prefs.getInstanse().outgoingnumber);

		number.setText(OutgoingCallReceiver.OutgoingName);

		if(Prefs.getInstanse().isfontcolor){

			number.setTextColor(Prefs.getInstanse().messagecaller);
			name.setTextColor(Prefs.getInstanse().messagecaller);

		}
		if(Prefs.getInstanse().isfontsize){
			number.setTextSize(Prefs.getInstanse().mono);
			name.setTextSize(Prefs.getInstanse().mono);
		}

		afterEndcall.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// With no stored receiver context, the tap does nothing.
				if(OutgoingCallReceiver.context != null){
					blockCall(OutgoingCallReceiver.context);

					// The screen finishes 2000 ms after the tap, whether or not blockCall managed
					// to end the call.
					callActionHandler.postDelayed(runRingingActivity, 2000);

				}
			}
		});
		// The lookup also stores its result in the contactId field.
		fetchContactIdFromPhoneNumber(Prefs.getInstanse().outgoingnumber);
		
		for(int j=0; j<nameDb.size(); j++)
		{

			String contactname = nameDb.get(j).contact;

			// OutgoingName must not be null here. The last matching entry with an existing file
			// sets the background.
			if(OutgoingCallReceiver.OutgoingName.equals(contactname)){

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
	 * Posted by the end-call click, so the screen closes after the delay.
	 */
	Runnable runRingingActivity =new Runnable() {
		public void run() {
			finish();
		}
	};

	/**
	 * Back is ignored while this screen is up.
	 */
	public void onBackPressed() {}

	/**
	 * Ends the current call through the hidden ITelephony interface, which is reached by
	 * reflection on TelephonyManager. On any failure, such as a missing method or denied access,
	 * the call stays up and the user is told so.
	 */
	public void blockCall(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		try {
			// Java reflection to gain access to TelephonyManager's
			// ITelephony getter
			Class c = Class.forName(tm.getClass().getName());
			// getDeclaredMethod finds the method whatever its access level, and setAccessible lets
			// invoke call it if it is not public.
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			telephonyService = (ITelephony) m.invoke(tm);

			telephonyService.endCall();

		} catch (Exception | NoSuchMethodError e) {
			e.printStackTrace();
			Toast.makeText(this, "The call could not be ended", Toast.LENGTH_LONG).show();
		}

	}

	
	public void speaker(View _v) {

		AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// The audio mode is set on every tap, before the toggle.
		audioManager.setMode(AudioManager.MODE_IN_CALL);


		// true means the speaker is currently off. A tap turns it on, shows the speakeroff icon
		// and clears the flag, and the next tap reverses this. The flag lives in Util, so its
		// state outlasts this activity.
		if(Util.speakerOff){

			audioManager.setSpeakerphoneOn(true);
			speaker.setImageResource(R.drawable.speakeroff);
			Util.speakerOff=false;
		}
		else{

			audioManager.setSpeakerphoneOn(false);
			speaker.setImageResource(R.drawable.speakeron);
			
			Util.speakerOff=true;
		}


	}
	
	/**
	 * Looks the number up through ContactsContract.PhoneLookup and returns the contact _ID. With
	 * several rows the last row's id wins. With none, contactId keeps its earlier value, which
	 * starts as "".
	 */
	public String fetchContactIdFromPhoneNumber(String phoneNumber) {
	     Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
	               Uri.encode(phoneNumber));

	     Cursor cursor = getContentResolver().query(uri, new String[] {
	               ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID }, null, null, null);

	     // moveToFirst returns false on an empty result, so the loop is skipped.
	     if (cursor.moveToFirst()) {
	         do {
	             contactId = cursor.getString(
	                      cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
	         } while (cursor.moveToNext());
	     }
	     // The cursor is closed on both paths before the id is returned.
	     cursor.close();
	     return contactId;
	}

	

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();}

}
