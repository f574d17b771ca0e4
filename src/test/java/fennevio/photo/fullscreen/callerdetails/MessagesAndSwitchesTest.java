/*
 * These tests check the message screen and the Settings switches by driving the app the way the
 * phone would. sms() broadcasts received-message pdus, the app's receiver starts a screen, and
 * nextStarted() pops the intent it started so that Robolectric can build that screen. The first
 * test checks the sender line, the joined body, the Reply intent, and that back is ignored while
 * Cancel closes the screen. It also checks that the wake lock and keyguard are released on
 * destroy. The second test unchecks all three switches and checks that no broadcast leads to a
 * started screen.
 */
package fennevio.photo.fullscreen.callerdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import fennevio.photo.fullscreen.callerdetails.receiver.MessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The message screen, and the Settings switches that turn the screens off. */
public class MessagesAndSwitchesTest extends PhoneTestBase {

	// One SMS from +31641600986 in two pdus: "How are " and "you?".
	static final String HOW_ARE = "07911326040000F0040B911346610089F6000020806291731408"
			+ "08C8F71D14969741";
	static final String YOU = "07911326040000F0040B911346610089F6000020806291731408"
			+ "04F977FD07";
	// "Call me" from +31612345678, who is no contact.
	static final String CALL_ME = "07911326040000F0040B911316325476F8000020806291731408"
			+ "07C3309B0D6A9701";

	/**
	 * Casts the view to TextView, so an id that names any other kind of view fails the test with a
	 * ClassCastException.
	 */
	private static String text(Hd_MessageActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void smsShowsSenderAndBodyAndReplies() throws Exception {
		addContact("alice", "+31641600986");
		// Both pdus go out in one broadcast, and the body asserted below is their two parts
		// joined.
		sms(HOW_ARE, YOU);
		// Building from the intent the receiver started gives the screen exactly what the app
		// handed it.
		ActivityController<Hd_MessageActivity> controller = Robolectric.buildActivity(
				Hd_MessageActivity.class, nextStarted()).setup();
		Hd_MessageActivity screen = controller.get();
		// The screen must hold the latest wake lock and have the keyguard disabled while it is up.
		assertAwakeAndUnlocked(true);
		assertEquals("From :alice (+31641600986)", text(screen, R.id.number));
		assertEquals("Message  :How are you?", text(screen, R.id.message));
		// Two digits, a colon, two digits, a space, then a non-space token, such as "09:14 PM".
		assertTrue(text(screen, R.id.messageTime).matches("\\d\\d:\\d\\d \\S+"));

		View window = screen.getWindow().getDecorView();
		withText(window, "Reply").performClick();
		Intent reply = nextStarted();
		assertEquals(Intent.ACTION_VIEW, reply.getAction());
		assertEquals(Uri.fromParts("sms", "+31641600986", null), reply.getData());
		// Back must not close the screen; only the Cancel button finishes it.
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		withText(window, "Cancel").performClick();
		assertTrue(screen.isFinishing());
		// Destroying the screen is what must release the lock and the keyguard, checked on the
		// next line.
		controller.destroy();
		assertAwakeAndUnlocked(false);

		sms(CALL_ME);
		// shown() also asserts that the started intent names Hd_MessageActivity.
		screen = shown(Hd_MessageActivity.class);
		assertEquals("From :Unknown (+31612345678)", text(screen, R.id.number));
		assertEquals("Message  :Call me", text(screen, R.id.message));

		// Reopened after the app's process was restarted: no sender is known then.
		storePhoto("alice", "+31641600986", Color.YELLOW);
		// Clearing the receiver's statics and building the screen without an intent leaves it with
		// no sender at all.
		MessageReceiver.name = MessageReceiver.msg_from = null;
		screen = Robolectric.buildActivity(Hd_MessageActivity.class).setup().get();
		// With no sender, the background must come from theme A, not from the yellow photo stored
		// for alice.
		assertEquals(THEME_A, colorOf(screen.findViewById(R.id.l1).getBackground()));
	}

	@Test
	public void switchesTurnedOffInSettingsKeepScreensClosed() throws Exception {
		Hd_Setting settings = fromMenu(R.id.settings, Hd_Setting.class);
		// The boxes start checked, so one click each turns them off.
		for (int id : new int[] { R.id.chk_incomimg, R.id.chk_outgoingcall, R.id.chk_incomingsms }) {
			settings.findViewById(id).performClick();
		}
		sms(CALL_ME);
		// A null intent means no activity was started.
		assertNull(nextStarted());
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "111");
		// Advances the main looper's clock by 450 ms, so that a start delayed by up to that long
		// would already have run.
		idleFor(450);
		assertNull(nextStarted());
		dial("222");
		// The outgoing case is given 802 ms of looper time before checking.
		idleFor(802);
		assertNull(nextStarted());
	}
}
