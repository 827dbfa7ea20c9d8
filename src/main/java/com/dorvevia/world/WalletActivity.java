/*
 * Drives the wallet screen. onCreate builds the scheduled-withdrawals table and the saved-card
 * table, then loads the withdrawals. Buttons and row clicks open dialogs whose callbacks lead to
 * withdrawFunds, withdrawToken, submitCard or the private deposit path. Every request goes through
 * the single responseHandler, and selectedWithdrawal, selectedCard and depositAmount are set just
 * before a request, so they are in place when its reply arrives. The balance is redrawn from
 * AppUtils.serverConfig on each resume.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.world.model.Job;
import com.dorvevia.world.view.DepositTableView;
import com.dorvevia.world.view.TableAdapterBase;
import com.google.android.gms.wallet.PaymentMethodToken;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The user's wallet: the balance, scheduled withdrawals (a row click cancels one), withdrawal to
 * PayPal, transfer to an email, a driver or the boss, and deposits from a saved card (a row click)
 * or Android Pay. The table footer adds a card. Replies are handled by WalletResponseHandler under
 * request codes 101 to 107.
 */
public class WalletActivity extends Activity implements View.OnClickListener {

    /**
     * The amounts that can be deposited with Android Pay, in micro-dollars.
     */
    static final PlaceInfo[] depositOptions = {
            new PlaceInfo("Deposit $10", "Wallet deposit of $10", 10000000L, 0L, "USD", "deposit", 0),
            new PlaceInfo("Deposit $20", "Wallet deposit of $20", 20000000L, 0L, "USD", "deposit", 0),
            new PlaceInfo("Deposit $50", "Wallet deposit of $50", 50000000L, 0L, "USD", "deposit", 0),
            new PlaceInfo("Deposit $100", "Wallet deposit of $100", 100000000L, 0L, "USD", "deposit", 0)
    };

    private final String withdrawalsUrl = "https://backend.example/client/get_withdrawals.php";
    private final String withdrawUrl = "https://backend.example/client/withdraw.php";
    /**
     * The %d is filled with the withdrawal's count field, formatted with Locale.US.
     */
    private final String cancelWithdrawalUrl = "https://backend.example/client/cancel_withdrawal.php?wdID=%d";
    private final String transferUrl = "https://backend.example/client/transfer.php";
    private final String addCardUrl = "https://backend.example/client/add_card.php";
    private final String depositUrl = "https://backend.example/client/deposit.php";

    /**
     * These are dollar floors. minWithdrawal is shown in both withdrawal prompts and handed to
     * their dialogs; minDeposit is checked only for saved-card deposits, because the Android Pay
     * amounts are fixed.
     */
    private final float minWithdrawal = 1.0f;
    private final float minDeposit = 10.0f;
    /**
     * Request code for AndroidPayActivity, matched again in onActivityResult.
     */
    private final int androidPayRequestCode = 1003;

    private final ApiCallback responseHandler = new WalletResponseHandler(this, this);
    /**
     * Year, month and day with two digits each, used for the processing column.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yy.MM.dd", Locale.US);

    TableAdapterBase<Job> scheduledWithdrawalsAdapter;
    DepositTableView tokenListAdapter;
    /**
     * The withdrawal being sent or cancelled, set just before its request goes out.
     */
    Job selectedWithdrawal = null;
    /**
     * Set to the token returned by the payment SDK, before that token is posted.
     */
    com.a.a.x selectedCard = null;
    /**
     * Dollar amount of the deposit in flight, set only once the network check passes.
     */
    double depositAmount = 0;

    private TextView balanceTextView;
    private ProgressDialog progressDialog;
    /**
     * Index into depositOptions chosen in the list dialog; onActivityResult reads it back to price
     * the deposit.
     */
    private int androidPayItem = 0;

    final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    final void showError(Exception e) {
        showToast(e.toString() + ": " + e.getMessage());
    }

    /**
     * Shows the HTTP status code followed by the raw reply body.
     */
    final void showNetworkError(HttpResult result) {
        showToast("Server response error " + result.statusCode + ": " + result.body);
    }

    /**
     * Withdraws the job's amount to the user's PayPal account.
     */
    final void withdrawFunds(Job job) {
        // receiverType 0 marks a PayPal withdrawal, apart from the transfer types 1 to 3; the
        // receiver is the job's label.
        job.retries = 0;
        sendWithdrawal(job, withdrawUrl, 102);
    }

