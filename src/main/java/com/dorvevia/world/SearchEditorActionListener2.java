/*
 * Editor action handler for the source field. On IME_NULL or Next it trims the text and, only
 * while a pickup is pending, passes the text to requestLookup with true.
 */
package com.dorvevia.world;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
	final MainActivity activity;
	SearchEditorActionListener2(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
    @Override
    public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL
        		|| actionId == EditorInfo.IME_ACTION_NEXT) {
        	String selectedItems = activity.sourceEditText.getText().toString().trim();
            
            if (activity.pickupPending) {
            	activity.requestLookup(selectedItems, true);
            }
        }
        // Returning false on every path leaves the keyboard's default handling in place, such as
        // moving focus on Next.
        return false;
    }
}
