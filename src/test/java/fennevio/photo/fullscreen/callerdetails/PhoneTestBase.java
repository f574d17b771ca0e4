package fennevio.photo.fullscreen.callerdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;

import fennevio.photo.fullscreen.callerdetails.prefs.Prefs;
import fennevio.photo.fullscreen.callerdetails.receiver.MessageReceiver;
import fennevio.photo.fullscreen.callerdetails.receiver.PhoneCallReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import standin.PhoneDataProvider;

/**
 * The phone as the app finds it after its first start: the stand-in phone data registered, the
 * app's database created, and no state left from an earlier test in the app's statics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PhoneTestBase {

	static final int THEME_A = 0xFF8B0000, THEME_D = 0xFF4B0082;

	Application app;

	@Before
	public void startPhone() throws Exception {
		app = RuntimeEnvironment.getApplication();
		setStatic(DBManager.class, "_instance", null);
		setStatic(Prefs.class, "_instance", new Prefs());
		Util.speakerOff = true;
		Util.isCalled = Util.isMisscall = false;
		Util.textTimeru = null;
		MainActivity.self = null;
		Hd_RingingActivity.act = null;
		Hd_OutGoingActivity.act = null;
		PhoneCallReceiver.wakeLock = MessageReceiver.wakeLock = null;
		registerPhoneData();
		DBManager.getInstance(app).init();
	}

	/** Starts the manifest's launcher activity as the phone's launcher does. */
	static Activity startFromLauncher() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(Class.forName(
				launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		idle();
		return activity;
	}

	MainActivity launch() throws Exception {
		return (MainActivity) startFromLauncher();
	}

	MainActivity menuAfterGuideline() throws Exception {
		MainActivity main = launch();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE)
				.performClick();
		idle();
		return main;
	}

	/** Taps a main menu button and returns the intent it starts. */
	Intent tapMenu(int id) throws Exception {
		menuAfterGuideline().findViewById(id).performClick();
		return nextStarted();
	}

	/** Opens a screen from the main menu, as the user does. */
	<T extends Activity> T fromMenu(int id, Class<T> screen) throws Exception {
		menuAfterGuideline().findViewById(id).performClick();
		return shown(screen);
	}

	/** The phone's broadcast of a call state, with the caller's number. */
	void phoneState(String state, String number) {
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		idle();
	}

	/** The phone's broadcast when the user dials a number. */
	void dial(String number) {
		app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
				.putExtra(Intent.EXTRA_PHONE_NUMBER, number));
		idle();
	}

	/** The phone's broadcast of a received SMS, given as hex SMS-DELIVER pdus. */
	void sms(String... hexPdus) {
		byte[][] pdus = new byte[hexPdus.length][];
		for (int i = 0; i < pdus.length; i++) {
			pdus[i] = new byte[hexPdus[i].length() / 2];
			for (int j = 0; j < pdus[i].length; j++) {
				pdus[i][j] = (byte) Integer.parseInt(hexPdus[i].substring(2 * j, 2 * j + 2), 16);
			}
		}
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", pdus));
		idle();
	}

	/** Builds the screen that the app started, from the intent it started it with. */
	<T extends Activity> T shown(Class<T> screen) {
		Intent intent = nextStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void registerPhoneData() {
		for (String authority : new String[] { ContactsContract.AUTHORITY, CallLog.AUTHORITY,
				MediaStore.AUTHORITY }) {
			Robolectric.setupContentProvider(PhoneDataProvider.class, authority);
		}
	}

	static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	long addContact(String name, String... numbers) {
		ContentValues contact = new ContentValues();
		contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		long id = Long.parseLong(app.getContentResolver()
				.insert(ContactsContract.Contacts.CONTENT_URI, contact).getLastPathSegment());
		for (String number : numbers) {
			ContentValues phone = new ContentValues();
			phone.put(Phone.CONTACT_ID, id);
			phone.put(Phone.NUMBER, number);
			app.getContentResolver().insert(Phone.CONTENT_URI, phone);
		}
		return id;
	}

	/** A real JPEG of one colour, as a camera or the gallery leaves it. */
	static File writeImage(File file, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file;
	}

	/** A photo already chosen for a contact, as the Caller ID screen records it. */
	void storePhoto(String name, String number, int color) throws Exception {
		PhoneContactNumbers row = new PhoneContactNumbers();
		row.name = name;
		row.contact = number;
		row.phoneId = writeImage(new File(app.getFilesDir(), name + ".jpg"), color).getPath();
		DBManager.getInstance(app).addFile(row);
	}

	Uri addGalleryImage(File file) {
		ContentValues image = new ContentValues();
		image.put(MediaStore.MediaColumns.DATA, file.getPath());
		return app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
	}

	/** Waits for the contact list that ContactActivity loads on its own thread. */
	static void waitForContacts(ContactActivity activity) throws InterruptedException {
		View progress = activity.findViewById(R.id.progresslayout);
		for (int i = 0; i < 500 && progress.getVisibility() != View.GONE; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(View.GONE, progress.getVisibility());
	}

	/** The view that shows this text, as a user finds a button. */
	static View withText(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(text, 1, found.size());
		return found.get(0);
	}

	/** The app's wake lock is held, and the lock screen kept away, just while expected. */
	void assertAwakeAndUnlocked(boolean expected) {
		assertEquals(expected, ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(expected, !shadowOf(app.getSystemService(KeyguardManager.class)
				.newKeyguardLock("test")).isEnabled());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** The colour at the centre of a drawable that shows a bitmap. */
	static int colorOf(Drawable d) {
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** JPEG shifts a colour a little. */
	static void assertColor(int expected, int actual) {
		assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected),
				Math.abs(Color.red(expected) - Color.red(actual)) < 12
						&& Math.abs(Color.green(expected) - Color.green(actual)) < 12
						&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
	}
}
