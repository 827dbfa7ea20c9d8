/*
 * Turns the days field and time picker of a confirmed dialog into a prepare time in seconds. It
 * stores that time on the shared static StoreItemActivity.assetItem and relabels the activity's
 * prepare time button.
 */
package com.dorvevia.world.provider;

import android.widget.EditText;
import android.widget.TimePicker;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.R;
import com.dorvevia.world.model.AssetItem;

class PrepareTimeDialogCallback extends DialogCallbacks {
    final StoreItemActivity activity;

    PrepareTimeDialogCallback(StoreItemActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDialogResult(android.app.AlertDialog dialog, String tag)
    {
        EditText daysEdit = dialog.findViewById(R.id.prepareDaysEditText);
        TimePicker timePicker = dialog.findViewById(R.id.prepareTimePicker);
        String daysText = AppUtils.getTextOrNull(daysEdit);
        // When getTextOrNull gives null, the stored time and the label stay as they were;
        // otherwise the text must be a plain integer or parseInt throws.
        if (daysText != null) {
            int days = Integer.parseInt(daysText);
            int hours = timePicker.getCurrentHour();
            int minutes = timePicker.getCurrentMinute();
            // Days, hours and minutes fold into seconds: 1 day, 2 h and 30 min give ((24 + 2) * 60
            // + 30) * 60 = 95400.
            StoreItemActivity.assetItem.prepareTime = ((days * 24 + hours) * 60 + minutes) * 60;
            activity.prepareTimeButton.setText(AssetItem.formatDuration
                    (StoreItemActivity.assetItem.prepareTime));
        }
    }
}
