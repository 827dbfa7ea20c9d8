/*
 * Click handler that calls finish() on its TourActivity, with no setResult call of its own.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final TourActivity tourActivity;
	
	FinishClickListener(TourActivity activity) {
		tourActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		tourActivity.finish();
	}
}
