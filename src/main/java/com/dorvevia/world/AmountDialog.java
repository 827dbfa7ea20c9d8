package com.dorvevia.world;

import android.app.AlertDialog;

import com.dorvevia.world.model.Job;

/**
 * Dialog that collects an amount to withdraw to PayPal
 */
class AmountDialog extends DialogCallbacks {
    final WalletActivity wallet;
    private final float minAmount;

    AmountDialog(WalletActivity activity, float minAmount) {
        this.wallet = activity;
        this.minAmount = minAmount;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String text) {
        // Text that is not a number, such as a lone decimal point, and an amount lower than
        // minAmount only show a toast and send no request. An amount equal to minAmount is accepted.
        float amount;
        try {
            amount = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            wallet.showToast(wallet.getString(R.string.enter_amount));
            return;
        }
        if (amount < minAmount) {
            wallet.showToast("Amount entered less than $" + minAmount);
        } else {
            Job job = new Job();
            job.amount = amount;
            job.label = "PayPal";
            wallet.withdrawFunds(job);
        }
    }
}
