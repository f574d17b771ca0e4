/*
 * Stand-in for the phone's own contacts, call-log and media providers, which belong to the phone
 * and not to this app. Tests and RunApp register it under ContactsContract.AUTHORITY,
 * CallLog.AUTHORITY and MediaStore.AUTHORITY and fill it through ContentResolver.insert; it keeps
 * the rows in an in-memory SQLite database and answers the app's queries from them.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;

public class PhoneDataProvider extends ContentProvider {

	private static final int CONTACTS = 0, PHOTO = 1, PHONES = 2, LOOKUP = 3, CALLS = 4,
			IMAGES = 5, IMAGE = 6;

	// Contacts.CONTENT_URI rows, has_phone_number worked out from the phone rows.
	private static final String CONTACTS_VIEW = "(select _id, display_name, exists(select 1"
			+ " from phones where contact_id = contacts._id) as has_phone_number from contacts)";

	// PhoneLookup rows: one per phone number, with its contact's id and name.
	private static final String LOOKUP_VIEW = "(select c._id as _id, c.display_name as"
			+ " display_name, p.data2 as type, p.data3 as label, p.data1 as number"
			+ " from contacts c join phones p on p.contact_id = c._id)";

	// Indexed by the match codes above: where each URI's rows are inserted and read.
	private static final String[] TABLES = { "contacts", "contacts", "phones", LOOKUP_VIEW,
			"calls", "images", "images" };

	private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		String contacts = ContactsContract.AUTHORITY;
		matcher.addURI(contacts, "contacts", CONTACTS);
		matcher.addURI(contacts, "contacts/#/photo", PHOTO);
		matcher.addURI(contacts, "data/phones", PHONES);
		matcher.addURI(contacts, "phone_lookup/*", LOOKUP);
		matcher.addURI(CallLog.AUTHORITY, "calls", CALLS);
		matcher.addURI(MediaStore.AUTHORITY, "external/images/media", IMAGES);
		matcher.addURI(MediaStore.AUTHORITY, "external/images/media/#", IMAGE);

		db = SQLiteDatabase.create(null);
		db.execSQL("create table contacts (_id integer primary key autoincrement,"
				+ " display_name text, data15 blob)");
		db.execSQL("create table phones (_id integer primary key autoincrement,"
				+ " contact_id integer, data1 text, data2 integer, data3 text)");
		db.execSQL("create table calls (_id integer primary key autoincrement, number text,"
				+ " type integer, date integer, duration integer, name text)");
		db.execSQL("create table images (_id integer primary key autoincrement, _data text)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		int match = match(uri);
		switch (match) {
		case PHOTO:
			selection = "_id = ?";
			selectionArgs = new String[] { uri.getPathSegments().get(1) };
			break;
		case LOOKUP:
			selection = "number = ?";
			selectionArgs = new String[] { uri.getLastPathSegment() };
			break;
		case IMAGE:
			selection = "_id = ?";
			selectionArgs = new String[] { uri.getLastPathSegment() };
			break;
		default:
			break;
		}
		String table = match == CONTACTS ? CONTACTS_VIEW : TABLES[match];
		return db.query(table, projection, selection, selectionArgs, null, null,
				sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insertOrThrow(TABLES[match(uri)], null, values));
	}

	/**
	 * The platform asks the media provider to scan a file (for instance the camera's output file
	 * of an app that targets an old SDK): the file gets an image row, whose URI is handed back.
	 */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (!"scan_file".equals(method)) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, arg);
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM,
				insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
		return out;
	}

	private int match(Uri uri) {
		int match = matcher.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return match;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
