/*
 * Drives the call screens with phone-state changes and dialled numbers, then checks what each
 * screen shows and starts. Screens appear after fixed delays, 450 ms for ringing and 802 ms for
 * outgoing, and shownAfter pins these to the millisecond. Call timers are moved on with runFor,
 * which shifts the system clock before running queued main-looper tasks.
 */
package fennevio.photo.fullscreen.callerdetails;

import static android.telephony.TelephonyManager.EXTRA_STATE_IDLE;
import static android.telephony.TelephonyManager.EXTRA_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.EXTRA_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The incoming, answered, missed, ended and outgoing call screens. */
public class CallsTest extends PhoneTestBase {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private Hd_RingingActivity ringing(String number) {
		phoneState(EXTRA_STATE_RINGING, number);
		return shownAfter(450, Hd_RingingActivity.class);
	}

	/**
	 * Checks that the screen starts exactly at millis: nothing has started after millis - 1, and
	 * the screen is there one millisecond later. For ringing this is 449 ms, then 1 ms.
	 */
	private <T extends Activity> T shownAfter(long millis, Class<T> screen) {
		idleFor(millis - 1);
		assertNull(nextStarted());
		idleFor(1);
		return shown(screen);
	}

	/** Lets the clock run on, then runs what is due, as the call timers repost themselves. */
	private static void runFor(long millis) {
		// The clock moves first, so timer tasks already queued are due when the looper runs them.
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	@Test
	public void incomingCallShowsCallerOverPhotoOrTheme() throws Exception {
		addContact("alice", "111");
		Hd_RingingActivity screen = ringing("111");
		assertEquals("alice", text(screen, R.id.name));
		assertEquals("111", text(screen, R.id.number));
		// With no stored photo, the background is the default theme colour THEME_A.
		assertEquals(THEME_A, colorOf(screen.findViewById(R.id.l1).getBackground()));

		storePhoto("alice", "111", Color.YELLOW);
		screen = ringing("111");
		// A photo stored for the contact replaces the theme on the next ringing screen.
		assertColor(Color.YELLOW, colorOf(screen.findViewById(R.id.l1).getBackground()));
	}

	@Test
	public void answerStartsTimerAndSpeakerToggles() {
		Hd_RingingActivity screen = ringing("111");
		screen.findViewById(R.id.accept).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.speakerLay).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.textTimer).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.ansLay).getVisibility());
		// 65000 ms is 65 seconds, shown as minutes and two-digit seconds: 1:05.
		runFor(65000);
		assertEquals("1:05", text(screen, R.id.textTimer));

		AudioManager audio = app.getSystemService(AudioManager.class);
		ImageView speaker = screen.findViewById(R.id.speakerImage);
		// Icons are compared by colour, so the first toggle must change the image and the second
		// must bring back the first.
		int offIcon = colorOf(speaker.getDrawable());
		speaker.performClick();
		assertTrue(audio.isSpeakerphoneOn());
		int onIcon = colorOf(speaker.getDrawable());
		assertFalse(onIcon == offIcon);
		speaker.performClick();
		assertFalse(audio.isSpeakerphoneOn());
		assertEquals(offIcon, colorOf(speaker.getDrawable()));
	}

	@Test
	public void endButtonsEndTheCallAndClose() {
		Hd_RingingActivity screen = ringing("111");
		screen.findViewById(R.id.exit).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(screen.isFinishing());
		// This platform has no ITelephony.endCall: the user learns that the call goes on.
		assertEquals("The call could not be ended", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();

		dial("222");
		Hd_OutGoingActivity outgoing = shownAfter(802, Hd_OutGoingActivity.class);
		outgoing.findViewById(R.id.aftercallend).performClick();
		// The outgoing screen finishes exactly 2000 ms after the end tap: it is not yet finishing
		// at 1999 and is finishing at 2000.
		idleFor(1999);
		assertFalse(outgoing.isFinishing());
		idleFor(1);
		assertTrue(outgoing.isFinishing());
		assertEquals("The call could not be ended", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ringingThenIdleShowsMissedCall() {
		addContact("alice", "111");
		Hd_RingingActivity screen = ringing("111");
		// Going idle straight from ringing, with no off-hook in between, closes the ringing screen
		// and opens the missed-call screen for the same caller.
		phoneState(EXTRA_STATE_IDLE, "111");
		assertTrue(screen.isFinishing());
		Hd_MissCallActivity missed = shown(Hd_MissCallActivity.class);
		assertEquals("alice", text(missed, R.id.name));
		assertEquals("111", text(missed, R.id.number));

		View window = missed.getWindow().getDecorView();
		withText(window, "Call back").performClick();
		Intent callBack = nextStarted();
		assertEquals(Intent.ACTION_CALL, callBack.getAction());
		assertEquals(Uri.parse("tel:111"), callBack.getData());
		withText(window, "Cancel").performClick();
		assertTrue(missed.isFinishing());
	}

	@Test
	public void answeredCallEndingReturnsToMainMenu() {
		Hd_RingingActivity screen = ringing("111");
		phoneState(EXTRA_STATE_OFFHOOK, "111");
		// Off-hook keeps the device awake and unlocked. Going idle after it releases that and
		// opens the main menu instead of the missed-call screen.
		assertAwakeAndUnlocked(true);
		phoneState(EXTRA_STATE_IDLE, "111");
		assertTrue(screen.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertAwakeAndUnlocked(false);
	}

	@Test
	public void outgoingCallShowsNumberNameAndTimer() {
		dial("999");
		assertEquals("Unknown", text(shownAfter(802, Hd_OutGoingActivity.class), R.id.number));

		addContact("alice", "222");
		dial("222");
		Hd_OutGoingActivity screen = shownAfter(802, Hd_OutGoingActivity.class);
		// The outgoing screen puts the dialled number in the name view and the contact's name in
		// the number view.
		assertEquals("222", text(screen, R.id.name));
		assertEquals("alice", text(screen, R.id.number));

		ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
		// Each call's listener replaces the one before.
		int listeners = 0;
		// The shadow's listener lookup is called by reflection to count call-state listeners after
		// two dials.
		for (Object listener : (Iterable<?>) ReflectionHelpers.callInstanceMethod(telephony,
				"getListenersForFlags", ClassParameter.from(int.class,
						PhoneStateListener.LISTEN_CALL_STATE))) {
			listeners++;
		}
		assertEquals(1, listeners);
		// Off-hook starts the outgoing timer, so two seconds show 0:02. Idle stops it, so five
		// more seconds still leave 0:02.
		telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		runFor(2000);
		assertEquals("0:02", text(screen, R.id.textTimer));
		telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
		runFor(5000);
		assertEquals("0:02", text(screen, R.id.textTimer));
	}
}
