// Stand-in for Google Play services wallet (Android Pay): asks to charge a masked wallet (by its
// Google transaction id) for a total price in a currency.
package com.google.android.gms.wallet;

public final class FullWalletRequest {
    private final String googleTransactionId;
    private final String currencyCode;
    private final String totalPrice;

    public FullWalletRequest(String googleTransactionId, String currencyCode, String totalPrice) {
        this.googleTransactionId = googleTransactionId;
        this.currencyCode = currencyCode;
        this.totalPrice = totalPrice;
    }

    public String getGoogleTransactionId() {
        return googleTransactionId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
