/*
 * Lists the phone's contacts, each shown with its own photo, and lets the user set that photo from
 * the gallery or the camera. onCreate starts a background thread that runs displayContacts to fill
 * the shared static contact list, then binds a sorted adapter on the UI thread; each edit of the
 * search box binds a filtered, sorted copy. performPhoto stores the chosen position and list in
 * fields and opens a picker dialog; onActivityResult later reads those fields, saves the image as
 * a JPEG in dir and adds or updates a DBManager record that links the contact to the file.
 * getPhoto looks those records up in nameDb to set a row's image, falling back to a theme
 * thumbnail.
 */
package fennevio.photo.fullscreen.callerdetails;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvazo.hscall.adapter.CustemContactAdapter;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import fennevio.photo.fullscreen.callerdetails.prefs.Prefs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint("NewApi")
public class ContactActivity extends Activity {

	Bitmap b = null;
	/**
	 * Request codes passed to startActivityForResult in performPhoto; onActivityResult uses them
	 * to tell a camera result from a gallery result.
	 */
	int REQUEST_CAMERA = 1, SELECT_FILE = 2;
	String name1 = "", numbers = "";
	public static List<PhoneContactNumbers> allContactOfMyPhone;
	/**
	 * The list handed to performPhoto; onActivityResult reads its entry at pos to build the stored
	 * record, so performPhoto must run before any result arrives.
	 */
	public static List<PhoneContactNumbers> lastModified;
	/**
	 * The last list passed to getPhoto; onActivityResult binds a new adapter over it after saving
	 * a photo.
	 */
	public static List<PhoneContactNumbers> newList;
	private ListView listView;
	String contactIdtogetPhoto;
	ImageView imageView;
	LinearLayout progresslayout;
	EditText search;
	/**
	 * Folder where picked and captured images are written as JPEG files; the camera also writes
	 * its temp.jpg here.
	 */
	File dir;
	public static SharedPreferences prefsGet;

	Intent intent;

