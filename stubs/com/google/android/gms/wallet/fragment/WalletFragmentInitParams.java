// Stand-in for Google Play services wallet (Android Pay): what the wallet fragment starts with:
// a masked wallet, the request code its answers come back under, and the account. a() gives the
// builder (f).
package com.google.android.gms.wallet.fragment;

import com.google.android.gms.wallet.MaskedWallet;

public final class WalletFragmentInitParams {
    public final MaskedWallet maskedWallet;
    public final int requestCode;
    public final String accountName;

    WalletFragmentInitParams(MaskedWallet maskedWallet, int requestCode, String accountName) {
        this.maskedWallet = maskedWallet;
        this.requestCode = requestCode;
        this.accountName = accountName;
    }

    public static f a() {
        return new f();
    }
}
