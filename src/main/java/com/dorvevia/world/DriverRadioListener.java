/*
 * When the driver radio button is checked, disables the receiver field and asks the wallet's
 * findDriver to open driver selection for this dialog, so the recipient comes from a picked driver
 * instead of typing.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.EditText;

class DriverRadioListener implements CompoundButton.OnCheckedChangeListener {
    final ReceiverDialog owner;
    private final AlertDialog dialog;
    private final EditText receiverField;

    DriverRadioListener(ReceiverDialog owner, EditText receiverField, AlertDialog dialog) {
        this.owner = owner;
        this.receiverField = receiverField;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            receiverField.setEnabled(false);
            owner.wallet.findDriver(dialog);
        }
    }
}
