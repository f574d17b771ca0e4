/*
 * Binds a list of call log entries to list rows, each showing the number, a call-type label and
 * icon, and the call time. The adapter holds the caller's list by reference, so count and items
 * always reflect that list's current contents. getView reuses recycled rows through a ViewHolder
 * stored as the row's tag, so the lookups by id run once per inflated row. Type and date are kept
 * as strings and are interpreted again on every bind.
 */
package com.fenvazo.hscall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fennevio.photo.fullscreen.callerdetails.R;
import fennevio.photo.fullscreen.callerdetails.model.CallLogModel;

import java.util.Date;
import java.util.List;

public class CustemCallLogAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CallLogModel> objects;

	public CustemCallLogAdapter(Context context, List<CallLogModel> alCallLog) {
		inflater = LayoutInflater.from(context);
		this.objects = alCallLog;

	}

	/**
	 * The count is read from the shared list on every call, so it tracks additions or removals the
	 * caller makes to that list.
	 */
	public int getCount() {
		return objects.size();
	}

	public CallLogModel getItem(int position) {
		return objects.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so an item's id changes if the list is reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row to reuse, so a row is inflated and its
		// views are cached once.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.logitem, null);

			holder.callNumber = (TextView) convertView
					.findViewById(R.id.callNumber);
			holder.callType = (TextView) convertView
					.findViewById(R.id.callType);
			holder.callDuration = (TextView) convertView
					.findViewById(R.id.callDuration);
			holder.callDate = (TextView) convertView
					.findViewById(R.id.callDate);
			holder.callTypeImage = (ImageView) convertView
					.findViewById(R.id.callTypeImage);

			// Storing the holder as the tag lets a recycled row reach its child views without
			// calling findViewById again.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The empty-string concatenation turns a null number into the text "null" instead of
		// throwing.
		holder.callNumber.setText( ""+ objects.get(position).getNumber());
		String type = objects.get(position).getCallType();

		// Call type arrives as text matching CallLog.Calls codes: "1" incoming, "2" outgoing, "3"
		// missed. Any other type shows no label and no icon, not those of the row reused here.
		holder.callType.setText("");
		holder.callTypeImage.setBackgroundResource(0);
		// equals is called on type, so each entry must carry a non-null call type.
		if (type.equals("1")) {

			holder.callType.setText("Incoming Call");
			holder.callTypeImage
					.setBackgroundResource(R.drawable.incoming_call_icon);

		}

		if (type.equals("2")) {
			holder.callType.setText("OutGoing Call");
			holder.callTypeImage.setBackgroundResource(R.drawable.a);
		}

		if (type.equals("3")) {
			holder.callType.setText("Missed Call");
			holder.callTypeImage
					.setBackgroundResource(R.drawable.missed_call_icon);
		}

		// The date string holds epoch milliseconds: "1000" becomes one second after the epoch, and
		// a non-numeric string makes Long.valueOf throw NumberFormatException.
		Date callDayTime = new Date(Long.valueOf(objects.get(position)
				.getDate()));
		
		// Date.toString formats the time in the device's default time zone.
		holder.callDate.setText(""+callDayTime);

		return convertView;
	}

	private class ViewHolder {
		TextView callNumber;
		TextView callType;
		TextView callDuration;
		TextView callDate;
		ImageView callTypeImage;
		
	}

}
