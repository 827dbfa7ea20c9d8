/*
 * Keeps the pending service's category in step with the spinner, and shows the item text only for
 * positions that fall inside the known service categories.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.AppUtils;

class ServiceSelectionListener implements AdapterView.OnItemSelectedListener{
	final ServiceActivity activity;
	
	ServiceSelectionListener(ServiceActivity _activity){
		activity = _activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapter, View view,
			int position, long row) {
		// Update category
		boolean modify = (ServiceActivity.pendingService.assetClass != position);
		// modify is computed before this assignment, so it records whether the category really
		// changed.
		if (modify)
			ServiceActivity.pendingService.assetClass = position;
		boolean other = (position < AppUtils.serviceCategories.size());
		activity.serviceItemsText.setVisibility(other?View.VISIBLE: View.GONE);
		if (other){
			activity.loadServiceItems(position);
			// A changed category starts at item 0, while an unchanged one keeps the saved
			// serviceIdx; the item is shown only if its index is within the loaded items.
			int itemIndex = modify?0 : ServiceActivity.pendingService.serviceIdx;
			if (itemIndex < activity.serviceItems.size()){
				String itemName = activity.serviceItems.get(itemIndex); 
				activity.serviceItemsText.setText(itemName);
			}
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> adapter) {
	}
}
