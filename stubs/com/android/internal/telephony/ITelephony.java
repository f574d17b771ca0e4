/*
 * Stand-in for the phone's hidden telephony interface, declaring only the call the app makes, so
 * that javac compiles. At run time the platform's own class is loaded instead.
 */
package com.android.internal.telephony;

public interface ITelephony {

	boolean endCall();
}
