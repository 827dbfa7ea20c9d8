/*
 * Forwards a click on the attached view to MenuItemClassActivity.saveItemClass, which holds all of
 * the save logic.
 */
package com.dorvevia.world.provider;

import android.view.View;

class MenuItemSaveClickListener2 implements View.OnClickListener {
    final MenuItemClassActivity activity;

    MenuItemSaveClickListener2(MenuItemClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveItemClass();
    }
}
