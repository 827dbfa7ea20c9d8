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
        // A classId of 0 means the item was never saved. There is nothing to delete, so only a
        // toast is shown.
        if (MenuItemClassActivity.classData.classId == 0) {
            MenuItemClassActivity.showToast(this.activity, R.string.no_menu_item);
            return;
        }
        String message = "Delete menu item type [" + MenuItemClassActivity.classData.getClassName() + " " + MenuItemClassActivity.classData.className + "].\nAre you sure?";
        MenuItemClassActivity.showDialog(this.activity, "Delete menu item type", message);
    }
}
