/*
 * Applies an item-type spinner choice to the static currentMenuItem, reading the selected ItemType
 * object rather than using the position.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.model.ItemType;

class MenuItemSpinnerListener implements AdapterView.OnItemSelectedListener {
	final MenuItemActivity menuItemActivity;
	
	MenuItemSpinnerListener(MenuItemActivity activity) {
		menuItemActivity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		ItemType itemType = (ItemType)menuItemActivity.itemTypesSpinner.getSelectedItem();
		// Only a differing class id updates the item and redraws it, so re-selecting the class
		// already set does nothing.
		if (MenuItemActivity.currentMenuItem.itemClassId != itemType.assetItemClassId) {
			MenuItemActivity.currentMenuItem.itemClassId = itemType.assetItemClassId;
			menuItemActivity.showItemClass(itemType);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