	StartAppAd startAppAd;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.contactactivity);
		StartAppAd.showSlider(this);
		ActionBar actionBar = getActionBar();
		// The up arrow this enables is handled in onOptionsItemSelected, which closes the
		// activity.
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);
		listView = (ListView) findViewById(R.id.contactlist);

		// Filled on a background thread by displayContacts and read by the search filter and the
		// adapter. Copied on write, so the filter reads a steady snapshot while the thread adds.
		allContactOfMyPhone = new CopyOnWriteArrayList<PhoneContactNumbers>();

		allContactOfMyPhone.clear();
		context = this;
		// Loaded on the UI thread before the contact thread starts, so getPhoto can match rows
		// against stored photo records; getfiles returns null if its query fails.
		nameDb = DBManager.getInstance(getApplicationContext()).getfiles();

		search = (EditText) findViewById(R.id.search);
		progresslayout = (LinearLayout) findViewById(R.id.progresslayout);
		// Contacts are read off the UI thread; displayContacts posts the adapter binding and hides
		// the progress layout itself when done.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				displayContacts();
			}
		});
		t.start();
		// Hands every touch to the field's own handler and returns true, so the event stops at the
		// search field.
		search.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				search.onTouchEvent(event);

				return true;

			}
		});
		search.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@SuppressLint("DefaultLocale")
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Case-insensitive prefix match: with filter "jo", the names "John" and " Joe "
				// (trimmed first) match but "Ajo" does not. An empty filter matches every contact,
				// since any string starts with "".
				String filterText = search.getEditableText().toString();
				List<PhoneContactNumbers> menuItems = new ArrayList<PhoneContactNumbers>();
				for (PhoneContactNumbers item : allContactOfMyPhone) {
					if (item.name.toLowerCase().trim()
							.startsWith(filterText.toLowerCase())) {
						menuItems.add(item);
					}
				}
				setSearch(menuItems);
			}
		});

		// Uses a HDcall folder on external storage when it is mounted, otherwise an app-private
		// directory from getDir; either way the folder is created if absent.
		if (isSdCard()) {
			File root = Environment.getExternalStorageDirectory();
			dir = new File(root.getAbsolutePath() + "/HDcall");
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} else {
			ContextWrapper cw = new ContextWrapper(this);
			dir = cw.getDir("HDcall", Context.MODE_PRIVATE);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
	}

	public void clear(View v) {
		search.setText("");
	}

	public static boolean isSdCard() {
		boolean isSDPresent = android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);

		return isSDPresent;
	}

	/**
	 * Sorts the given list in place and binds a new adapter over it, replacing whatever the list
	 * view showed.
	 */
	public void setSearch(List<PhoneContactNumbers> list) {

		IgnoreCaseComparator icc = new IgnoreCaseComparator();
		Collections.sort(list, icc);
		CustemContactAdapter custemAdapter = new CustemContactAdapter(this,
				list);
		listView.setAdapter(custemAdapter);

	}

	class IgnoreCaseComparator implements Comparator<PhoneContactNumbers> {
		/**
		 * Orders items by their toString values, ignoring case.
		 */
		public int compare(PhoneContactNumbers arg0, PhoneContactNumbers arg1) {
			return arg0.toString().compareToIgnoreCase(arg1.toString());
		}
	}

	/**
	 * Reads the contact's photo blob from its Photo subdirectory and decodes it. The image view is
	 * updated through runOnUiThread, so this may be called off the UI thread. Returns null when
	 * there is no cursor, no row or no blob; the cursor is closed in the finally block even on the
	 * early return.
	 */
	public Bitmap openPhoto(long contactId, final ImageView v) {
		Bitmap bitmap = null;
		Uri contactUri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, contactId);
		Uri photoUri = Uri.withAppendedPath(contactUri,
				ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
		Cursor cursor = context.getContentResolver().query(photoUri,
				new String[] { ContactsContract.Contacts.Photo.PHOTO }, null,
				null, null);
		if (cursor == null) {
			return bitmap;
		}
		try {
			if (cursor.moveToFirst()) {
				byte[] data = cursor.getBlob(0);
				if (data != null) {
					final Bitmap bm = BitmapFactory.decodeStream(
							new ByteArrayInputStream(data), null, null);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							v.setImageBitmap(bm);

						}
					});
					return bm;
				}
			}
		} finally {
			cursor.close();
		}
		return bitmap;
	}

	@SuppressLint("NewApi")
	public void getPhoto(long contactId, final ImageView v, int position,
			List<PhoneContactNumbers> listArr) {
		// The number and name of the row being drawn, matched below against the stored records.
		String number = listArr.get(position).contact;
		String displayName = listArr.get(position).name;
		// Remembered so onActivityResult can rebind the list view over the same list.
		newList = listArr;
		boolean isMatch = false;
		File imgFile = null;
		// Records come from DBManager.getfiles, which reads the name column into contact and the
		// contact column into name, so storedName is taken from contact and storedNumber from
		// name. A record matches only if both agree and its image file still exists.
		for (int i = 0; i < nameDb.size(); i++) {
			String storedName = nameDb.get(i).contact;
			String storedNumber = nameDb.get(i).name;

			if (displayName.equals(storedName) && number.equals(storedNumber)) {
				System.out.println();
				imgFile = new File(nameDb.get(i).phoneId);
				if (imgFile.exists()) {
					isMatch = true;
				}
			}
		}
		if (isMatch) {
			// The stored file is decoded at reduced size and set as the view's background.
			Bitmap myBitmap = decodeScaledBitmapFromFile(imgFile);
			Drawable d = new BitmapDrawable(getResources(), myBitmap);
			v.setBackground(d);
		} else {
			// With no matching record, the theme image chosen by Prefs.imageposition is decoded at
			// 40 by 40 and used instead.
			Bitmap b = Hd_ThemeActivity.decodeSampledBitmapFromResource(
					getResources(),
					Util.mThumbIds[Prefs.getInstanse().imageposition], 40,
					40);
			Drawable d = new BitmapDrawable(getResources(), b);
			v.setBackground(d);
		}

	}

	/**
	 * Reads only the bounds first, then decodes the file at a reduced sample size and scales it
	 * down. Returns null when the file is missing or decoding runs out of memory.
	 */
	public static Bitmap decodeScaledBitmapFromFile(File f) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// This first pass fills only outWidth and outHeight, without allocating pixels.
		o.inJustDecodeBounds = true;
		o.inDither = false; // Disable Dithering mode
		o.inPurgeable = true; // Tell to gc that whether it needs free memory,
								// the Bitmap can be cleared
		o.inInputShareable = true; // Which kind of reference will be used to
									// recover the Bitmap data after
									// beingclear, when it will be used in the
									// future
		try {
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Shrink the target size by 1.5 until both sides fall below the limit
		double scale = 1;
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		while (true) {
			// Example: a 1000 by 800 image goes to 666 by 533, then 444 by 355, with scale 2.25;
			// 444 / 1.5 and 355 / 1.5 both fall below 300, so the loop stops there.
			if (width_tmp / (1.5d) < 300 && height_tmp / (1.5d) < 300) {
				break;
			}
			width_tmp /= (1.5d);
			height_tmp /= (1.5d);
			scale *= (1.5d);
		}

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		// The cast drops the fraction, so a scale of 2.25 becomes a sample size of 2; the 1000 by
		// 800 example decodes at about 500 by 400 and is then scaled to 444 by 355.
		o2.inSampleSize = (int) scale;
		o2.inDither = false; // Disable Dithering mode
		o2.inPurgeable = true; // Tell to gc that whether it needs free memory,
								// the Bitmap can be cleared
		o2.inInputShareable = true; // Which kind of reference will be used to
									// recover the Bitmap data after
									// beingclear, when it will be used in the
									// future
		Bitmap b = null;
		try {
			FileInputStream in = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
			in.close();
			System.out.println(" IW " + width_tmp);
			System.out.println("IHH " + height_tmp);
			// Resizes the sampled bitmap to exactly the size the loop arrived at.
			b = Bitmap.createScaledBitmap(bitmap, width_tmp, height_tmp, true);
			return b;
		} catch (OutOfMemoryError o1) {
			o1.printStackTrace();
			System.gc();
		} catch (IOException e) {
			e.printStackTrace();

		}
		return b;
	}

	/**
	 * Stored photo records from DBManager.getfiles, reloaded after each add or update in
	 * onActivityResult.
	 */
	ArrayList<PhoneContactNumbers> nameDb;

	/**
	 * Runs on the thread started in onCreate. Contacts without a phone number are skipped. A
	 * contact is added only if no entry with the same display name is already in the list, so of
	 * two contacts both named "Ann" only the first one read is kept.
	 */
	public void displayContacts() {
		Cursor cur = null;
		ContentResolver cr = null;

		try {
			cr = getContentResolver();
		} catch (Exception e1) {

			e1.printStackTrace();
			System.out.println("" + e1);
		}
		cur = cr.query(Contacts.CONTENT_URI, null, null, null, null);
		System.out.println("curcer size is " + cur.getCount());
		int contactsize = cur.getCount();
		if (contactsize > 0) {
			while (cur.moveToNext()) {
				String id = cur.getString(cur.getColumnIndex(Contacts._ID));
				PhoneContactNumbers phone = new PhoneContactNumbers();
				String name = cur.getString(cur
						.getColumnIndex(Contacts.DISPLAY_NAME));
				phone.name = name;
				phone.phoneId = id;

				if (Integer.parseInt(cur.getString(cur
						.getColumnIndex(Contacts.HAS_PHONE_NUMBER))) > 0) {
					Cursor pCur = cr.query(Phone.CONTENT_URI, null,
							Phone.CONTACT_ID + " = ?", new String[] { id },
							null);

					while (pCur.moveToNext()) {
						try {
							String no = pCur
									.getString(pCur
											.getColumnIndex(Phone.NUMBER));
							boolean isRepeat = false;
							// The entry object is already in the list after its first number, so
							// each later number of the same contact overwrites its contact field;
							// the entry ends up holding the last number read.
							phone.contact = no;
							if (allContactOfMyPhone.size() == 0) {
								allContactOfMyPhone.add(phone);

							} else {
								for (int j = 0; j < allContactOfMyPhone.size(); j++) {
									if (allContactOfMyPhone.get(j).name
											.equals(name)) {
										isRepeat = true;

										break;
									}
								}
								if (!isRepeat) {
									allContactOfMyPhone.add(phone);

								}
							}
						} catch (Exception e) {
							System.out.println("" + e);

							e.printStackTrace();
						}
					}
					pCur.close();
				}
			}
		}
		cur.close();

		// Sorting and binding happen on the UI thread, since the list view may only be touched
		// there.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				IgnoreCaseComparator icc = new IgnoreCaseComparator();
				Collections.sort(allContactOfMyPhone, icc);

				CustemContactAdapter custemAdapter = new CustemContactAdapter(
						ContactActivity.this, allContactOfMyPhone);
				listView.setAdapter(custemAdapter);
				progresslayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Position of the row whose photo is being changed; set by performPhoto and read in
	 * onActivityResult and by the preview button.
	 */
	static int pos;

	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri selectedImageUri;

		if (resultCode == RESULT_OK) {
			// The camera was told to write temp.jpg into dir; if that file is not found, f stays
			// the folder itself, decoding returns null, and the failure is caught below without
			// storing a record.
			if (requestCode == REQUEST_CAMERA) {
				File f = new File(dir.toString());
				for (File temp : dir.listFiles()) {
					if (temp.getName().equals("temp.jpg")) {
						f = temp;
						break;
					}
				}
				try {
					BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
					Bitmap bm = BitmapFactory.decodeFile(
							f.getAbsolutePath(), btmapOptions);
					// Once decoded, the temporary capture is removed, so the next capture can use
					// the same name.
					f.delete();

					String path = dir.toString();
					// A timestamped name gives each saved photo its own file, so an older photo
					// file is left in place rather than overwritten.
					File f1 = new File(path,
							String.valueOf(System.currentTimeMillis())
									+ ".jpg");

					PhoneContactNumbers num = new PhoneContactNumbers();
					try {
						OutputStream fOut = new FileOutputStream(f1);
						bm.compress(Bitmap.CompressFormat.JPEG, 85,
								fOut);
						fOut.flush();
						fOut.close();
						// The record ties the contact at pos in lastModified to the new file;
						// phoneId carries the file path.
						num.contact = lastModified.get(pos).contact;
						num.name = lastModified.get(pos).name;
						num.phoneId = f1.toString();
						// With no stored records yet, the record is always inserted.
						if (nameDb == null || nameDb.size() == 0) {
							DBManager.getInstance(
									getApplicationContext()).addFile(
									num);
							nameDb = DBManager.getInstance(
									getApplicationContext()).getfiles();
							CustemContactAdapter custemAdapter = new CustemContactAdapter(
									ContactActivity.this, newList);
							listView.setAdapter(custemAdapter);
							listView.setSelected(true);
							listView.setSelection(pos);
							listView.getItemAtPosition(pos);
						} else {
							boolean ismatch = false;
							for (int i = 0; i < nameDb.size(); i++) {
								// The contact field of a loaded record holds the stored name,
								// because getfiles reads the columns exchanged; a hit means this
								// contact already has a row.
								if (lastModified.get(pos).name
										.equals(nameDb.get(i).contact)) {
									ismatch = true;
									break;
								}
							}

							if (ismatch) {
								// updatePhotoPath rewrites the path of every row whose name equals
								// this contact's name.
								DBManager.getInstance(
										getApplicationContext())
										.updatePhotoPath(num);
							} else {
								DBManager.getInstance(
										getApplicationContext())
										.addFile(num);
							}
							// Reloaded so getPhoto sees the new path, then the list is rebound
							// over newList and scrolled back to pos.
							nameDb = DBManager.getInstance(
									getApplicationContext()).getfiles();
							CustemContactAdapter custemAdapter = new CustemContactAdapter(
									ContactActivity.this, newList);
							listView.setAdapter(custemAdapter);
							listView.setSelected(true);
							listView.setSelection(pos);
							listView.getItemAtPosition(pos);
						}

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();

					}
				} catch (Exception | OutOfMemoryError e) {
					e.printStackTrace();
				}

			} else if (requestCode == SELECT_FILE) {
				// The chosen image is copied into dir, so the stored path does not depend on the
				// gallery file. An image that can't be found or read is not stored.
				try {
					selectedImageUri = data.getData();
					// Resolves the picked content URI to a file path through the media DATA
					// column.
					String tempPath = getPath(selectedImageUri, this);

					BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
					Bitmap bm = BitmapFactory.decodeFile(tempPath, btmapOptions);

					String path = dir.toString();

					File f1 = new File(path, String.valueOf(System
							.currentTimeMillis()) + ".jpg");

					OutputStream fOut = new FileOutputStream(f1);
					bm.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
					fOut.flush();
					fOut.close();

					PhoneContactNumbers num = new PhoneContactNumbers();
					num.contact = lastModified.get(pos).contact;
					num.name = lastModified.get(pos).name;
					num.phoneId = f1.toString();

					if (nameDb == null || nameDb.size() == 0) {
						DBManager.getInstance(getApplicationContext()).addFile(
								num);
						nameDb = DBManager.getInstance(getApplicationContext())
								.getfiles();
						CustemContactAdapter custemAdapter = new CustemContactAdapter(
								ContactActivity.this, newList);
						listView.setAdapter(custemAdapter);
						listView.setSelected(true);
						listView.setSelection(pos);
						listView.getItemAtPosition(pos);

					} else {
						boolean ismatch = false;
						for (int i = 0; i < nameDb.size(); i++) {
							if (lastModified.get(pos).name.equals(nameDb.get(i).contact)) {
								ismatch = true;
								break;
							}
						}

						if (ismatch) {
							DBManager.getInstance(getApplicationContext())
									.updatePhotoPath(num);
						} else {
							DBManager.getInstance(getApplicationContext())
									.addFile(num);
						}
						nameDb = DBManager.getInstance(getApplicationContext())
								.getfiles();
						CustemContactAdapter custemAdapter = new CustemContactAdapter(
								ContactActivity.this, newList);
						listView.setAdapter(custemAdapter);
						listView.setSelected(true);
						listView.setSelection(pos);
						listView.getItemAtPosition(pos);

					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception | OutOfMemoryError e) {

					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads the DATA column of the first row for the URI. managedQuery ties the cursor's lifetime
	 * to the activity, which is why it is not closed here.
	 */
	public String getPath(Uri uri, Activity activity) {
		String[] projection = { MediaColumns.DATA };
		@SuppressWarnings("deprecation")
		Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaColumns.DATA);
		cursor.moveToFirst();
		String path = cursor.getString(column_index);
		return path;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The ad object is kept in step with the activity's pause and resume.
		startAppAd.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();

	}

	/**
	 * Stores the image view, position and list in fields before the dialog opens, because
	 * onActivityResult and the preview button read them after the dialog is gone.
	 */
	@SuppressLint("NewApi")
	public void performPhoto(int pos1, ImageView image,
			List<PhoneContactNumbers> objects) {

		final Dialog d = new Dialog(this);
		d.setTitle("Select");
		imageView = image;
		pos = pos1;
		lastModified = objects;
		d.setContentView(R.layout.image_picker_dialoge);

		Button select = (Button) d.findViewById(R.id.select);
		Button take = (Button) d.findViewById(R.id.take);
		Button cancel = (Button) d.findViewById(R.id.cancel);
		Button preview = (Button) d.findViewById(R.id.preview);
		select.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent, "Select File"),
						SELECT_FILE);
				d.dismiss();
			}
		});
		take.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

				// The capture goes to temp.jpg in dir, the file the REQUEST_CAMERA branch of
				// onActivityResult looks for.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(dir, "temp.jpg")));
				startActivityForResult(intent, REQUEST_CAMERA);

				d.dismiss();

			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling shows an ad and loads the next one before closing the dialog.
				startAppAd.showAd();
				startAppAd.loadAd();
				d.dismiss();
			}
		});
		preview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContactActivity.this,
						FullImage.class);
				// FullImage receives the row position under the key "posi".
				intent.putExtra("posi", pos);
				startActivity(intent);
				d.dismiss();
			}
		});
		d.show();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
