/*
 * Click handler that asks for confirmation before deleting a store, showing a dialog titled
 * "Delete store" that names TourActivity.currentTour.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

class DeleteStoreClickListener implements android.view.View.OnClickListener {
	final TourActivity tourActivity;
	
	DeleteStoreClickListener(TourActivity activity) {
		tourActivity = activity;
	}
	
	@Override
	public void onClick(View view) {
		String message;
		
		// An assetId of 0 means nothing has been saved to delete, so the click is ignored.
		if (TourActivity.currentTour.assetId != 0) {
			message = "Delete store [" + TourActivity.currentTour + "].\nAre you sure?";
			tourActivity.showErrorDialog("Delete store", message);
		}
	}
}
