/*
 * Handles a tap on the delete button of the menu item type screen. It reads the static
 * MenuItemClassActivity.menuItemClass and either shows a notice or opens a confirmation dialog
 * naming the item.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

class MenuItemDeleteClickListener2 implements View.OnClickListener {
    final MenuItemClassActivity activity;

    MenuItemDeleteClickListener2(MenuItemClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An id of 0 is treated as an item that has nothing to delete, so the no_menu_item string
        // is shown and no dialog opens.
        if (MenuItemClassActivity.menuItemClass.assetItemClassId == 0) {
            this.activity.showMessage(R.string.no_menu_item);
            return;
        }
        String message = "Delete menu item type [" + MenuItemClassActivity.menuItemClass.getDescription() + " " + MenuItemClassActivity.menuItemClass.itemName + "].\nAre you sure?";
        this.activity.showConfirmDialog("Delete menu item type", message);
    }
}
