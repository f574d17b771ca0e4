/*
 * Launches MainActivity and checks the first-start guideline, which menu buttons open which
 * screens, and the intents behind feedback, share and more apps. Back opens a dialog: its positive
 * button asks for the store page, and its negative button finishes the menu and goes home.
 */
package fennevio.photo.fullscreen.callerdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import fennevio.photo.fullscreen.callerdetails.prefs.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu, its guideline and its buttons. */
public class MainMenuTest extends PhoneTestBase {

	@Test
	public void firstStartShowsGuidelineOnce() throws Exception {
		MainActivity main = launch();
		for (int id : new int[] { R.id.caller, R.id.theme, R.id.settings, R.id.info, R.id.feed,
				R.id.share, R.id.moreapps }) {
			assertTrue(main.findViewById(id).isShown());
		}
		// On first start the latest dialog is the guideline. Its negative button closes it and
		// stores 2 under Prefs.DIALOG in the MYPREF preferences.
		AlertDialog guideline = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Guideline", shadowOf(guideline).getTitle());
		guideline.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(guideline.isShowing());
		assertEquals(2, app.getSharedPreferences(Prefs.MYPREF, Context.MODE_PRIVATE)
				.getInt(Prefs.DIALOG, 0));

		// A fresh Prefs object is put in the singleton field, so nothing from the first launch
		// carries over in memory.
		setStatic(Prefs.class, "_instance", new Prefs());
		launch();
		Dialog latest = ShadowDialog.getLatestDialog();
		// The guideline must not come back: either no new dialog was made, or the latest one is
		// not showing.
		assertTrue(latest == guideline || !latest.isShowing());
	}

	@Test
	public void menuButtonsOpenTheirScreens() throws Exception {
		int[] buttons = { R.id.caller, R.id.theme, R.id.settings, R.id.info };
		Class<?>[] screens = { ContactActivity.class, Hd_ThemeActivity.class, Hd_Setting.class,
				Hd_Info.class };
		for (int i = 0; i < buttons.length; i++) {
			Activity screen = fromMenu(buttons[i], screens[i].asSubclass(Activity.class));
			// Only the contacts screen needs waitForContacts before its window is checked.
			if (screen instanceof ContactActivity) {
				waitForContacts((ContactActivity) screen);
			}
			assertTrue(screen.getWindow().getDecorView().isShown());
		}
	}

	@Test
	public void feedbackComposesMail() throws Exception {
		Intent mail = tapMenu(R.id.feed);
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("com.google.android.gm.ComposeActivityGmail",
				mail.getComponent().getClassName());
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Feedback Regarding to HD CALLER ID",
				mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNotNull(mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareOffersTheStoreLink() throws Exception {
		Intent chooser = tapMenu(R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via:", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Only the end of the shared text is checked; it must be the store details path for this
		// package.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("details?id=fennevio.photo.fullscreen.callerdetails"));
	}

	@Test
	public void moreAppsOpensDeveloperPage() throws Exception {
		Intent more = tapMenu(R.id.moreapps);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"),
				more.getData());
	}

	private AlertDialog back(MainActivity main) {
		main.onBackPressed();
		idle();
		// The dialog from the back press is read after idle lets it appear.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void backOffersRateOrToastWithoutStore() throws Exception {
		MainActivity main = menuAfterGuideline();
		back(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The rate button opens the market details URI for this app's package.
		assertEquals(Uri.parse("market://details?id=" + app.getPackageName()),
				nextStarted().getData());

		// With activity checking on, starting an intent that no installed activity resolves
		// throws. The second tap therefore starts nothing and shows the toast instead.
		shadowOf(app).checkActivities(true);
		back(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(nextStarted());
		assertEquals("Need to install Google Play..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backExitFinishesAndGoesHome() throws Exception {
		MainActivity main = menuAfterGuideline();
		back(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Exit finishes the menu and starts a HOME-category intent.
		assertTrue(main.isFinishing());
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
	}
}
