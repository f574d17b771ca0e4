/*
 * Shared placeholder strings for absent values; the fields are public and non-final, so any code
 * can reassign them.
 */
package fennevio.photo.fullscreen.callerdetails.utils;

public class ConstantStatic {
    public static String UNKNOWN = "Unknown";
    public static String NOTAVAIL = "Not Available";
}
