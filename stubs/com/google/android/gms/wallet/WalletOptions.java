// Stand-in for Google Play services wallet (Android Pay): environment and theme of the wallet API.
package com.google.android.gms.wallet;

public final class WalletOptions {
    public final int environment;
    public final int theme;

    WalletOptions(int environment, int theme) {
        this.environment = environment;
        this.theme = theme;
    }
}
