/*
 * Sums an item's price, tax and shipping micros and prints the total with two decimals, so
 * 10000000 + 800000 + 0 gives "10.80". Locale.US keeps the decimal point a dot.
 */
package com.dorvevia.world;

import com.google.android.gms.wallet.FullWalletRequest;

import java.util.Locale;

/**
 * Builds the Android Pay requests for a wallet item. An item's price, tax and shipping are in
 * micros of its currency (PlaceInfo: interval, distance and accuracy; address holds the currency
 * code).
 */
class WalletRequests {

    static FullWalletRequest createFullWalletRequest(PlaceInfo item, String googleTransactionId) {
        long totalMicros = item.interval + item.distance + item.accuracy;
        String totalPrice = String.format(Locale.US, "%.2f", totalMicros / 1000000.0);
        return new FullWalletRequest(googleTransactionId, item.address, totalPrice);
    }
}
