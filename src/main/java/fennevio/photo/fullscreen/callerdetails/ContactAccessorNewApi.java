/*
 * A ContactAccessor built on ContactsContract. It creates an insert-or-edit intent prefilled with
 * a phone number, and it opens the contact that owns a number by resolving the number through
 * PhoneLookup. getViewContactIntent returns null in this variant.
 */
package fennevio.photo.fullscreen.callerdetails;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;

public class ContactAccessorNewApi extends ContactAccessor {
	@Override
	public Intent getAddToContactIntent(String number) {
		// ACTION_INSERT_OR_EDIT with the single-contact item type lets the user add the number to
		// an existing contact or create a new one.
		Intent l_intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		l_intent.setType(Contacts.CONTENT_ITEM_TYPE);
		l_intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
		return l_intent;
	}

	@Override
	public Intent getViewContactIntent() {
		return null;
	}

	public void viewContact(Context mContext, String _number) {
		
		// define the columns I want
		// the result Cursor to contain
		String[] PHONES_PROJECTION = new String[] {
				PhoneLookup._ID, PhoneLookup.DISPLAY_NAME, PhoneLookup.TYPE,
				PhoneLookup.LABEL, PhoneLookup.NUMBER };
		 
		 Uri l_personUri = null;
		 
		 // Uri.encode escapes the number, so characters such as '#' or '/' stay inside one path
		 // segment of the filter URI.
		 Uri phoneUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(_number));
		 Cursor l_phoneCursor = mContext.getContentResolver().query(phoneUri,PHONES_PROJECTION, null, null, null);    

		 
		 try{
		 // Only the first match is used; with no match the URI stays null and nothing is opened.
		 if ((l_phoneCursor != null) && l_phoneCursor.moveToFirst()){
			 // Column 0 is PhoneLookup._ID in the projection above, which is the contact's id.
			 long l_personId = l_phoneCursor.getLong(0);
		     l_personUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, l_personId);
		     
		 }
		 }finally{
			 // The finally block closes the cursor even if reading the id throws.
			 if(l_phoneCursor != null){
				 l_phoneCursor.close();	 
			 }
			  
		 }
		 
		 if (l_personUri != null){
		     Intent l_intent = new Intent(Intent.ACTION_VIEW ,l_personUri);
		     // NEW_TASK is needed because mContext may not be an Activity, for example an
		     // application or service context.
		     l_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		     mContext.startActivity(l_intent);
		}
		
	}

}
