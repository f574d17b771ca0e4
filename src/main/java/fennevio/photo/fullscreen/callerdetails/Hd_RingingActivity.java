/*
 * Shows a full-screen incoming-call screen for the number and name that PhoneCallReceiver holds in
 * static fields, styled from Prefs (theme background, text color and size), and uses a saved image
 * as the background when a stored entry's contact name matches the caller's name. Pressing accept
 * broadcasts a headset media-button event, swaps in the speaker and contact controls, and starts
 * an elapsed-time display driven by a Handler. Pressing end ends the call by reflection on
 * TelephonyManager, opens MainActivity and finishes. The activity publishes itself and its timer
 * view in static fields, and each creation writes the caller's name and number into Prefs and
 * saves them.
 */
package fennevio.photo.fullscreen.callerdetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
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
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import fennevio.photo.fullscreen.callerdetails.prefs.Prefs;
import fennevio.photo.fullscreen.callerdetails.receiver.PhoneCallReceiver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Hd_RingingActivity extends Activity {
	TextView name, number;
	public String phoneNumber;
	LinearLayout l1, speakerLay, ansLay, contactLay;
	ImageView speakerImage;
	Context context;
	/**
	 * Public and static, so code outside this class can reach the running screen; only onCreate
	 * assigns it, so it still points at this instance after finish until another onCreate replaces
	 * it.
	 */
	public static Hd_RingingActivity act;
	ArrayList<PhoneContactNumbers> nameDb;
	public Intent i;

	StartAppAd startAppAd;
	/**
	 * Stays null until blockCall runs, then holds the interface that blockCall fetched by
	 * reflection.
	 */
	public static ITelephony telephonyService;
	/**
	 * startTime is the uptime at the moment of answering; timeSwap is added to every reading, but
	 * nothing in this class assigns it, so the display shows time since answering.
	 */
	private long startTime = 0L;
	private Handler myHandler = new Handler();
	long timeInMillies = 0L;
	long timeSwap = 0L;
	long finalTime = 0L;
	public static TextView textTimer;
	ImageView anserCall, endCall;
	boolean iscall = false;
	public static boolean isattendCall = false;
	/**
	 * Filled by fetchContactIdFromPhoneNumber; because it starts empty, a lookup with no match
	 * leaves it empty and the check on its length fails.
	 */
	String contactId = "";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each entry pairs a contact name with an image file path held in phoneId.
		nameDb = DBManager.getInstance(getApplicationContext()).getfiles();

		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

		setContentView(R.layout.hd_ringing);
		StartAppAd.showSlider(this);
		speakerImage = (ImageView) findViewById(R.id.speakerImage);
		speakerLay = (LinearLayout) findViewById(R.id.speakerLay);
		ansLay = (LinearLayout) findViewById(R.id.ansLay);
		contactLay = (LinearLayout) findViewById(R.id.contactLay);

		act = Hd_RingingActivity.this;
		textTimer = (TextView) findViewById(R.id.textTimer);
		anserCall = (ImageView) findViewById(R.id.accept);
		l1 = (LinearLayout) findViewById(R.id.l1);

		// imageposition must be a valid index into Util.mThumbIds, or this line throws before the
		// screen is built.
		l1.setBackgroundResource(Util.mThumbIds[Prefs.getInstanse().imageposition]);

		endCall = (ImageView) findViewById(R.id.exit);
		name = (TextView) findViewById(R.id.name);
		number = (TextView) findViewById(R.id.number);

		// These are the defaults; the isfontcolor and isfontsize checks below replace them with
		// messagecaller and mono when those flags are set.
		name.setTextColor(Prefs.getInstanse().custemcolor);
		name.setTextSize(Prefs.getInstanse().font_size);
		number.setTextColor(Prefs.getInstanse().custemcolor);
		number.setTextSize(Prefs.getInstanse().font_size);

		context = Hd_RingingActivity.this;

		number.setText(PhoneCallReceiver.incommingNumber);
		name.setText(PhoneCallReceiver.incomingName);
		// The name is copied into Prefs before the matching loop, which compares against Prefs
		// name, so incomingName must not be null here or the equals call fails.
		Prefs.getInstanse().name = PhoneCallReceiver.incomingName;
		Prefs.getInstanse().number = PhoneCallReceiver.incommingNumber;
		Prefs.getInstanse().savePref(context.getApplicationContext());

		if (Prefs.getInstanse().isfontcolor == true) {
			number.setTextColor(Prefs.getInstanse().messagecaller);
			name.setTextColor(Prefs.getInstanse().messagecaller);
		}
		if (Prefs.getInstanse().isfontsize == true) {
			number.setTextSize(Prefs.getInstanse().mono);
			name.setTextSize(Prefs.getInstanse().mono);
		}

		// Every entry whose contact name matches and whose file exists replaces the background, so
		// the last match wins; for example, two entries named "Ann" that both have files leave the
		// second one's image showing, and a missing file keeps the theme background.
		for (int j = 0; j < nameDb.size(); j++) {
			String contactname = nameDb.get(j).contact;
			if (Prefs.getInstanse().name.equals(contactname)) {
				File imgFile = new File(nameDb.get(j).phoneId);
				if (imgFile.exists()) {
					Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
							.getAbsolutePath());
					Drawable d = new BitmapDrawable(getResources(), myBitmap);
					l1.setBackground(d);
				}
			}
		}

		// The timer stays hidden until accept is pressed.
		textTimer.setVisibility(View.INVISIBLE);
		anserCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					speakerLay.setVisibility(View.VISIBLE);
					textTimer.setVisibility(View.VISIBLE);
					// Simulates a headset button press to pick up the call
					Intent answer = new Intent(Intent.ACTION_MEDIA_BUTTON);
					answer.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
							KeyEvent.ACTION_UP,
							KeyEvent.KEYCODE_HEADSETHOOK));
					context.sendOrderedBroadcast(answer, null);

					// The start time is reset on each answer; uptimeMillis counts from boot and
					// leaves out deep sleep.
					startTime = SystemClock.uptimeMillis();
					// A zero delay queues the first tick on the main looper, so the display starts
					// at 0:00 right away.
					myHandler.postDelayed(updateTimerMethod, 0);
					iscall = true;
					// The answer controls are replaced by the contact controls, and the end button
					// changes its image for the active call.
					ansLay.setVisibility(View.GONE);
					contactLay.setVisibility(View.VISIBLE);
					endCall.setImageResource(R.drawable.endcall);

				} catch (Exception e) {
				}
			}
		});

		// The returned string is the contactId field itself, so the URI below, which is built from
		// contactId, names the same contact.
		String foundContactId = fetchContactIdFromPhoneNumber(PhoneCallReceiver.incommingNumber);
		if (foundContactId.length() > 0) {
			Uri my_contact_Uri = Uri.withAppendedPath(
					ContactsContract.Contacts.CONTENT_URI,
					String.valueOf(contactId));
			InputStream photo_stream = ContactsContract.Contacts
					.openContactPhotoInputStream(getContentResolver(),
							my_contact_Uri);
			// openContactPhotoInputStream returns null when the contact has no photo, and in that
			// case nothing is read.
			if (photo_stream != null) {
				BufferedInputStream buf = new BufferedInputStream(photo_stream);
				BitmapFactory.decodeStream(buf);
				try {
					buf.close();
				} catch (IOException e) {
				}
			}

		}

		endCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// TelephonyManager is obtained from the receiver's context, not from this
				// activity, so PhoneCallReceiver.context must be set before the end button is
				// pressed.
				blockCall(PhoneCallReceiver.context);
				Intent intent = new Intent(
						Hd_RingingActivity.this, MainActivity.class);
				startActivity(intent);
				Util.isCalled = true;
				finish();
			}
		});
	}

	/**
	 * Worked example: a finalTime of 125400 ms gives 125 seconds, which is 2 minutes and 5
	 * seconds, shown as "2:05". Each run posts itself again with no delay, so it repeats on every
	 * pass of the main looper; nothing in this class removes it.
	 */
	private Runnable updateTimerMethod = new Runnable() {

		public void run() {
			timeInMillies = SystemClock.uptimeMillis() - startTime;
			finalTime = timeSwap + timeInMillies;
			int seconds = (int) (finalTime / 1000);
			int minutes = seconds / 60;
			seconds = seconds % 60;
			textTimer.setText("" + minutes + ":"
					+ String.format("%02d", seconds));
			myHandler.postDelayed(this, 0);
		}
	};

	/**
	 * The contacts app's entry screen is named by an explicit component; if no such activity
	 * exists, startActivity throws ActivityNotFoundException.
	 */
	public void contacts(View v) {
		Intent i = new Intent();
		i.setComponent(new ComponentName("com.android.contacts",
				"com.android.contacts.DialtactsContactsEntryActivity"));
		i.setAction("android.intent.action.MAIN");
		i.addCategory("android.intent.category.LAUNCHER");
		i.addCategory("android.intent.category.DEFAULT");
		startActivity(i);
	}

	// Ends the current call through the hidden ITelephony interface
	public void blockCall(Context c) {
		TelephonyManager telephony = (TelephonyManager) c
				.getSystemService(Context.TELEPHONY_SERVICE);
		Class<?> k;

		try {
			// getDeclaredMethod finds only methods declared on this exact runtime class, not
			// inherited ones; setAccessible is needed because the method is not public.
			k = Class.forName(telephony.getClass().getName());
			Method m;

			m = k.getDeclaredMethod("getITelephony");
			m.setAccessible(true);

			telephonyService = (ITelephony) m.invoke(telephony);

			telephonyService.endCall();

		} catch (Exception | NoSuchMethodError e) {

			// The call then stays active: the user is told so.
			e.printStackTrace();
			Toast.makeText(this, "The call could not be ended", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Util.speakerOff is a shared flag, and each tap flips both the flag and the speakerphone; the
	 * mode is set to MODE_IN_CALL on every tap. After the speaker is turned on, the speakeroff
	 * drawable is shown, and the reverse on the next tap.
	 */
	public void speaker(View v) {
		AudioManager audioManager = (AudioManager) Hd_RingingActivity.this
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(AudioManager.MODE_IN_CALL);

		if (Util.speakerOff == true) {
			audioManager.setSpeakerphoneOn(true);
			Util.speakerOff = false;
			speakerImage.setImageResource(R.drawable.speakeroff);
		} else {
			audioManager.setSpeakerphoneOn(false);
			Util.speakerOff = true;
			speakerImage.setImageResource(R.drawable.speakeron);
		}
	}

	/**
	 * PhoneLookup's filter URI matches the number against stored numbers in any format; the number
	 * is URI-encoded so characters such as '+' or '#' survive. When several rows match, the loop
	 * keeps the _ID of the last one.
	 */
	public String fetchContactIdFromPhoneNumber(String phoneNumber) {
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(phoneNumber));
		Cursor cursor = getContentResolver().query(uri,
				new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID },
				null, null, null);

		if (cursor.moveToFirst()) {
			do {
				contactId = cursor.getString(cursor
						.getColumnIndex(ContactsContract.PhoneLookup._ID));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contactId;
	}

}
