/*
 * A ContactAccessor that supports none of the operations: it returns an empty view intent and a
 * null add intent, and viewContact does nothing.
 */
package fennevio.photo.fullscreen.callerdetails;

import android.content.Context;
import android.content.Intent;

public class ContactAccessorOldApi extends ContactAccessor {
	@Override
	public Intent getViewContactIntent() {
		return new Intent();
	}

	@Override
	public Intent getAddToContactIntent(String number) {
		return null;
	}

	@Override
	public void viewContact(Context mContext, String number) {

	}
}
