/*
 * When the card dialog is confirmed, reads the card number, CVC and expiry month and year from its
 * views, builds a com.a.a.i from them, and hands it to WalletActivity.submitCard.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Dialog that collects the details of a payment card
 */
class CardPaymentDialog extends DialogCallbacks {
    EditText numberField;
    EditText cvcField;
    Spinner expMonthSpinner;
    Spinner expYearSpinner;
    final WalletActivity wallet;

    CardPaymentDialog(WalletActivity wallet) {
        this.wallet = wallet;
    }

    /**
     * Parses the spinner's selected item as an integer; a selected item whose text is not an
     * integer yields 0 instead of an exception, while a null selection would throw before parsing.
     */
    private Integer parseSpinner(Spinner spinner) {
        Integer val;
        try {
            val = Integer.parseInt(spinner.getSelectedItem().toString());
        } catch (NumberFormatException e) {
            val = 0;
        }
        return val;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String text) {
        // The views are looked up on each result rather than at construction, so the public
        // getters below only work after this has run; before it the fields are null.
        numberField = (EditText) dialog.findViewById(R.id.number);
        cvcField = (EditText) dialog.findViewById(R.id.cvc);
        expMonthSpinner = (Spinner) dialog.findViewById(R.id.expMonth);
        expYearSpinner = (Spinner) dialog.findViewById(R.id.expYear);
        com.a.a.i cardPayment = new com.a.a.i(getCardNumber(), getExpMonth(), getExpYear(), getCvc());
        cardPayment.a(getPostalCode());
        wallet.submitCard(cardPayment);
    }

    public String getCardNumber() {
        return numberField.getText().toString();
    }

    public String getCvc() {
        return cvcField.getText().toString();
    }

    public Integer getExpMonth() {
        return parseSpinner(expMonthSpinner);
    }

    public Integer getExpYear() {
        return parseSpinner(expYearSpinner);
    }

    public String getPostalCode() {
        return null;
    }
}
