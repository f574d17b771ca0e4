package fennevio.photo.fullscreen.callerdetails;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
