/*
 * When the boss radio button becomes checked and the server config holds a non-zero parentId,
 * locks the receiver field and fills it with that id as text; unchecking the button changes
 * nothing.
 */
package com.dorvevia.world;

import android.widget.CompoundButton;
import android.widget.EditText;

class BossRadioListener implements CompoundButton.OnCheckedChangeListener {
    final ReceiverDialog owner;
    private final EditText receiverField;

    BossRadioListener(ReceiverDialog owner, EditText receiverField) {
        this.owner = owner;
        this.receiverField = receiverField;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With parentId 0 the field keeps its text and enabled state, but ReceiverDialog hides
        // this button in that case anyway.
        if (isChecked && (AppUtils.serverConfig.parentId != 0)) {
            receiverField.setEnabled(false);
            receiverField.setText(String.valueOf(AppUtils.serverConfig.parentId));
        }
    }
}
