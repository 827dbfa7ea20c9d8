// Stand-in for Google Play services wallet (Android Pay): look of the wallet fragment.
// e(int) details text style, f(int) details header style, g(int) background colour,
// h(int) button background drawable; only recorded.
package com.google.android.gms.wallet.fragment;

public final class WalletFragmentStyle {
    private int detailsTextAppearance;
    private int detailsHeaderTextAppearance;
    private int backgroundColor;
    private int buttonBackgroundResource;

    public WalletFragmentStyle() {
    }

    public WalletFragmentStyle e(int resId) {
        detailsTextAppearance = resId;
        return this;
    }

    public WalletFragmentStyle f(int resId) {
        detailsHeaderTextAppearance = resId;
        return this;
    }

    public WalletFragmentStyle g(int color) {
        backgroundColor = color;
        return this;
    }

    public WalletFragmentStyle h(int resId) {
        buttonBackgroundResource = resId;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getButtonBackgroundResource() {
        return buttonBackgroundResource;
    }
}
