/*
 * Builds the dialog's layout in code: a fixed-height preview strip, then three bars from 0 to 255
 * for red, green and blue, then an OK button. Every bar change recolours the preview from
 * getColor, which reads all three bars. OK passes that same colour to the listener, then
 * dismisses. The initial colour's alpha is dropped, because Color.rgb always builds an opaque
 * colour.
 */
package fennevio.photo.fullscreen.callerdetails;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Red, green and blue bars over a preview of the colour they make. OK hands the colour to the
 * listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	private final SeekBar[] bars = new SeekBar[3];
	private final View preview;

	public ColorPickerDialog(Context context, int initialColor,
			final OnColorSelectedListener listener) {
		super(context);
		setTitle("Color");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		preview = new View(context);
		layout.addView(preview, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 120));

		// Splits the initial colour into its channels, each from 0 to 255, in the same order as
		// the bars.
		int[] start = { Color.red(initialColor), Color.green(initialColor),
				Color.blue(initialColor) };
		for (int i = 0; i < bars.length; i++) {
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			// The progress is set before the listener is attached, so no change fires here; the
			// preview is coloured once after the loop instead.
			bars[i].setProgress(start[i]);
			bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					preview.setBackgroundColor(getColor());
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			layout.addView(bars[i]);
		}
		preview.setBackgroundColor(getColor());

		Button ok = new Button(context);
		ok.setText("OK");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onColorSelected(getColor());
				dismiss();
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}

	private int getColor() {
		return Color.rgb(bars[0].getProgress(), bars[1].getProgress(),
				bars[2].getProgress());
	}
}
