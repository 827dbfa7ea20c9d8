/*
 * Handles the reply to the order-items request. A non-200 status goes to showMessage, and a JSON
 * body with an error key shows its message. Otherwise the orderItems array becomes selectedOffer's
 * OrderItemList, is given to the adapter, and the total text is refreshed.
 */
package com.dorvevia.world.consumer;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.view.OrderItemList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderItemsLoadCallback extends ApiCallback {
    final ViewOfferActivity activity;

    OrderItemsLoadCallback(ViewOfferActivity viewOfferActivity, Context context) {
        super(context);
        this.activity = viewOfferActivity;
    }

    @Override
    public void onResult(int action, HttpResult result) {
        if (result.statusCode == -1 || result.statusCode != 200) {
            this.activity.showMessage(result);
            return;
        }
        // Malformed JSON, a missing orderItems array or an error reply without a message all throw
        // JSONException, which ends in a toast showing its text.
        try {
            JSONObject jsonObject = new JSONObject(result.body);
            if (jsonObject.has("error")) {
                this.activity.showToast(jsonObject.getString("message"));
                return;
            }
            JSONArray itemArray = jsonObject.getJSONArray("orderItems");
            ViewOfferActivity.selectedOffer.orderItems = new OrderItemList(itemArray);
            this.activity.orderItemsAdapter.setItems(ViewOfferActivity.selectedOffer.orderItems, false);
            this.activity.updateTotalText();
        } catch (JSONException jex) {
            jex.printStackTrace();
            this.activity.showToast(jex.getMessage());
        }
    }
}
