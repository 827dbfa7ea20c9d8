/*
 * Builds the picker in onCreateDialog from its arguments. The initial colour is split into red,
 * green, blue and alpha, one SeekBar ranging 0 to 255 is created for each channel in that order,
 * and every slider change repaints the swatch from getColor. Everything newInstance takes is kept
 * in the arguments Bundle, so the dialog can be rebuilt from it. The sliders and the swatch exist
 * only after onCreateDialog has run.
 */
package com.dorvevia.world.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Dialog that lets the user mix a colour with red, green and blue sliders (and an alpha slider when
 * asked for), with a swatch showing the mix. OK hands the colour to the activity, which must
 * implement OnColorSelectedListener; Cancel closes without a call.
 */
public class ColorPickerDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Receives the chosen colour together with the dialogId that newInstance was given, so one
	 * activity can tell several pickers apart.
	 */
	public interface OnColorSelectedListener {
		void onColorSelected(int dialogId, int color);
	}

	private static final String ARG_ID = "id", ARG_TITLE = "title", ARG_OK = "ok",
			ARG_COLOR = "color", ARG_ALPHA = "alpha";

	private SeekBar[] sliders;
	private View swatch;

	/**
	 * Without the alpha slider the picked colour is always fully opaque, whatever alpha
	 * initialColor had.
	 */
	public static ColorPickerDialog newInstance(int dialogId, String title, String okText,
			int initialColor, boolean showAlphaSlider) {
		Bundle args = new Bundle();
		args.putInt(ARG_ID, dialogId);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_OK, okText);
		args.putInt(ARG_COLOR, initialColor);
		args.putBoolean(ARG_ALPHA, showAlphaSlider);
		ColorPickerDialog dialog = new ColorPickerDialog();
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle args = getArguments();
		Activity activity = getActivity();
		int color = args.getInt(ARG_COLOR);
		// The index order must match the sliders: 0 red, 1 green, 2 blue, and 3 alpha, which
		// exists only when it is asked for.
		int[] parts = {Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color)};
		boolean alpha = args.getBoolean(ARG_ALPHA);

		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(activity);
		content.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
		sliders = new SeekBar[alpha ? 4 : 3];
		for (int i = 0; i < sliders.length; i++) {
			sliders[i] = new SeekBar(activity);
			sliders[i].setMax(255);
			sliders[i].setProgress(parts[i]);
			// The listener is attached after setProgress, so it doesn't fire while later sliders
			// are still null; showColor below paints the first swatch instead.
			sliders[i].setOnSeekBarChangeListener(this);
			content.addView(sliders[i]);
		}
		showColor();

		return new AlertDialog.Builder(activity)
				.setTitle(args.getString(ARG_TITLE))
				.setView(content)
				.setPositiveButton(args.getString(ARG_OK), new DialogInterface.OnClickListener() {
					// The host activity must implement OnColorSelectedListener, or this cast
					// throws ClassCastException when OK is tapped.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((OnColorSelectedListener) getActivity()).onColorSelected(args.getInt(ARG_ID), getColor());
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	/**
	 * The colour the sliders currently mix.
	 */
	private int getColor() {
		// For example, sliders at 255, 128 and 0 without alpha give 0xFFFF8000.
		int alpha = sliders.length > 3 ? sliders[3].getProgress() : 255;
		return Color.argb(alpha, sliders[0].getProgress(), sliders[1].getProgress(), sliders[2].getProgress());
	}

	private void showColor() {
		swatch.setBackgroundColor(getColor());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Repaints for user drags and for programmatic changes alike.
		showColor();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
