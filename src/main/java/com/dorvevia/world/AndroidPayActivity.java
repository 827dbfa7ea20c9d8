/*
 * Runs the wallet payment flow. onCreate reads a masked wallet from the launching intent and
 * mounts a wallet fragment set up with it under request code 1002. A confirmation fragment from
 * the layout handles the full-wallet step under request code 1004. onActivityResult routes both
 * codes: a new masked wallet goes to the confirmation fragment, and a full wallet that carries a
 * token is returned to the caller as a "token" extra before the activity finishes. Errors from
 * either step show as toasts through showWalletError.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.PaymentMethodToken;
import com.google.android.gms.wallet.fragment.WalletFragmentInitParams;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;
import com.google.android.gms.wallet.fragment.WalletFragmentStyle;

public class AndroidPayActivity extends Activity {

    private MaskedWallet maskedWallet;
    private com.google.android.gms.wallet.fragment.a_2 walletFragment;

    /**
     * Reads the current maskedWallet and AppUtils.serverConfig.email, so it must run after the
     * wallet is read from the intent and while server config is loaded. Because it uses replace
     * rather than add, a second call swaps out the earlier wallet fragment.
     */
    private void setUpMaskedWalletFragment() {
        WalletFragmentStyle walletFragmentStyle = new WalletFragmentStyle()
                .e(R.style.WalletFragmentDetailsTextAppearance)
                .f(
                        R.style.WalletFragmentDetailsHeaderTextAppearance)
                .g(getResources().getColor(R.color.bikestore_white))
                .h(R.drawable.bikestore_btn_default_holo_light);

        walletFragment = com.google.android.gms.wallet.fragment.a_2.a(
                WalletFragmentOptions.a()
                        .a(1)
                        .a(walletFragmentStyle)
                        .b(1)
                        .c(2)
                        .a());

        String accountName = AppUtils.serverConfig.email;
        com.google.android.gms.wallet.fragment.f startParamsBuilder = WalletFragmentInitParams.a().a(maskedWallet).a(1002).a(accountName);
        walletFragment.a(startParamsBuilder.a());

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.dynamic_wallet_masked_wallet_fragment, walletFragment).commit();
    }

    /**
     * Looked up by layout ID on every call, so it returns whatever fragment is attached at that
     * moment.
     */
    public Fragment getConfirmationFragment() {
        return getFragmentManager().findFragmentById(R.id.full_wallet_confirmation_button_fragment);
    }

    /**
     * Code 406 gets the spending-limit message with the code filled in. Every other code gets the
     * unavailable message and the code on two lines, including the 0 used when no data came back.
     */
    protected void showWalletError(int errorCode) {
        switch (errorCode) {
            case 406:
                Toast.makeText(this, getString(R.string.spending_limit_exceeded, errorCode), Toast.LENGTH_LONG).show();
                break;
            default:
                // Unknown error
                Toast.makeText(this, String.format("%s\n%s", getString(R.string.google_wallet_unavailable), getString(R.string.error_code, errorCode)), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int errorCode = 0;
        if (data != null) {
            errorCode = data.getIntExtra("com.google.android.gms.wallet.EXTRA_ERROR_CODE", 0);
        }
        switch (requestCode) {
            case 1002:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null && data.hasExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET")) {
                            // Stores the new wallet and pushes it into the confirmation fragment,
                            // so the later full-wallet request uses it.
                            maskedWallet = data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET");
                            ((FullWalletConfirmationButtonFragment)getConfirmationFragment()).setMaskedWallet(maskedWallet);
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                    case 1:
                        showWalletError(errorCode);
                        break;
                    default:
                        showWalletError(errorCode);
                        break;
                }
                break;
            case 1004:
                // The confirmation fragment handles the result first, hiding its progress dialog,
                // before this activity decides whether to finish.
                Fragment confirmFragment = getConfirmationFragment();
                if (confirmFragment != null) {
                    confirmFragment.onActivityResult(requestCode, resultCode, data);
                }
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null && data.hasExtra("com.google.android.gms.wallet.EXTRA_FULL_WALLET")) {
                            FullWallet fullWallet = data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_FULL_WALLET");
                            PaymentMethodToken token = fullWallet.a();
                            // Without a token the activity stays open and returns nothing. With
                            // one, the incoming data intent is reused as the result, now also
                            // carrying the token under "token".
                            if (token != null) {
                                System.out.println("PaymentMethodToken received");
                                data.putExtra("token", token);
                                setResult(RESULT_OK, data);
                                finish();
                            }
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                    default:
                        showWalletError(errorCode);
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Read before the layout and wallet fragment are set up, because setUpMaskedWalletFragment
        // passes this value into the fragment's init params. It is null when the extra is absent.
        maskedWallet = intent.getParcelableExtra("EXTRA_MASKED_WALLET");
        // The layout must be in place before the wallet fragment is put into its container view.
        setContentView(R.layout.activity_android_pay);

        setUpMaskedWalletFragment();

    }

    /**
     * Passes the parent on: the overload without it makes no fragment, so the layout's
     * confirmation fragment could not be inflated.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }
}