    /**
     * Transfers the job's amount to its receiver; retries holds the receiver type (1 email, 2
     * driver, 3 boss).
     */
    final void withdrawToken(Job job) {
        sendWithdrawal(job, transferUrl, 104);
    }

    private void sendWithdrawal(Job job, String url, int requestCode) {
        // Without a usable network nothing is sent, and selectedWithdrawal keeps its previous
        // value.
        if (!NetworkUtils.isNetworkUsable(this, true)) {
            return;
        }
        selectedWithdrawal = job;
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount", job.amount);
        params.put("receiver", job.label);
        params.put("receiverType", job.retries);
        // The reply comes back through responseHandler under the given request code, 102 or 104.
        NetworkUtils.postParams(responseHandler, url, params, requestCode);
    }

    /**
     * Lets the user pick one of their drivers as the transfer's receiver.
     */
    final void findDriver(AlertDialog receiverDialog) {
        AppUtils.showLayoutDialog(this, getString(R.string.select_driver), LayoutIds.select_driver_dialog,
                new DriverSelectDialog(this, receiverDialog));
    }

    /**
     * Turns the card into a token through the payment SDK; the server then stores the token as one
     * of the user's cards.
     */
    final void submitCard(com.a.a.i card) {
        // The dialog is shown before the SDK call and dismissed in both of its callbacks.
        progressDialog.show();
        new com.a.a.d(this).a(card, new com.a.a.w() {
            @Override
            public void a(com.a.a.x token) {
                progressDialog.dismiss();
                selectedCard = token;
                HashMap<String, Object> params = new HashMap<>();
                // Only the token's a() value is posted, under the name token, with request code
                // 106.
                params.put("token", token.a());
                NetworkUtils.postParams(responseHandler, addCardUrl, params, 106);
            }

            @Override
            public void a(Exception error) {
                progressDialog.dismiss();
                // The SDK's error message is shown and nothing is posted.
                showToast(error.getMessage());
            }
        });
    }

    private void deposit(HashMap<String, Object> params, double amount) {
        if (NetworkUtils.isNetworkUsable(this, true)) {
            // amount is in dollars, so an Android Pay option of 20000000 micros arrives here as
            // 20.0.
            depositAmount = amount;
            params.put("amount", amount);
            NetworkUtils.postParams(responseHandler, depositUrl, params, 107);
        }
    }

