/*
 * Provides the place-order button of the wallet flow. onCreate reads the item ID and masked wallet
 * from the host activity's intent and builds an API client for the configured account.
 * onCreateView picks the deposit option and wires the button. A click requests a full wallet under
 * code 1004 and shows a progress dialog, and the result comes back through onActivityResult.
 * Errors go to the onWalletError hook.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.PaymentMethodToken;

public class FullWalletConfirmationButtonFragment extends Fragment
        implements View.OnClickListener
        , com.google.android.gms.common.api.x {

    /**
     * Picked in onCreateView from WalletActivity.depositOptions by itemId, which defaults to index
     * 0 when the extra is missing.
     */
    private PlaceInfo walletItem;
    protected int itemId;
    private MaskedWallet maskedWallet;
    protected com.google.android.gms.common.api.u apiClient;

    protected ProgressDialog progressDialog;
    private Button placeOrderButton;
    private Intent intent;

    private void handleFullWallet(FullWallet fullWallet) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        PaymentMethodToken token = fullWallet.a();
        if (token != null) {
            Log.d("FullWallet", "PaymentMethodToken received");
        }
    }

    /**
     * The request is sent before the dialog shows. The dialog cannot be cancelled, so it stays up
     * until a result or error dismisses it.
     */
    private void startOrder() {
        requestFullWallet();
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void handleWalletError(int errorCode) {
        onWalletError(errorCode);
    }

    /**
     * Needs walletItem from onCreateView and a non-null maskedWallet. The code 1004 matches the
     * one AndroidPayActivity forwards back to this fragment.
     */
    private void requestFullWallet() {
        FullWalletRequest fullWalletRequest = WalletRequests.createFullWalletRequest(
                walletItem, maskedWallet.a());
        com.google.android.gms.wallet.h.b.a(apiClient, fullWalletRequest,
                1004);
    }

    protected void initProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setIndeterminate(true);
    }

    protected void onWalletError(int errorCode) {
        // Does nothing by default
    }

    /**
     * Logs the ConnectionResult, passes a code from it to the error hook, and closes the dialog if
     * it is showing.
     */
    @Override
    public void a(ConnectionResult connectionResult) {
        Log.e("FullWallet", "Google Play Services Error: " + connectionResult.e());
        handleWalletError(connectionResult.c());
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setMaskedWallet(MaskedWallet maskedWallet) {
        this.maskedWallet = maskedWallet;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hides the dialog for every result, before the code is inspected.
        progressDialog.hide();
        // Stays -1 when there is no data, unlike the 0 used by AndroidPayActivity.
        int errorCode = -1;
        if (data != null) {
            errorCode = data.getIntExtra("com.google.android.gms.wallet.EXTRA_ERROR_CODE", -1);
        }
        switch (requestCode) {
            case 1004:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null && data.hasExtra("com.google.android.gms.wallet.EXTRA_FULL_WALLET")) {
                            handleFullWallet((FullWallet) data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_FULL_WALLET"));
                        } else if (data != null && data.hasExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET")) {
                            // A masked wallet instead of a full one re-launches the host
                            // activity's own intent, now carrying the new wallet under
                            // "EXTRA_MASKED_WALLET".
                            maskedWallet = data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET");
                            intent.putExtra("EXTRA_MASKED_WALLET", maskedWallet);
                            startActivity(intent);
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                    default:
                        handleWalletError(errorCode);
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        startOrder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getActivity().getIntent();
        itemId = intent.getIntExtra("EXTRA_ITEM_ID", 0);
        maskedWallet = intent.getParcelableExtra("EXTRA_MASKED_WALLET");

        String accountName = AppUtils.serverConfig.email;
        // Built for the account in AppUtils.serverConfig.email, so server config must be loaded
        // before this fragment is created.
        apiClient = new com.google.android.gms.common.api.v(getActivity()).a(accountName)
                .a(com.google.android.gms.wallet.h.a, new com.google.android.gms.wallet.j().a(1).b(1).a()).b();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initProgressDialog();

        View view = inflater.inflate(R.layout.fragment_full_wallet_confirmation_button, container, false);

        // itemId must be a valid index into depositOptions.
        walletItem = WalletActivity.depositOptions[itemId];

        placeOrderButton = (Button) view.findViewById(R.id.button_place_order);
        placeOrderButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissed on stop so the dialog is not left showing after the fragment stops.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
