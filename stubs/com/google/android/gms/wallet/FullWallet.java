// Stand-in for Google Play services wallet (Android Pay): a charged payment. a() is its payment
// token (null when it has none).
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds and parcels only a transaction id and payment token; Play services' FullWallet also
 * carries the buyer's email, addresses and payment descriptions.
 */
public final class FullWallet implements Parcelable {
    private final String googleTransactionId;
    private final PaymentMethodToken paymentMethodToken;

    public FullWallet(String googleTransactionId, PaymentMethodToken paymentMethodToken) {
        this.googleTransactionId = googleTransactionId;
        this.paymentMethodToken = paymentMethodToken;
    }

    public PaymentMethodToken a() {
        return paymentMethodToken;
    }

    public String getGoogleTransactionId() {
        return googleTransactionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(googleTransactionId);
        dest.writeParcelable(paymentMethodToken, flags);
    }

    public static final Creator<FullWallet> CREATOR = new Creator<FullWallet>() {
        @Override
        public FullWallet createFromParcel(Parcel in) {
            String id = in.readString();
            PaymentMethodToken token = in.readParcelable(PaymentMethodToken.class.getClassLoader());
            return new FullWallet(id, token);
        }

        @Override
        public FullWallet[] newArray(int size) {
            return new FullWallet[size];
        }
    };
}
