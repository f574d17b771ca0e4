/*
 * These tests check the Theme, Settings and Info screens. Each opens its screen from the main menu
 * with fromMenu, acts as a user would, and then checks both the views and the values stored in the
 * Prefs.MYPREF shared preferences, read back through saved(). The theme test also checks that a
 * screen built afterwards uses the stored choice. The settings test covers the three switches, the
 * colour picker and the font size. The info test checks the numbered guide and that Up closes the
 * screen.
 */
package fennevio.photo.fullscreen.callerdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import fennevio.photo.fullscreen.callerdetails.prefs.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The Theme, Settings and Info screens. */
public class ScreensTest extends PhoneTestBase {

	private SharedPreferences saved() {
		return app.getSharedPreferences(Prefs.MYPREF, Context.MODE_PRIVATE);
	}

	@Test
	public void themeChoiceIsSavedAndUsedByCallScreens() throws Exception {
		Hd_ThemeActivity theme = fromMenu(R.id.theme, Hd_ThemeActivity.class);
		GridView grid = theme.findViewById(R.id.gridview);
		assertEquals(12, grid.getAdapter().getCount());
		// Passes the adapter's view for position 3, with position 3 and id 3, as a tap on the
		// fourth cell would.
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
		// The default is 0, so the test passes only if position 3 was actually written.
		assertEquals(3, saved().getInt(Prefs.IMAGEPOSITION, 0));
		assertTrue(theme.isFinishing());

		// Built without an intent, the missed-call screen can only take its background from the
		// stored theme position, and position 3 must give THEME_D.
		Hd_MissCallActivity screen = Robolectric.buildActivity(Hd_MissCallActivity.class).setup().get();
		assertEquals(THEME_D, colorOf(screen.findViewById(R.id.l1).getBackground()));
	}

	@Test
	public void settingsSaveSwitchesColourAndFontSize() throws Exception {
		Hd_Setting settings = fromMenu(R.id.settings, Hd_Setting.class);
		for (int id : new int[] { R.id.chk_incomimg, R.id.chk_outgoingcall, R.id.chk_incomingsms }) {
			CheckBox box = settings.findViewById(id);
			assertTrue(box.isChecked());
			box.performClick();
		}
		// The default is true, so each assertion passes only if false was stored.
		assertFalse(saved().getBoolean(Prefs.INCOMING, true));
		assertFalse(saved().getBoolean(Prefs.OUTGOING, true));
		assertFalse(saved().getBoolean(Prefs.SMS, true));

		Button color = settings.findViewById(R.id.color);
		color.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof ColorPickerDialog);
		// The first SeekBar in the picker's view tree is found, and its parent is taken as the row
		// that holds all the bars.
		ViewGroup bars = (ViewGroup) ((SeekBar) firstOfType(picker.getWindow().getDecorView(),
				SeekBar.class)).getParent();
		((SeekBar) bars.getChildAt(2)).setProgress(0);
		((SeekBar) bars.getChildAt(3)).setProgress(0);
		// Zeroing bars 2 and 3, with the others left as the picker opened them, must yield opaque
		// red, 0xFFFF0000.
		withText(picker.getWindow().getDecorView(), "OK").performClick();
		assertFalse(picker.isShowing());
		// The chosen colour must be both stored and applied to the button's own text.
		assertEquals(Color.RED, saved().getInt(Prefs.CUSTEMCOLOR, 0));
		assertEquals(Color.RED, color.getCurrentTextColor());

		View fontLay = settings.findViewById(R.id.fontLay);
		// The font panel stays hidden until the Font button is tapped.
		assertEquals(View.GONE, fontLay.getVisibility());
		withText(settings.getWindow().getDecorView(), "Font").performClick();
		assertEquals(View.VISIBLE, fontLay.getVisibility());
		((SeekBar) settings.findViewById(R.id.seekBar1)).setProgress(30);
		// setProgress triggers the bar's listener, which must store the progress as is, 30.
		assertEquals(30, saved().getInt(Prefs.SIZE_FONT, 0));
		TextView sample = settings.findViewById(R.id.textView1);
		// The sample text size is 30 sp converted to pixels with the display density, for example
		// 30 px at density 1.0. The 0.01 tolerance allows for float rounding.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
				settings.getResources().getDisplayMetrics()), sample.getTextSize(), 0.01);
	}

	/**
	 * A depth-first search in pre-order: the view itself is checked first, then each child subtree
	 * in order.
	 */
	private static View firstOfType(View v, Class<?> type) {
		if (type.isInstance(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = firstOfType(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		// Reached when neither this view nor any descendant matches.
		return null;
	}

	@Test
	public void infoShowsGuideAndUpCloses() throws Exception {
		Hd_Info info = fromMenu(R.id.info, Hd_Info.class);
		String guide = ((TextView) info.findViewById(R.id.text)).getText().toString();
		// The guide text must contain "1. " through "5. ".
		for (int point = 1; point <= 5; point++) {
			assertTrue(guide.contains(point + ". "));
		}
		// Clicking android.R.id.home stands for tapping Up in the action bar, which must finish
		// the screen.
		shadowOf(info).clickMenuItem(android.R.id.home);
		assertTrue(info.isFinishing());
	}
}
