/*
 * Reads the device call log once when the activity is created. It copies the number, type and date
 * of each entry into a static list and shows them through CustemCallLogAdapter. It also starts the
 * StartApp ad SDK and forwards pause, resume and back events to the ad object.
 */
package fennevio.photo.fullscreen.callerdetails;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvazo.hscall.adapter.CustemCallLogAdapter;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import fennevio.photo.fullscreen.callerdetails.model.CallLogModel;

import java.util.ArrayList;

public class CallLogSummary extends Activity {

	ListView loglist;
	/**
	 * The list is static, so it outlives any one activity instance and is shared by all of them.
	 */
	static ArrayList<CallLogModel> logModel = new ArrayList<CallLogModel>();
	Context context;
	TextView logSummary;
	StartAppAd startAppAd;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);		
		setContentView(R.layout.logsummary);
		StartAppAd.showSlider(this);
		context = this;

		loglist = (ListView) findViewById(R.id.listView1);

		// A null projection returns every column, in the provider's default sort order.
		// Closed below once read, so the activity does not manage it.
		Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
				null, null, null);

		// The list is cleared before reloading; otherwise a recreated activity would append a
		// second copy of every entry.
		logModel.clear();
		while (cursor.moveToNext()) {

			CallLogModel obj = new CallLogModel();

			// The column indexes are the same for every row, and getColumnIndex returns -1 if a
			// column is absent.
			int number = cursor.getColumnIndex(CallLog.Calls.NUMBER);
			int type = cursor.getColumnIndex(CallLog.Calls.TYPE);
			int date = cursor.getColumnIndex(CallLog.Calls.DATE);


			// All three values are kept as strings, and the date is epoch milliseconds in text
			// form that the adapter parses when binding.
			obj.setNumber(cursor.getString(number));
			obj.setCallType(cursor.getString(type));
			obj.setDate(cursor.getString(date));
			logModel.add(obj);

		}
		cursor.close();

		// The application context serves only for inflating rows, so the adapter holds no
		// reference to this activity.
		CustemCallLogAdapter adapter = new CustemCallLogAdapter(
				getApplicationContext(), logModel);
		loglist.setAdapter(adapter);
		
		
	}
	
	public void onPause(){
		super.onPause();
		// The ad object receives every lifecycle event the activity gets.
		startAppAd.onPause();
	}
	
	public void onResume(){
		super.onResume();
		startAppAd.onResume();
	}

	public void onBackPressed() {
		// The ad SDK sees the back press before the default handling finishes the activity.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

}
