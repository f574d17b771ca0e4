/*
 * Fills the call-log provider, opens CallLogSummary and checks each row's number, type label, date
 * text and icon colour, including a row drawn into a reused view. It then checks both
 * ContactAccessor implementations. The new one builds an insert-or-edit intent and opens only a
 * contact that matches the number. The old one gives no add intent and starts nothing.
 */
package fennevio.photo.fullscreen.callerdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The call-log summary and the contact intents. */
public class CallLogAndContactIntentsTest extends PhoneTestBase {

	/**
	 * Each call is stored with a fixed 30-second duration; only its number, type and date are
	 * checked.
	 */
	private void addCall(String number, int type, long date) {
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.NUMBER, number);
		call.put(CallLog.Calls.TYPE, type);
		call.put(CallLog.Calls.DATE, date);
		call.put(CallLog.Calls.DURATION, 30);
		app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void callLogListsEachCallOnceWithTypeAndDate() {
		addCall("111", CallLog.Calls.INCOMING_TYPE, 1700000000000L);
		addCall("222", CallLog.Calls.MISSED_TYPE, 1700000600000L);
		addCall("333", CallLog.Calls.REJECTED_TYPE, 1700001200000L);
		Robolectric.buildActivity(CallLogSummary.class).setup();
		CallLogSummary summary = Robolectric.buildActivity(CallLogSummary.class).setup().get();
		ListView list = summary.findViewById(R.id.listView1);
		ListAdapter rows = list.getAdapter();
		assertEquals(3, rows.getCount());

		// Rows come in insertion order here: incoming, then missed, then rejected.
		View incoming = rows.getView(0, null, list);
		assertEquals("111", text(incoming, R.id.callNumber));
		assertEquals("Incoming Call", text(incoming, R.id.callType));
		// The row shows the stored milliseconds formatted by Date.toString.
		assertEquals(new Date(1700000000000L).toString(), text(incoming, R.id.callDate));
		assertEquals(0xFF43A047, colorOf(incoming.findViewById(R.id.callTypeImage).getBackground()));
		View missed = rows.getView(1, null, list);
		assertEquals("Missed Call", text(missed, R.id.callType));
		assertEquals(0xFFE53935, colorOf(missed.findViewById(R.id.callTypeImage).getBackground()));
		// A row of another type, shown in a reused row, keeps none of its label or icon.
		View rejected = rows.getView(2, missed, list);
		assertEquals("", text(rejected, R.id.callType));
		assertNull(rejected.findViewById(R.id.callTypeImage).getBackground());
	}

	@Test
	public void contactIntentsCarryTheNumberOrTheMatchingContact() {
		ContactAccessor newApi = new ContactAccessorNewApi();
		Intent add = newApi.getAddToContactIntent("555");
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, add.getAction());
		assertEquals("555", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));

		// addContact returns the contact id, which the view intent's URI must end with.
		long id = addContact("alice", "555");
		newApi.viewContact(app, "555");
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id),
				view.getData());
		// No contact has 999, so no view intent is expected.
		newApi.viewContact(app, "999");
		assertNull(nextStarted());

		ContactAccessor oldApi = new ContactAccessorOldApi();
		// The old-API accessor gives no add intent and opens nothing even for a stored number, but
		// still returns a view intent.
		assertNull(oldApi.getAddToContactIntent("555"));
		assertNotNull(oldApi.getViewContactIntent());
		oldApi.viewContact(app, "555");
		assertNull(nextStarted());
	}
}
