/*
 * Opens ContactActivity from the main menu and waits for its contact list. It then checks how rows
 * are grouped, sorted and narrowed by prefix search, and how photos from the gallery and the
 * camera are copied and recorded in DBManager. It also checks the full-screen preview with pinch
 * zoom and drag. Each photo test taps a row, presses a button of the dialog that opens, and feeds
 * a result back to the activity through Robolectric's shadow.
 */
package fennevio.photo.fullscreen.callerdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The Caller ID screen, its photos and the preview. */
public class ContactsTest extends PhoneTestBase {

	private ContactActivity openContacts() throws Exception {
		ContactActivity contacts = fromMenu(R.id.caller, ContactActivity.class);
		waitForContacts(contacts);
		return contacts;
	}

	private static ListAdapter rows(ContactActivity contacts) {
		return ((ListView) contacts.findViewById(R.id.contactlist)).getAdapter();
	}

	private static List<String> names(ContactActivity contacts) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows(contacts).getCount(); i++) {
			// Each adapter item is a PhoneContactNumbers, and its name field is the row's label.
			names.add(((PhoneContactNumbers) rows(contacts).getItem(i)).name);
		}
		return names;
	}

	private static int pictureColor(ContactActivity contacts, int row) {
		// A fresh row view is built each time, so it shows the photo stored at that moment.
		View view = rows(contacts).getView(row, null, contacts.findViewById(R.id.contactlist));
		return colorOf(view.findViewById(R.id.contactPic).getBackground());
	}

	/** Taps a row, then a button of the photo dialog. */
	private static void choose(ContactActivity contacts, int row, int button) {
		rows(contacts).getView(row, null, contacts.findViewById(R.id.contactlist)).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void listsOneRowPerNameSortedWithPhotoOrTheme() throws Exception {
		// Carol has two numbers and Nobody has none. The list keeps one row per name, leaves out
		// the contact without a number, and sorts without regard to case.
		addContact("bob", "222");
		addContact("Carol", "333");
		addContact("Carol", "334");
		addContact("alice", "111");
		addContact("Nobody");
		storePhoto("bob", "222", Color.YELLOW);
		ContactActivity contacts = openContacts();
		assertEquals(List.of("alice", "bob", "Carol"), names(contacts));
		// alice has no photo and shows the theme colour, while bob's row shows his stored photo.
		assertEquals(THEME_A, pictureColor(contacts, 0));
		assertColor(Color.YELLOW, pictureColor(contacts, 1));
	}

	@Test
	public void searchNarrowsByPrefixAndClearShowsAll() throws Exception {
		addContact("Alice", "111");
		addContact("bob", "222");
		addContact("alan", "333");
		ContactActivity contacts = openContacts();
		((EditText) contacts.findViewById(R.id.search)).setText("AL");
		assertEquals(List.of("alan", "Alice"), names(contacts));
		withText(contacts.getWindow().getDecorView(), "Clear").performClick();
		assertEquals(List.of("alan", "Alice", "bob"), names(contacts));
	}

	/** The photo file that hdcaller_db holds for alice, the only row there. */
	private File storedPhoto() {
		// Each stored row holds the contact's name, and its phoneId field holds the path of the
		// photo file.
		ArrayList<PhoneContactNumbers> stored = DBManager.getInstance(app).getfiles();
		assertEquals(1, stored.size());
		assertEquals("alice", stored.get(0).contact);
		File photo = new File(stored.get(0).phoneId);
		assertTrue(photo.exists());
		return photo;
	}

	@Test
	public void galleryPhotoIsCopiedRecordedAndShown() throws Exception {
		addContact("alice", "111");
		ContactActivity contacts = openContacts();
		choose(contacts, 0, R.id.select);
		IntentForResult picker = shadowOf(contacts).getNextStartedActivityForResult();
		// The gallery pick is wrapped in a chooser, and the chooser's EXTRA_INTENT is the
		// ACTION_PICK intent.
		Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// An image that is gone from the gallery is not stored.
		shadowOf(contacts).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
				.setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "9")));
		// The result points at a gallery id with no image behind it, so nothing is recorded.
		assertEquals(0, DBManager.getInstance(app).getfiles().size());

		File picked = writeImage(new File(app.getCacheDir(), "picked.jpg"), Color.YELLOW);
		shadowOf(contacts).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().setData(addGalleryImage(picked)));
		File copy = storedPhoto();
		// The picked file is copied into a folder whose name ends in HDcall instead of being kept
		// at its own path.
		assertTrue(copy.getParentFile().getName().endsWith("HDcall"));
		assertFalse(copy.equals(picked));
		assertColor(Color.YELLOW, pictureColor(contacts, 0));

		// A second photo replaces the first.
		choose(contacts, 0, R.id.select);
		picked = writeImage(new File(app.getCacheDir(), "second.jpg"), Color.BLUE);
		shadowOf(contacts).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().setData(addGalleryImage(picked)));
		// storedPhoto again asserts a single row for alice, so the second pick replaced the first
		// row instead of adding one.
		storedPhoto();
		assertColor(Color.BLUE, pictureColor(contacts, 0));
	}

	@Test
	public void cameraPhotoIsSavedRecordedAndTempRemoved() throws Exception {
		addContact("alice", "111");
		ContactActivity contacts = openContacts();
		choose(contacts, 0, R.id.take);
		IntentForResult camera = shadowOf(contacts).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The platform hands the camera the media provider's URI of the app's file.
		Cursor output = app.getContentResolver().query(
				(Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		output.moveToFirst();
		// The provider row's DATA column gives the file path the camera would write to.
		File temp = new File(output.getString(0));
		assertEquals("temp.jpg", temp.getName());

		// The test writes the temp file itself, as the camera would. The result intent is null
		// because the photo is read from that file.
		writeImage(temp, Color.CYAN);
		shadowOf(contacts).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// After saving, the temp file is deleted and alice's single row points at the saved copy.
		assertFalse(temp.exists());
		storedPhoto();
		assertColor(Color.CYAN, pictureColor(contacts, 0));

		// A second photo replaces the first.
		choose(contacts, 0, R.id.take);
		writeImage(temp, Color.MAGENTA);
		shadowOf(contacts).receiveResult(camera.intent, Activity.RESULT_OK, null);
		storedPhoto();
		assertColor(Color.MAGENTA, pictureColor(contacts, 0));
	}

	private FullImage preview(ContactActivity contacts, int row) {
		// The preview button starts FullImage, and its intent is then used to build and run that
		// activity.
		choose(contacts, row, R.id.preview);
		Intent intent = nextStarted();
		return Robolectric.buildActivity(FullImage.class, intent).setup().get();
	}

	private static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void previewShowsStoredPhotoOrThemeAndZooms() throws Exception {
		addContact("alice", "111");
		addContact("bob", "222");
		storePhoto("alice", "111", Color.YELLOW);
		ContactActivity contacts = openContacts();
		assertEquals(THEME_A, colorOf(((TouchImageView) preview(contacts, 1)
				.findViewById(R.id.img)).getDrawable()));
		TouchImageView image = preview(contacts, 0).findViewById(R.id.img);
		assertColor(Color.YELLOW, colorOf(image.getDrawable()));

		// POINTER_DOWN for pointer index 1, encoded in the action's pointer-index bits.
		int second = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 200));
		image.dispatchTouchEvent(touch(second, 150, 200, 170, 200));
		// The span grows from 20 to 100, a factor of 5. TouchImageView caps this at MAX_ZOOM /
		// zoom = 4, so zoom becomes 4 and the visible part narrows below the full width.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 200, 210, 200));
		assertTrue(image.getCurrentZoom() > 1);
		assertTrue(image.getZoomedRect().width() < 1);
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 110, 200));

		PointF before = image.getScrollPosition();
		// A new DOWN resets the drag start. Moving 50 pixels right shifts the image right, so the
		// centre of the visible part moves toward the image's left edge.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 200));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 200));
		assertTrue(image.getScrollPosition().x < before.x);
	}
}
