/*
 * Spinner that tracks whether its drop-down is open. performClick sets the flag and fires
 * onSpinnerOpened before the normal opening. The next window focus gain while the flag is set
 * clears it and fires onSpinnerClosed. Without a listener only the flag changes.
 */
package com.dorvevia.world.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/** A spinner with new callbacks when it is opened and closed. */
public class EventSpinner extends Spinner {

	public EventSpinner(Context context) {
		super(context);
	}
	
	public EventSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private SpinnerListener listener;
	private boolean opened = false;
	
	private void dismissEvent() {
		opened = false;
		if (listener != null) {
			listener.onSpinnerClosed(this);
		}
	}
	
	public boolean isOpened() {
		return opened;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (isOpened() && hasFocus) {
			dismissEvent();			
		}
	}
	
	@Override
	public boolean performClick() {
		opened = true;
		if (listener != null) {
			listener.onSpinnerOpened(this);
		}
		return super.performClick();
	}

	public void setOnEventsListener(SpinnerListener onEventsListener) {
		listener = onEventsListener;
	}

}
