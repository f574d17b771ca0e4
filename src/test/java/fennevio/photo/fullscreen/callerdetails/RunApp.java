/*
 * Starts the app from its launcher entry, with Robolectric acting as the phone, and reports what
 * the first screen shows. Because it does not extend PhoneTestBase, only the phone data providers
 * are registered here, and none of startPhone's resets or database setup run. It prints the screen
 * title, plus the title and message of any alert dialog still showing. It then draws the decor
 * view into a bitmap and saves it as a PNG.
 */
package fennevio.photo.fullscreen.callerdetails;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the phone's launcher does, with Robolectric as the phone:
 * mvn test -Dtest=RunApp. Prints what the first screen shows and writes target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		PhoneTestBase.registerPhoneData();
		Activity main = PhoneTestBase.startFromLauncher();
		System.out.println("Screen: " + main.getTitle());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The instanceof check also covers the case where no dialog was ever shown and
		// getLatestDialog returns null.
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle());
			System.out.println(shadowOf((AlertDialog) dialog).getMessage());
		}
		View screen = main.getWindow().getDecorView();
		// Uses the decor view's laid-out size after setup; a zero width or height would make
		// createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File file = new File("target/screens/main.png");
		// The path is relative to the working directory, so target/screens is created there.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
