/*
 * Drives the full-screen incoming-call screens from phone-state broadcasts. Every broadcast with
 * extras wakes the screen, lifts the lock screen and looks up the caller's name, and then the
 * state decides the rest. RINGING flags a possible missed call and, when the incoming option is
 * on, shows Hd_RingingActivity after 450 ms. OFFHOOK marks the call as taken, and IDLE closes the
 * call screens, opens MainActivity or Hd_MissCallActivity and lets the locks go. Util.isCalled and
 * Util.isMisscall carry the outcome from one broadcast to the next: an answered call runs RINGING,
 * OFFHOOK, IDLE and a missed one runs RINGING, IDLE.
 */
package fennevio.photo.fullscreen.callerdetails.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;

import fennevio.photo.fullscreen.callerdetails.Hd_MissCallActivity;
import fennevio.photo.fullscreen.callerdetails.Hd_OutGoingActivity;
import fennevio.photo.fullscreen.callerdetails.Hd_RingingActivity;
import fennevio.photo.fullscreen.callerdetails.MainActivity;
import fennevio.photo.fullscreen.callerdetails.Util;
import fennevio.photo.fullscreen.callerdetails.prefs.Prefs;

public class PhoneCallReceiver extends BroadcastReceiver {
    /**
     * Static so the delayed launchers can still start activities after onReceive has returned.
     */
    public static Context context = null;
    public static String incomingName;
    public static String incommingNumber;
    // One of each for all calls, held from the first call state and let go when the call is over.
    public static PowerManager.WakeLock wakeLock;
    public static KeyguardManager.KeyguardLock keyguardLock;
    /**
     * Uses the creating thread's looper; the ringing-screen launch is posted on it.
     */
    Handler callActionHandler = new Handler();
    Handler callActionHandler1 = new Handler();
    long finalTime = 0;
    String name;
    Runnable runRingingActivity = new RingingActivityLauncher();
    Runnable runRingingActivity1 = new OutGoingActivityLauncher();
    long timeInMillies = 0;
    long timeSwap = 0;

    class OutGoingActivityLauncher implements Runnable {
        public void run() {
            Intent i = new Intent(PhoneCallReceiver.context, Hd_OutGoingActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PhoneCallReceiver.context.startActivity(i);
        }
    }

    class RingingActivityLauncher implements Runnable {
        public void run() {
            Intent i = new Intent(PhoneCallReceiver.context, Hd_RingingActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PhoneCallReceiver.context.startActivity(i);
        }
    }

    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Prefs.getInstanse().loadPref(context.getApplicationContext());
        PhoneCallReceiver.context = context;
        if (bundle != null) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            }
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (wakeLock == null) {
                wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
                // Not reference counted, so the single release at IDLE undoes the acquires of
                // every earlier broadcast of the call.
                wakeLock.setReferenceCounted(false);
                keyguardLock = ((KeyguardManager) context.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("TAG");
            }
            wakeLock.acquire();
            keyguardLock.disableKeyguard();
            // The state is compared case-insensitively against the RINGING, IDLE and OFFHOOK
            // constants.
            String state = bundle.getString(TelephonyManager.EXTRA_STATE);
            incommingNumber = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            incomingName = getContactName(context, incommingNumber);
            if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                Util.isMisscall = true;
                // Also set while the phone is ringing, so MessageReceiver holds back its message
                // screen during an incoming call.
                Prefs.getInstanse().iscallConnected = true;
                Prefs.getInstanse().savePref(context.getApplicationContext());
                if (Prefs.getInstanse().isIncoming) {
                    // Closes the main screen, if it is open, before the ringing screen is shown.
                    if (MainActivity.self != null) {
                        MainActivity.self.finish();
                    }
                    this.callActionHandler.postDelayed(this.runRingingActivity, 450);
                }
            }
            if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
                Prefs.getInstanse().iscallConnected = false;
                Prefs.getInstanse().savePref(context.getApplicationContext());
                // isCalled was set by an earlier OFFHOOK, so this call was answered or placed
                // rather than missed.
                if (Util.isCalled) {
                    if (Hd_OutGoingActivity.act != null) {
                        Hd_OutGoingActivity.act.finish();
                    }
                    // After an answered incoming call, the ringing screen gives way to
                    // MainActivity.
                    if (Hd_RingingActivity.act != null) {
                        Hd_RingingActivity.act.finish();
                        Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.getApplicationContext().startActivity(i);
                        Hd_RingingActivity.act.finish();
                    }
                } else if (Util.isMisscall) {
                    Prefs.getInstanse().iscallConnected = false;
                    Prefs.getInstanse().savePref(context.getApplicationContext());
                    if (Hd_RingingActivity.act != null) {
                        Hd_RingingActivity.act.finish();
                        Intent i = new Intent(context.getApplicationContext(), Hd_MissCallActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.getApplicationContext().startActivity(i);
                    }
                }
                // Reset so the next call starts with neither flag set.
                Util.isCalled = false;
                Util.isMisscall = false;
                wakeLock.release();
                keyguardLock.reenableKeyguard();
            }
            if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                // Taking the call clears isMisscall, so the following IDLE is treated as a
                // finished call instead of a missed one.
                Util.isCalled = true;
                Util.isMisscall = false;
                Util.isRecieved = true;
                Log.i("CallReceiver", "State(OffHuck): " + state);
            }
        }
    }

    /**
     * Returns the contact's display name, the raw number when no contact matches, or null when the
     * query returns no cursor; unlike the outgoing receiver's lookup, it never returns "Unknown".
     */
    String getContactName(Context context, String phoneNumber) {
        String name = null;
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID};
        Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)), projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                cursor.close();
            } else {
                // No matching contact: fall back to the raw number
                cursor.close();
                return phoneNumber;
            }
        }
        return name;
    }
}
