/*
 * Autocomplete text field that builds its own string adapter with custom item and drop-down
 * layouts. It reports enough text for filtering at any length, so the suggestion filter runs even
 * on an empty field. Click and touch listeners from the clear-text helper classes are attached at
 * construction by all three constructors.
 */
package com.dorvevia.world.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.dorvevia.world.R;

/** 
 * An extension of AutoCompleteTextView whose filter always runs, so that
 * the drop-down can be shown with its entire contents.
 */
public class AutoAlwaysTextView extends AutoCompleteTextView {			

	public AutoAlwaysTextView(Context context) {
		super(context);
		setup(context);
	}

	public AutoAlwaysTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public AutoAlwaysTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}
								
	@SuppressLint("ClickableViewAccessibility")
	private void setup(Context context) {
   		// The adapter starts empty, so suggestions appear only once strings are added to it later.
   		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.types_spinner_item);
   		adapter.setDropDownViewResource(R.layout.types_spinner_dropdown_item);
   		setAdapter(adapter);
   		setThreshold(1);
   		setOnClickListener(new ClearTextOnClickListener(this));
   		setOnTouchListener(new ClearTextOnTouchListener(this));
	}

	@Override
	public boolean enoughToFilter() {
		return true;
	}
}
