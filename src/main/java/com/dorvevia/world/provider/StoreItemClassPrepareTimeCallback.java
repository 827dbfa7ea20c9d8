/*
 * Converts the dialog's days field and time picker into a prepare time in seconds. It stores that
 * time on the shared static editedItemClass and shows it, formatted, on the activity's prepare
 * time button.
 */
package com.dorvevia.world.provider;

import android.widget.EditText;
import android.widget.TimePicker;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.R;
import com.dorvevia.world.model.AssetItem;

class StoreItemClassPrepareTimeCallback extends DialogCallbacks {
    final StoreItemClassActivity activity;

    StoreItemClassPrepareTimeCallback(StoreItemClassActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDialogResult(android.app.AlertDialog dialog, String tag)
    {
        EditText daysEdit = dialog.findViewById(R.id.prepareDaysEditText);
        TimePicker timePicker = dialog.findViewById(R.id.prepareTimePicker);
        String daysText = AppUtils.getTextOrNull(daysEdit);
        // A null days text leaves the time unchanged; non-integer text makes parseInt throw.
        if (daysText != null) {
            int days = Integer.parseInt(daysText);
            int hours = timePicker.getCurrentHour();
            int minutes = timePicker.getCurrentMinute();
            // For 0 days, 3 h and 15 min: ((0 * 24 + 3) * 60 + 15) * 60 = 11700 seconds.
            StoreItemClassActivity.editedItemClass.prepareTime = ((days * 24 + hours) * 60 + minutes) * 60;
            activity.prepareTimeButton.setText(AssetItem.formatDuration
                    (StoreItemClassActivity.editedItemClass.prepareTime));
        }
    }
}
