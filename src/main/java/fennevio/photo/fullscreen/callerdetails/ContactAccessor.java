package fennevio.photo.fullscreen.callerdetails;

import android.content.Context;
import android.content.Intent;

/**
 * Contact intents, one implementation per platform contacts API.
 */
public abstract class ContactAccessor {

	public abstract Intent getAddToContactIntent(String number);

	public abstract Intent getViewContactIntent();

	public abstract void viewContact(Context mContext, String number);
}
