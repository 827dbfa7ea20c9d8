/*
 * Each callback receives the spinner itself, so one listener can serve several spinners.
 */
package com.dorvevia.world.view;

import android.widget.Spinner;

/** Told when an EventSpinner's drop-down opens and closes. */
public interface SpinnerListener {

	void onSpinnerOpened(Spinner spinner);

	void onSpinnerClosed(Spinner spinner);

}
