// Stand-in for Google Play services wallet (Android Pay): wallet fragment options. a() gives
// the builder: a(int) environment, a(WalletFragmentStyle) style, b(int) theme, c(int) mode,
// a() builds.
package com.google.android.gms.wallet.fragment;

/**
 * Gives its settings as public fields and cannot be parcelled, whereas the Play services class
 * gives them through getters and is Parcelable.
 */
public final class WalletFragmentOptions {
    public final int environment;
    public final WalletFragmentStyle style;
    public final int theme;
    public final int mode;

    WalletFragmentOptions(int environment, WalletFragmentStyle style, int theme, int mode) {
        this.environment = environment;
        this.style = style;
        this.theme = theme;
        this.mode = mode;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private int environment;
        private WalletFragmentStyle style;
        private int theme;
        private int mode;

        Builder() {
        }

        public Builder a(int environment) {
            this.environment = environment;
            return this;
        }

        public Builder a(WalletFragmentStyle style) {
            this.style = style;
            return this;
        }

        public Builder b(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder c(int mode) {
            this.mode = mode;
            return this;
        }

        public WalletFragmentOptions a() {
            return new WalletFragmentOptions(environment, style, theme, mode);
        }
    }
}
