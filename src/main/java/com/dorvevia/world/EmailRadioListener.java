/*
 * When the email radio button is checked, re-enables the receiver field and focuses it, undoing
 * the lock the driver and boss buttons apply so a recipient can be typed.
 */
package com.dorvevia.world;

import android.widget.CompoundButton;
import android.widget.EditText;

class EmailRadioListener implements CompoundButton.OnCheckedChangeListener {
    final ReceiverDialog owner;
    private final EditText receiverField;

    EmailRadioListener(ReceiverDialog owner, EditText receiverField) {
        this.owner = owner;
        this.receiverField = receiverField;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            receiverField.setEnabled(true);
            receiverField.requestFocus();
        }
    }
}
