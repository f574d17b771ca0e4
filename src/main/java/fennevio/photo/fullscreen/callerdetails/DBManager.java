/*
 * Keeps records that link a contact's name and number to an image file path in one SQLite table,
 * reached through a single shared instance. Each operation opens the database, runs one statement
 * or query and closes it, so no handle stays open between calls. init creates the table if needed;
 * until it exists, getfiles returns null and addFile throws.
 */
package fennevio.photo.fullscreen.callerdetails;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DBManager {
	private SQLiteDatabase _db;
	private Context _ctx;
	private static DBManager _instance;

	private static final String COLUMN_ID = "id";
	private static final String COLUMN_CONTACT = "contact";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_PHOTO_ID = "photoId";

	private static final String DB_NAME = "hdcaller_db";
	private static final String TABLE_NAME_FILE_DETAILS = "fileDetails";
	private static final String CREATE_TABLE_FILE_DETAILS =

	"create table if not exists " + TABLE_NAME_FILE_DETAILS + "( "

			+ COLUMN_ID + " integer primary key autoincrement, "

			+ COLUMN_CONTACT + " text , "

			+ COLUMN_NAME + " text , "

			+ COLUMN_PHOTO_ID + " text )";

	private DBManager(Context ctx) {
		_ctx = ctx;
	}

	/**
	 * The first caller's context is kept for every later call; later contexts are ignored.
	 */
	public static DBManager getInstance(Context ctx) {
		if (_instance == null) {
			_instance = new DBManager(ctx);
		}
		return _instance;
	}

	public void init() {
		openDB(_ctx);
		createTable();
		closeDB();
	}

	public void deleteTableFileDetails() {
		openDB(_ctx);
		_db.execSQL("drop table " + TABLE_NAME_FILE_DETAILS);
		closeDB();
	}

	private void openDB(Context ctx) {
		try {
			_db = ctx.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void closeDB() {
		if ((_db != null)) {
			_db.close();
		}
	}

	private void createTable() {
		_db.execSQL(CREATE_TABLE_FILE_DETAILS);
	}

	public long addFile(PhoneContactNumbers file) {
		ContentValues values = new ContentValues();
		// A null id goes in as NULL, and SQLite then assigns the next autoincrement key.
		values.put(COLUMN_ID, file.id);
		values.put(COLUMN_NAME, file.name);
		values.put(COLUMN_CONTACT, file.contact);
		values.put(COLUMN_PHOTO_ID, file.phoneId);
		openDB(_ctx);
		// Returns the new row id; insertOrThrow throws on failure rather than returning -1.
		long id = _db.insertOrThrow(TABLE_NAME_FILE_DETAILS, null, values);
		closeDB();
		return id;
	}

	public ArrayList<PhoneContactNumbers> getfiles() {
		try {
			openDB(_ctx);
			Cursor c = _db.query(TABLE_NAME_FILE_DETAILS, null, null, null,
					null, null, null);
			return fetchFiles(c);

		} catch (Exception e) {
			// Any failure, such as a missing table, yields null rather than an empty list.
			return null;
		} finally {
			closeDB();
		}

	}

	private ArrayList<PhoneContactNumbers> fetchFiles(Cursor c) {

		ArrayList<PhoneContactNumbers> files = new ArrayList<PhoneContactNumbers>();

		if (c != null) {
			c.moveToFirst();
			while ((c.isAfterLast() == false)) {
				PhoneContactNumbers file = new PhoneContactNumbers();
				// Columns are read by position in table order: id, contact, name, photoId. So the
				// contact column lands in name and the name column in contact, exchanged from how
				// addFile writes them.
				file.id = c.getString(0);
				file.name = c.getString(1);
				file.contact = c.getString(2);
				file.phoneId = c.getString(3);
				files.add(file);
				c.moveToNext();
			}
			c.close();
			return files;
		}
		return files;
	}

	public void deleteRow(String id) {

		openDB(_ctx);
		String sql = "delete from " + TABLE_NAME_FILE_DETAILS + " where id=?";
		_db.execSQL(sql, new Object[] { id });
		closeDB();
	}

	public void updatePhotoPath(PhoneContactNumbers file) {
		openDB(_ctx);
		String sql = "update " + TABLE_NAME_FILE_DETAILS
				+ " set photoId=?, name=? where name=?";
		// Matches on the name column, so every row with that name gets the new path.
		_db.execSQL(sql, new Object[] { file.phoneId, file.name, file.name });
		closeDB();
	}

}
