/*
 * Shows contacts as rows holding a name and a picture, and hands photo loading and click handling
 * to the hosting ContactActivity. Each getView inflates a fresh row rather than reusing
 * convertView, then passes the row's position, its image view and the shared list to the activity.
 */
package com.fenvazo.hscall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fennevio.photo.fullscreen.callerdetails.ContactActivity;
import fennevio.photo.fullscreen.callerdetails.PhoneContactNumbers;
import fennevio.photo.fullscreen.callerdetails.R;

import java.util.List;

public class CustemContactAdapter extends ArrayAdapter<PhoneContactNumbers> {

	Context context;
	private List<PhoneContactNumbers> objects;

	public CustemContactAdapter(Context context,
			List<PhoneContactNumbers> allContactOfMyPhone) {
		// The same list is given to ArrayAdapter, so the superclass's count and items come from
		// it.
		super(context, R.layout.contat_item, allContactOfMyPhone);
		this.context = context;
		this.objects = allContactOfMyPhone;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		System.gc();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing parent with false applies the row's layout params without attaching the row,
		// since the ListView attaches it itself.
		View rowView = inflater.inflate(R.layout.contat_item, parent, false);

		// get text view
		TextView name = (TextView) rowView.findViewById(R.id.contactName);
		// get first letter

		String namemain = objects.get(position).name;
		// A name that is empty after trimming makes substring(0, 1) throw.
		String firstLetter = namemain.trim().substring(0, 1);

		// get image view
		final ImageView contactPic = (ImageView) rowView
				.findViewById(R.id.contactPic);
		// The context must be a ContactActivity for the casts below, and phoneId must parse as a
		// long.
		name.setText(namemain);
		((ContactActivity) context).getPhoto(
				Long.parseLong(objects.get(position).phoneId), contactPic,
				position, objects);

		// The listener captures this row's position and image view, so a click acts on the contact
		// the row was built for.
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				((ContactActivity) context).performPhoto(position, contactPic,
						objects);

			}
		});

		return rowView;
	}
}
