/*
 * Follows an outgoing call from dialing to hang-up. onReceive stores the dialed number in Prefs,
 * resolves its contact name into OutgoingName, schedules Hd_OutGoingActivity 802 ms later when the
 * outgoing option is on, and registers a fresh MyPhoneStateListener. On OFFHOOK that listener sets
 * Prefs.iscallConnected and starts a timer that writes the elapsed time into Util.textTimeru. On
 * IDLE it clears the flag and stops the timer. The static context set in onReceive is what the
 * listener and the launcher use after onReceive has returned.
 */
package fennevio.photo.fullscreen.callerdetails.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import fennevio.photo.fullscreen.callerdetails.Hd_OutGoingActivity;
import fennevio.photo.fullscreen.callerdetails.Util;
import fennevio.photo.fullscreen.callerdetails.prefs.Prefs;

public class OutgoingCallReceiver extends BroadcastReceiver {
    public static String OutgoingName;
    public static Context context;
    public static boolean isConnect = false;
    // The listener of the latest outgoing call; it replaces the one before.
    static MyPhoneStateListener listener;
    private long startTime = 0;
    Handler callActionHandler = new Handler();
    long finalTime = 0;
    public boolean isoutgoing = false;
    private Handler myHandler = new Handler();
    Runnable runRingingActivity = new OutGoingActivityLauncher();
    long timeInMillies = 0;
    long timeSwap = 0;

    /**
     * An inner class, so its timer reads and writes the startTime, myHandler and time fields of
     * the receiver instance that created it.
     */
    public class MyPhoneStateListener extends PhoneStateListener {
        private Runnable updateTimerMethod = new CallTimerUpdater();

        class CallTimerUpdater implements Runnable {
            public void run() {
                // Elapsed time since OFFHOOK plus timeSwap, which stays 0 in this code; e.g.
                // 125000 ms gives seconds 125, then minutes 2 and seconds 5, shown as "2:05".
                timeInMillies = SystemClock.uptimeMillis() - startTime;
                finalTime = timeSwap + timeInMillies;
                int seconds = (int) (finalTime / 1000);
                int minutes = seconds / 60;
                seconds %= 60;
                if (Util.textTimeru != null) {
                    Util.textTimeru.setText(minutes + ":" + String.format("%02d", seconds));
                }
                // A zero delay reposts the update at once, so it keeps running on the handler's
                // thread until IDLE removes it.
                myHandler.postDelayed(this, 0);
            }
        }

        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Prefs.getInstanse().iscallConnected = false;
                    Prefs.getInstanse().savePref(OutgoingCallReceiver.context.getApplicationContext());
                    myHandler.removeCallbacks(this.updateTimerMethod);
                    Log.d("DEBUG", "IDLE");
                    return;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d("DEBUG", "RINGING");
                    return;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.d("DEBUG", "OFFHOOK");
                    Prefs.getInstanse().iscallConnected = true;
                    Prefs.getInstanse().savePref(OutgoingCallReceiver.context.getApplicationContext());
                    // The first update is posted 2000 ms later but counts from this moment, so the
                    // display starts near 0:02.
                    startTime = SystemClock.uptimeMillis();
                    myHandler.postDelayed(this.updateTimerMethod, 2000);
                    return;
                default:
                    return;
            }
        }
    }

    class OutGoingActivityLauncher implements Runnable {
        public void run() {
            Intent i = new Intent(OutgoingCallReceiver.context, Hd_OutGoingActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            OutgoingCallReceiver.context.startActivity(i);
        }
    }

    public void onReceive(Context context, Intent intent) {
        Log.d("APP", "ACTION:" + intent.getAction());
        OutgoingCallReceiver.context = context;
        Prefs.getInstanse().loadPref(context.getApplicationContext());
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Saved to Prefs so the dialed number persists past this broadcast.
            Prefs.getInstanse().outgoingnumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Prefs.getInstanse().savePref(context.getApplicationContext());
            OutgoingName = getContactName(context, Prefs.getInstanse().outgoingnumber);
            if (Prefs.getInstanse().isOutgoing) {
                this.callActionHandler.postDelayed(this.runRingingActivity, 802);
            }
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Unregistering the previous listener leaves only the latest call's listener receiving
            // state changes from this code.
            if (listener != null) {
                telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
            }
            listener = new MyPhoneStateListener();
            telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Returns the contact's display name, "Unknown" when no contact matches, or null when the
     * query returns no cursor.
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
                cursor.close();
                name = "Unknown";
            }
        }
        return name;
    }
}
