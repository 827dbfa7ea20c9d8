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
        // Text must parse as a float. An amount equal to minAmount is accepted; anything lower
        // only shows a toast and sends no request.
        float amount = Float.parseFloat(text);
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