    private void loadWithdrawals() {
        if (NetworkUtils.isNetworkUsable(this, true)) {
            // A GET under request code 101, called from onCreate.
            NetworkUtils.requestUrl(responseHandler, withdrawalsUrl, 101);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id, and the last branch catches every other view.
        int id = v.getId();
        if (id == R.id.withdrawButton) {
            AppUtils.showEditDialog(this, getString(R.string.action_withdraw),
                    "Enter amount to withdraw to PayPal (min $" + minWithdrawal + ")",
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "",
                    new AmountDialog(this, minWithdrawal));
        } else if (id == R.id.transferButton) {
            AppUtils.showLayoutDialog(this, getString(R.string.transfer_money), LayoutIds.transfer_dialog,
                    new ReceiverDialog(this, minWithdrawal));
        } else if (id == R.id.androidPayDepositButton) {
            // The list shows each option's toString in depositOptions order, so the chosen
            // position indexes the same array.
            String[] names = new String[depositOptions.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = depositOptions[i].toString();
            }
            AppUtils.showListDialog(this, getString(R.string.tab_deposit), names, new DialogCallbacks() {
                @Override
                public void onDialogResult(AlertDialog dialog, String which) {
                    // The list dialog reports the chosen position as text, for example "2" for the
                    // $50 option.
                    androidPayItem = Integer.parseInt(which);
                    // When the wallet check fails, androidPayItem is still updated but no payment
                    // starts.
                    if (AppUtils.isWalletInstalled(WalletActivity.this, 0)) {
                        Intent pay = new Intent(WalletActivity.this, AndroidPayActivity.class);
                        pay.putExtra("EXTRA_ITEM_ID", androidPayItem);
                        startActivityForResult(pay, androidPayRequestCode);
                    }
                }
            });
        } else {
            // The card table's footer button.
            AppUtils.showLayoutDialog(this, getString(R.string.addPayment), LayoutIds.payment_form_fragment,
                    new CardPaymentDialog(this));
        }
    }

    /**
     * An Android Pay result carries the payment token, which pays for the chosen deposit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a cancelled payment or missing data leaves the wallet untouched.
        if (requestCode == androidPayRequestCode && resultCode == RESULT_OK && data != null) {
            PaymentMethodToken token = data.getParcelableExtra("token");
            HashMap<String, Object> params = new HashMap<>();
            params.put("androidPayToken", token.getToken());
            // Micros to dollars: 50000000 / 1000000.0 gives 50.0 for the $50 option.
            deposit(params, depositOptions[androidPayItem].interval / 1000000.0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // Without the server config the screen closes before any view is wired or any request is
        // sent.
        if (AppUtils.serverConfig == null) {
            Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progressMessage));
        // Not cancelable, so the user can't dismiss it while a card is being tokenized.
        progressDialog.setCancelable(false);

        balanceTextView = (TextView) findViewById(R.id.balanceTextView);
        findViewById(R.id.transferButton).setOnClickListener(this);
        findViewById(R.id.withdrawButton).setOnClickListener(this);
        findViewById(R.id.androidPayDepositButton).setOnClickListener(this);

        scheduledWithdrawalsAdapter = new TableAdapterBase<Job>(this, (TableFixHeaders) findViewById(R.id.scheduledWithdrawals), 48, 48) {
            {
                // Four headers, one for each column that getCellText serves; columnWidths keeps
                // the same count.
                headers = new String[]{"amount", "to", "processing", "status"};
                columnWidths = new int[]{80, 160, 90, 70};
                setItems(items, true);
            }

            @Override
            public String getCellText(int row, int column) {
                // Row 0 is the header row, so data row r shows items.get(r - 1).
                if (row == 0) {
                    return headers[column];
                }
                Job job = items.get(row - 1);
                switch (column) {
                    case 0:
                        // Rounded to cents: 7.456 becomes 745.6, rounds to 746 and prints as
                        // $7.46; trailing zeros are dropped, so 12.50 prints as $12.5.
                        return "$" + Math.round(job.amount * 100.0) / 100.0;
                    case 1:
                        return job.label;
                    case 2:
                        // timestamp is in seconds; multiplying by 1000 gives the milliseconds that
                        // Date expects.
                        return dateFormat.format(new Date(job.timestamp * 1000L));
                    default:
                        // Column 3 and any higher index show the state name.
                        return job.getStateName();
                }
            }

            /**
             * Asks whether to cancel the withdrawal; a cancelled one returns to the balance.
             */
            @Override
            public void onItemClicked(final Job item) {
                AppUtils.showTextInputDialog(activity, getString(R.string.action_cancel),
                        "Cancel the withdrawal of $" + item.amount + " to " + item.label + "?", new DialogCallbacks() {
                            @Override
                            public void onDialogResult(AlertDialog dialog, String text) {
                                // Stored before the cancel request goes out under code 103.
                                selectedWithdrawal = item;
                                NetworkUtils.requestUrl(responseHandler, String.format(Locale.US, cancelWithdrawalUrl, item.count), 103);
                            }
                        });
            }
        };

        // Clicking a saved card's row opens an amount prompt, whose text arrives here.
        tokenListAdapter = new DepositTableView(this, new DialogCallbacks() {
            @Override
            public void onDialogResult(AlertDialog dialog, String text) {
                double amount = Double.parseDouble(text);
                // Amounts below $10 are refused with a toast: 9.99 is refused and 10 goes through.
                if (amount < minDeposit) {
                    showToast("Amount entered less than $" + minDeposit);
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    // The selected row's c value is sent as cardID, with no other card data.
                    params.put("cardID", ((com.a.a.y) tokenListAdapter.selected).c);
                    deposit(params, amount);
                }
            }
        }, (TableFixHeaders) findViewById(R.id.token_list));
        // Clicks on the footer button land in this activity's onClick, in its final branch.
        tokenListAdapter.addFooterButton(this);

        loadWithdrawals();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume; when serverConfig is null the text keeps what it had.
        if (AppUtils.serverConfig != null) {
            double balance = AppUtils.serverConfig.getBalance();
            // Same rounding as the table: 7.5 prints as $7.5 and 3.456 as $3.46.
            balanceTextView.setText("$" + Math.round(balance * 100.0) / 100.0);
        }
    }
}
