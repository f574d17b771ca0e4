/*
 * Formats a Date as one display string with 12-hour time.
 */
package fennevio.photo.fullscreen.callerdetails.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtilsStatic {
    public static String dateToStringFormat2(Date date) {
        // Built on each call with the default locale and time zone.
        SimpleDateFormat formater = new SimpleDateFormat("dd MMM yy EEE hh:mm a");
        return formater.format(date);
    }
}
