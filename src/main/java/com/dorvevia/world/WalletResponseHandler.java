/*
 * Shared response handler for the wallet screen, dispatching on request code after a 200 status.
 * Code 101 loads scheduled withdrawals and chains a 105 request for the card list; 102, 103 and
 * 104 apply the server's outcome for wallet.selectedWithdrawal to the withdrawals list and the
 * balance; 106 adds a list entry built from wallet.selectedCard; 107 adds wallet.depositAmount to
 * the balance. A non-200 status shows a network error. Every call ends by clearing
 * selectedWithdrawal and selectedCard, so those must be set again before any later request whose
 * case reads them.
 */
package com.dorvevia.world;

import android.content.Context;

import com.dorvevia.world.view.WithdrawalList;

import org.json.JSONException;
import org.json.JSONObject;

class WalletResponseHandler extends ApiCallback {
    final WalletActivity wallet;

    WalletResponseHandler(WalletActivity wallet, Context context) {
        super(context);
        this.wallet = wallet;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        JSONObject responseObj;
        if (result.statusCode == 200) {
            switch (requestCode) {
                // Case 101: a JSON failure is reported, but the card list request is still sent
                // afterwards.
                case 101:
                    try {
                        WithdrawalList wdList = new WithdrawalList(result.body);
                        wallet.scheduledWithdrawalsAdapter.setItems(wdList, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        wallet.showError(e);
                    }
                    // Passing this handler again routes the 105 response back into this method;
                    // the selections are cleared at the end of this call, before that response
                    // arrives.
                    NetworkUtils.requestUrl(this, "https://backend.example/client/get_cards.php", 105);
                    break;
                case 105:
                    try {
                        com.a.a.z bankAccount = new com.a.a.z(result.body);
                        // The true argument is passed here, while every other setItems call in
                        // this class passes false.
                        wallet.tokenListAdapter.setItems(bankAccount, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        wallet.showError(e);
                    }
                    break;
                // Case 102: a null selectedWithdrawal, for example one cleared by an earlier
                // response, makes the whole case do nothing.
                case 102:
                    if (wallet.selectedWithdrawal != null) {
                        try {
                            responseObj = new JSONObject(result.body);
                            // A body without "message" throws here and is reported through
                            // showError before "error" is ever checked.
                            String message = responseObj.getString("message");
                            // Success needs an "error" field equal to 0; a missing field counts as
                            // failure and only the message is shown.
                            if (responseObj.has("error") && (responseObj.getInt("error") == 0)) {
                                wallet.selectedWithdrawal.count = responseObj.getInt("wdID");
                                wallet.selectedWithdrawal.timestamp = responseObj.getLong("processingDate");
                                // The item is appended to the adapter's own list and the same list
                                // is passed back to setItems so the table shows it.
                                wallet.scheduledWithdrawalsAdapter.getItems().add(wallet.selectedWithdrawal);
                                wallet.scheduledWithdrawalsAdapter.setItems(wallet.scheduledWithdrawalsAdapter.getItems(), false);
                                double currentBalance = AppUtils.serverConfig.getBalance();
                                // The balance is lowered locally by the withdrawal amount instead
                                // of being read from the response; for example 120.00 minus 20.00
                                // gives 100.00.
                                double newBalance = currentBalance - wallet.selectedWithdrawal.amount;
                                AppUtils.serverConfig.setBalance(newBalance);
                                wallet.onResume();
                            } else {
                                wallet.showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            wallet.showError(e);
                        }
                    }
                    break;
                // Case 103: on success removes selectedWithdrawal from the list using List.remove
                // equality and takes the new balance from "balanceUSD" instead of computing it.
                case 103:
                    if (wallet.selectedWithdrawal != null) {
                        try {
                            responseObj = new JSONObject(result.body);
                            String message = responseObj.getString("message");
                            if (responseObj.has("error") && (responseObj.getInt("error") == 0)) {
                                wallet.scheduledWithdrawalsAdapter.getItems().remove(wallet.selectedWithdrawal);
                                wallet.scheduledWithdrawalsAdapter.setItems(wallet.scheduledWithdrawalsAdapter.getItems(), false);
                                double newAmount = responseObj.getDouble("balanceUSD");
                                AppUtils.serverConfig.setBalance(newAmount);
                                wallet.onResume();
                            } else {
                                wallet.showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            wallet.showError(e);
                        }
                    }
                    break;
                // Case 104: success needs error 0 and a "newAmount" field, and the message toast
                // is shown whether it succeeded or not.
                case 104:
                    if (wallet.selectedWithdrawal != null) {
                        try {
                            responseObj = new JSONObject(result.body);
                            String message = responseObj.getString("message");
                            if (responseObj.has("error") && (responseObj.getInt("error") == 0) && (responseObj.has("newAmount"))) {
                                // When "transferred" is absent or at most 0 the withdrawal joins
                                // the scheduled list with its id and processing date; a positive
                                // value leaves the list unchanged and only the balance is updated.
                                if (responseObj.optInt("transferred", 0) <= 0) {
                                    wallet.selectedWithdrawal.count = responseObj.getInt("wdID");
                                    wallet.selectedWithdrawal.timestamp = responseObj.getLong("processingDate");
                                    wallet.scheduledWithdrawalsAdapter.getItems().add(wallet.selectedWithdrawal);
                                    wallet.scheduledWithdrawalsAdapter.setItems(wallet.scheduledWithdrawalsAdapter.getItems(), false);
                                }
                                double newAmount = responseObj.getDouble("newAmount");
                                AppUtils.serverConfig.setBalance(newAmount);
                                wallet.onResume();
                            }
                            wallet.showToast(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            wallet.showError(e);
                        }
                    }
                    break;
                // Case 106: on success builds a list entry from the server's "dbID" plus values
                // read from selectedCard through its one-letter accessors, and appends it to the
                // token list.
                case 106:
                    if (wallet.selectedCard != null) {
                        try {
                            JSONObject obj = new JSONObject(result.body);
                            String message = obj.getString("message");
                            if (obj.has("error") && (obj.getInt("error") == 0)) {
                                com.a.a.y newAccount = new com.a.a.y();
                                newAccount.c = obj.getInt("dbID");
                                newAccount.endingIn = wallet.selectedCard.b().s();
                                // The two accessor values are joined with "/" into one text.
                                newAccount.expired = wallet.selectedCard.b().i() + "/" + wallet.selectedCard.b().j();
                                wallet.tokenListAdapter.getItems().add(newAccount);
                                wallet.tokenListAdapter.setItems(wallet.tokenListAdapter.getItems(), false);
                            } else {
                                wallet.showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            wallet.showError(e);
                        }
                    }
                    break;
                // Case 107 is the only result case that reads no selection; on success the balance
                // grows by depositAmount, for example 50.00 plus 25.00 gives 75.00, and the
                // message is shown in both branches.
                case 107:
                    try {
                        JSONObject obj = new JSONObject(result.body);
                        String message = obj.getString("message");
                        if (obj.has("error") && (obj.getInt("error") == 0)) {
                            double currentBalance = AppUtils.serverConfig.getBalance();
                            double newBalance = currentBalance + wallet.depositAmount;
                            AppUtils.serverConfig.setBalance(newBalance);
                            wallet.onResume();
                            wallet.showToast(message);
                        } else {
                            wallet.showToast(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        wallet.showError(e);
                    }
                    break;
            }
        } else {
            // Any status other than 200 goes here whatever the request code, and the selections
            // are still cleared below.
            wallet.showNetworkError(result);
        }
        // This runs after every response, including non-200 ones and codes that match no case,
        // since the switch has no default.
        wallet.selectedWithdrawal = null;
        wallet.selectedCard = null;
    }
}
