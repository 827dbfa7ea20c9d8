package com.dorvevia.world;

import android.widget.Spinner;

import com.dorvevia.world.view.SpinnerListener;

/**
 * Spinner listener that shows the toast "We got them all!" when the spinner opens and does nothing
 * when it closes.
 */
class SpinnerCompleteListener implements SpinnerListener {
	final MainActivity activity;
	SpinnerCompleteListener(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onSpinnerOpened(Spinner spin) {
		activity.showToast("We got them all!");
	}
	@Override
	public void onSpinnerClosed(Spinner spin) {
		
	}
}
