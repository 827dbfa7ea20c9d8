/*
 * Reads a day count and a time of day from the dialog and stores their total in seconds as the
 * current item's prepareTime, then shows it on prepareTimeButton.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.R;
import com.dorvevia.world.model.AssetItem;

class MenuItemPrepareTimeDialog extends DialogCallbacks {
	final MenuItemActivity menuItemActivity;

	MenuItemPrepareTimeDialog(MenuItemActivity activity) {
		menuItemActivity = activity;
	}

	@Override
	public void onDialogResult(AlertDialog dialog, String result) {
		String text = AppUtils.getTextOrNull((EditText)dialog.findViewById(R.id.prepareDaysEditText));
		// Null text leaves prepareTime unchanged and skips dismiss. Text that is not a whole
		// number makes parseInt throw NumberFormatException.
		if (text != null) {
			TimePicker timePicker = (TimePicker)dialog.findViewById(R.id.prepareTimePicker);
			// days, hours and minutes as seconds
			MenuItemActivity.currentMenuItem.prepareTime = ((Integer.parseInt(text) * 24 + timePicker.getCurrentHour()) * 60 +
					timePicker.getCurrentMinute()) * 60;
			// For example, 1 day at 2:30 gives ((1 * 24 + 2) * 60 + 30) * 60 = 95400 seconds.
			dialog.dismiss();
			menuItemActivity.prepareTimeButton.setText(AssetItem.formatDuration(MenuItemActivity.currentMenuItem.prepareTime));
		}
	}
}
