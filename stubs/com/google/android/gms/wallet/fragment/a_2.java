// Stand-in for Google Play services wallet (Android Pay): the wallet fragment (obfuscated).
// a(options) makes one, a(params) initialises it. Its view is one button; a click asks the
// billing stand-in (Payments) for a masked wallet, answered under the init request code:
// declined unless a test has set the answer.
package com.google.android.gms.wallet.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.wallet.Payments;

public final class a_2 extends Fragment {
    private WalletFragmentOptions options;
    private WalletFragmentInitParams initParams;

    public a_2() {
    }

    public static a_2 a(WalletFragmentOptions options) {
        a_2 fragment = new a_2();
        fragment.options = options;
        return fragment;
    }

    public void a(WalletFragmentInitParams params) {
        initParams = params;
    }

    public WalletFragmentOptions getOptions() {
        return options;
    }

    public WalletFragmentInitParams getInitParams() {
        return initParams;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(inflater.getContext());
        button.setText("Buy with Android Pay");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No wallet screen opens, unlike the Play services wallet fragment. A click goes
                // straight to Payments.answer, so the activity gets the preset answer under the
                // init request code. A click before a(params) does nothing.
                if (initParams != null) Payments.answer(getActivity(), initParams.requestCode);
            }
        });
        return button;
    }
}
