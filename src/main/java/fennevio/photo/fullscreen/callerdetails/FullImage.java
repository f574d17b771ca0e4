/*
 * Shows one image full screen in a zoomable TouchImageView. It first shows the theme image picked
 * by the saved Prefs position. The intent's "posi" extra selects an entry of
 * ContactActivity.lastModified, and that entry's name is looked up in DBManager's list; a matching
 * stored file, if it exists, replaces the theme image.
 */
package fennevio.photo.fullscreen.callerdetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import fennevio.photo.fullscreen.callerdetails.prefs.Prefs;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class FullImage extends Activity {

	private TouchImageView image;
	private DecimalFormat df;
	ArrayList<PhoneContactNumbers> nameDb;
	
	String mainName;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_image);
		
		nameDb = DBManager.getInstance(getApplicationContext()).getfiles();

		df = new DecimalFormat("#.##");

		image = (TouchImageView) findViewById(R.id.img);

		// Default picture, replaced below only when a matching contact file exists on disk.
		Bitmap	bitmap = BitmapFactory.decodeResource(getResources(), Util.mThumbIds[Prefs.getInstanse().imageposition]);
		image.setImageBitmap(bitmap);
		
		
		// The -1 default is not a valid list index, so the "posi" extra must be present and within
		// the size of lastModified.
		mainName = ContactActivity.lastModified.get(getIntent().getIntExtra("posi", -1)).name;
		// Every matching entry whose file exists is decoded in turn, so the last match is the
		// image left on screen.
		for (int j = 0; j < nameDb.size(); j++) {

			String contactname = nameDb.get(j).contact;

			if (mainName.equals(contactname)) {

				File imgFile = new  File(nameDb.get(j).phoneId);
				if(imgFile.exists()){
					Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
					image.setImageBitmap(myBitmap);
				}
			}
		}

		image.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {

			@Override
			public void onMove() {
				image.getScrollPosition();
				image.getZoomedRect();
				image.getCurrentZoom();
				image.isZoomed();
			}
		});

	}

}
