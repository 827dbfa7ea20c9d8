// Stand-in for Google Play services wallet (Android Pay): WalletOptions.Builder (obfuscated).
// a(int) environment, b(int) theme, a() builds.
package com.google.android.gms.wallet;

public final class j {
    private int environment;
    private int theme;

    public j() {
    }

    public j a(int environment) {
        this.environment = environment;
        return this;
    }

    public j b(int theme) {
        this.theme = theme;
        return this;
    }

    public WalletOptions a() {
        return new WalletOptions(environment, theme);
    }
}
