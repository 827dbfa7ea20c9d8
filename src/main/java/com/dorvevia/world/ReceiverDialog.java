/*
 * Collects a transfer amount and a recipient. When shown it attaches three radio listeners that
 * switch the receiver field between typed input, a picked driver and the parent id. canDismiss
 * refuses to close while the recipient is blank, and onDialogResult checks the amount against
 * minAmount before sending a Job to withdrawToken whose retries field holds the receiver type code
 * and whose label holds the recipient text.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dorvevia.world.model.Job;

/**
 * Dialog that collects an amount and a recipient to transfer funds to
 */
class ReceiverDialog extends DialogCallbacks {
    final WalletActivity wallet;
    private final float minAmount;

    ReceiverDialog(WalletActivity activity, float minAmount) {
        this.wallet = activity;
        this.minAmount = minAmount;
    }

    /**
     * Maps the checked radio id to a receiver type code: driver gives 2, boss gives 3, and
     * anything else, including the email button or -1 when nothing is checked, gives 1.
     */
    private int receiverTypeFor(int rbId) {
        int receiverType;
        switch (rbId) {
            case R.id.radioDriver:
                receiverType = 2;
                break;
            case R.id.radioBoss:
                receiverType = 3;
                break;
            default:
                receiverType = 1;
                break;
        }
        return receiverType;
    }

    @Override
    public void onDialogShown(AlertDialog receiverDialog) {
        EditText receiverEditView = (EditText) receiverDialog.findViewById(R.id.receiverEditText);
        RadioButton emailRButton = (RadioButton) receiverDialog.findViewById(R.id.radioEmail);
        RadioButton driverRButton = (RadioButton) receiverDialog.findViewById(R.id.radioDriver);
        RadioButton bossRButton = (RadioButton) receiverDialog.findViewById(R.id.radioBoss);
        emailRButton.setOnCheckedChangeListener(new EmailRadioListener(this, receiverEditView));
        driverRButton.setOnCheckedChangeListener(new DriverRadioListener(this, receiverEditView, receiverDialog));
        // The boss option is hidden when parentId is 0, the same value for which BossRadioListener
        // leaves the field alone.
        bossRButton.setVisibility((AppUtils.serverConfig.parentId == 0) ? View.GONE : View.VISIBLE);
        bossRButton.setOnCheckedChangeListener(new BossRadioListener(this, receiverEditView));
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String text) {
        // A blank amount gets its own toast; text such as "abc" or "." passes this check and is
        // caught by the parse below instead.
        String amountTrim = ((EditText) dialog.findViewById(R.id.amountEditText)).getText().toString().trim();
        if (amountTrim.isEmpty()) {
            Toast.makeText(wallet.getApplicationContext(), wallet.getString(R.string.enter_amount), Toast.LENGTH_SHORT).show();
        } else {
            float amount;
            try {
                amount = Float.parseFloat(amountTrim);
            } catch (NumberFormatException e) {
                Toast.makeText(wallet.getApplicationContext(), wallet.getString(R.string.enter_amount), Toast.LENGTH_SHORT).show();
                return;
            }
            // Worked example: with minAmount 5, "4.99" shows this toast and sends nothing, while
            // "5" is accepted because only amounts strictly below the minimum are refused.
            if (amount < minAmount) {
                wallet.showToast("Amount entered less than $" + minAmount);
            } else {
                RadioGroup rbGroup = (RadioGroup) dialog.findViewById(R.id.receiverGroup);
                // getCheckedRadioButtonId returns -1 when no button is checked, which
                // receiverTypeFor turns into type 1.
                int rbId = rbGroup.getCheckedRadioButtonId();
                EditText receiverEditText = (EditText) dialog.findViewById(R.id.receiverEditText);
                String receiverId = receiverEditText.getText().toString().trim();
                Job job = new Job();
                job.amount = amount;
                // retries carries the receiver type code here, not a retry count.
                job.retries = receiverTypeFor(rbId);
                job.label = receiverId;
                wallet.withdrawToken(job);
            }
        }
    }

    @Override
    public boolean canDismiss(AlertDialog dialog) {
        // Only the recipient is checked here; amount errors are reported from onDialogResult
        // instead.
        EditText receiverEditText = (EditText) dialog.findViewById(R.id.receiverEditText);
        boolean isEmpty = receiverEditText.getText().toString().trim().isEmpty();
        if (isEmpty) {
            Toast.makeText(wallet.getApplicationContext(), wallet.getString(R.string.enter_recipient), Toast.LENGTH_SHORT).show();
        }
        return !isEmpty;
    }
}
