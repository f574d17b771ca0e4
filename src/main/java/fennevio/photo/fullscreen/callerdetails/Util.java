package fennevio.photo.fullscreen.callerdetails;

import android.widget.TextView;

/**
 * State shared by the call screens and receivers, and the theme images.
 */
public class Util {

	public static int[] mThumbIds = { R.drawable.a, R.drawable.b, R.drawable.c,
			R.drawable.d, R.drawable.e, R.drawable.f, R.drawable.g, R.drawable.h,
			R.drawable.i, R.drawable.j, R.drawable.k, R.drawable.l };

	// The outgoing screen's timer view, written by the outgoing call's state listener.
	public static TextView textTimeru;

	// The speaker starts off.
	public static boolean speakerOff = true;
	public static boolean isCalled, isMisscall, isRecieved;
}
