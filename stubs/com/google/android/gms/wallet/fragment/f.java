// Stand-in for Google Play services wallet (Android Pay): WalletFragmentInitParams.Builder
// (obfuscated). a(MaskedWallet), a(int) request code, a(String) account, a() builds.
package com.google.android.gms.wallet.fragment;

import com.google.android.gms.wallet.MaskedWallet;

public final class f {
    private MaskedWallet maskedWallet;
    private int requestCode = -1;
    private String accountName;

    f() {
    }

    public f a(MaskedWallet maskedWallet) {
        this.maskedWallet = maskedWallet;
        return this;
    }

    public f a(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public f a(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public WalletFragmentInitParams a() {
        return new WalletFragmentInitParams(maskedWallet, requestCode, accountName);
    }
}
