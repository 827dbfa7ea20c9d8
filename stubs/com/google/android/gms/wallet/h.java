// Stand-in for Google Play services wallet (Android Pay): Wallet (obfuscated). a is the API to
// add to a client, b the payments (full-wallet) calls.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.Api;

public final class h {
    public static final Api<WalletOptions> a = new Api<WalletOptions>("Wallet.API");
    public static final Payments b = new Payments();

    private h() {
    }
}
