/*
 * Handles the reply to the order-slots request in the same way the order-items callback handles
 * its own. On a 200 reply without an error key, the orderSlots array becomes
 * selectedOffer.orderSlots, which is the list the accommodation booking totals for its price. The
 * list is then shown in the adapter before the total text is refreshed.
 */
package com.dorvevia.world.consumer;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.view.OrderSlotList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderSlotsLoadCallback extends ApiCallback {
    final ViewOfferActivity activity;

    OrderSlotsLoadCallback(ViewOfferActivity viewOfferActivity, Context context) {
        super(context);
        this.activity = viewOfferActivity;
    }

    @Override
    public void onResult(int action, HttpResult result) {
        // Any status other than 200, including -1, is reported through showMessage, and nothing is
        // parsed.
        if (result.statusCode == -1 || result.statusCode != 200) {
            this.activity.showMessage(result);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result.body);
            if (jsonObject.has("error")) {
                this.activity.showToast(jsonObject.getString("message"));
                return;
            }
            JSONArray slotArray = jsonObject.getJSONArray("orderSlots");
            ViewOfferActivity.selectedOffer.orderSlots = new OrderSlotList(slotArray);
            this.activity.orderSlotsAdapter.setItems(ViewOfferActivity.selectedOffer.orderSlots, false);
            this.activity.updateTotalText();
        } catch (JSONException jex) {
            jex.printStackTrace();
            this.activity.showToast(jex.getMessage());
        }
    }
}
