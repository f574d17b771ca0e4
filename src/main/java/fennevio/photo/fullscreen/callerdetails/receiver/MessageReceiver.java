/*
 * Turns an incoming SMS into a full-screen message view. When the SMS option in Prefs is on,
 * onReceive wakes the screen and lifts the lock screen through one shared wake lock and keyguard
 * lock. It then joins the message parts into static fields holding the sender, the contact name
 * and the body. Hd_MessageActivity is started only if Prefs shows no call in progress; otherwise,
 * or on any exception, releaseLocks undoes the wake and unlock.
 */
package fennevio.photo.fullscreen.callerdetails.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.gsm.SmsMessage;
import android.util.Log;

import fennevio.photo.fullscreen.callerdetails.Hd_MessageActivity;
import fennevio.photo.fullscreen.callerdetails.prefs.Prefs;

public class MessageReceiver extends BroadcastReceiver {
    /**
     * Static so they outlive this receiver instance; each SMS overwrites all three.
     */
    public static String msgBody = "";
    public static String msg_from;
    public static String name = null;
    // One of each for all messages, held until the message screen closes (see releaseLocks).
    public static PowerManager.WakeLock wakeLock;
    public static KeyguardManager.KeyguardLock keyguardLock;
    /**
     * Kept so getContactName can reach a content resolver.
     */
    Context context;
    String contactName;

    public void onReceive(Context context, Intent intent) {
        Prefs.getInstanse().loadPref(context.getApplicationContext());
        this.context = context;
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
        }
        // The locks are taken for any delivered action while the SMS option is on, before the
        // action itself is checked.
        if (Prefs.getInstanse().isSms) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (wakeLock == null) {
                wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
                // Not reference counted, so one release in releaseLocks undoes any number of
                // acquire calls.
                wakeLock.setReferenceCounted(false);
                keyguardLock = ((KeyguardManager) context.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("TAG");
            }
            wakeLock.acquire();
            keyguardLock.disableKeyguard();
        }
        if (intent.getAction().equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                try {
                    Object[] pdus = (Object[]) extras.get("pdus");
                    // A long SMS arrives as several PDUs whose bodies are joined in order, e.g.
                    // parts "Hel" and "lo" give "Hello"; the sender and name kept are those of the
                    // last part.
                    SmsMessage[] msgs = new SmsMessage[pdus.length];
                    // Reset because msgBody is static and would otherwise still hold the previous
                    // message.
                    msgBody = "";
                    for (int i = 0; i < msgs.length; i++) {
                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        msg_from = msgs[i].getOriginatingAddress();
                        name = getContactName(msg_from);
                        msgBody += msgs[i].getMessageBody();
                    }
                    // iscallConnected is set by the call receivers while a call rings or is
                    // off-hook, so no message screen covers a call.
                    if (!Prefs.getInstanse().iscallConnected && Prefs.getInstanse().isSms) {
                        Intent hd_messageActivity = new Intent(context, Hd_MessageActivity.class);
                        hd_messageActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(hd_messageActivity);
                        name = getContactName(msg_from);
                    } else {
                        releaseLocks();
                    }
                } catch (Exception e) {
                    Log.d("Exception caught", String.valueOf(e.getMessage()));
                    releaseLocks();
                }
            }
        }
    }

    /** Lets the screen sleep and the lock screen come back once no message screen needs them. */
    public static void releaseLocks() {
        // keyguardLock is created together with wakeLock, so checking one covers both.
        if (wakeLock != null) {
            wakeLock.release();
            keyguardLock.reenableKeyguard();
        }
    }

    /**
     * Returns the display name of the first matching contact, or an empty string when none
     * matches. It starts from the generic contacts filter URI with a "name" column. If
     * PhoneLookup.CONTENT_FILTER_URI can be read by reflection, it switches to that URI and the
     * "display_name" column; a failed reflection leaves the defaults in place.
     */
    public String getContactName(String phoneNumber) {
        Uri mBaseUri = ContactsContract.Contacts.CONTENT_FILTER_URI;
        String[] projection = {"name"};
        try {
            mBaseUri = (Uri) Class.forName("android.provider.ContactsContract$PhoneLookup").getField("CONTENT_FILTER_URI").get(mBaseUri);
            projection = new String[]{"display_name"};
        } catch (Exception e) {
        }
        Uri lookupUri = Uri.withAppendedPath(mBaseUri, Uri.encode(phoneNumber));
        Cursor c = this.context.getContentResolver().query(lookupUri, projection, null, null, null);
        this.contactName = "";
        if (c.moveToFirst()) {
            this.contactName = c.getString(0);
        }
        c.close();
        return this.contactName;
    }
}
