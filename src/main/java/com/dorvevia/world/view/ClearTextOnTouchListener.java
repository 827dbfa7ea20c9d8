/*
 * Touch handler for an AutoAlwaysTextView that acts only when the finger lifts: it empties the
 * field and opens its suggestion list.
 */
package com.dorvevia.world.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Clears the text when a touch ends and shows the whole drop-down list. The touch is not
 * consumed, so the view still gets focus and its click.
 */
class ClearTextOnTouchListener implements View.OnTouchListener {

	final AutoAlwaysTextView view;

	ClearTextOnTouchListener(AutoAlwaysTextView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down and move events pass through unchanged, so text is cleared only once per touch, at
		// lift.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			view.setText("");
			view.showDropDown();
		}
		return false;
	}

}
