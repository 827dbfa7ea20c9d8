/*
 * Reads the day count and the time picker from the prepare time dialog, stores the total as
 * seconds in the static menuItemClass.prepareTime, and relabels the activity's prepare time button
 * with AssetItem.formatDuration.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.R;
import com.dorvevia.world.model.AssetItem;

class MenuItemPrepareDialogListener extends DialogCallbacks {
    final MenuItemClassActivity activity;

    MenuItemPrepareDialogListener(MenuItemClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String id) {
        EditText daysField = (EditText) dialog.findViewById(R.id.prepareDaysEditText);
        TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.prepareTimePicker);
        String daysText = AppUtils.getTextOrNull(daysField);
        // When getTextOrNull returns null, both the stored time and the button label stay as they
        // were. Any other text must parse as an integer.
        if (daysText != null) {
            // Days, hours and minutes converted to seconds
            int hours = Integer.parseInt(daysText) * 24;
            // For example, 1 day, 2 hours and 30 minutes gives hours = 24, then (24 + 2) * 60 + 30
            // = 1590 minutes, and 1590 * 60 = 95400 seconds.
            MenuItemClassActivity.menuItemClass.prepareTime = ((((hours + timePicker.getCurrentHour().intValue()) * 60) + timePicker.getCurrentMinute().intValue()) * 60) + 0;
            this.activity.prepareTimeButton.setText(AssetItem.formatDuration(MenuItemClassActivity.menuItemClass.prepareTime));
        }
    }
}
