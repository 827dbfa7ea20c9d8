/*
 * Processes the customer orders response. A non-200 status goes to activity.handleSelection, and
 * so does a JSON body with a positive error field, whose message first replaces the body.
 * Otherwise it records any active order and offer ids, rebuilds the customer order list from
 * cust_orders and applies my_orders when present. On the first launch with an active order, it may
 * open ViewOrderActivity. A 200 response with an empty or blank body does nothing.
 */
package com.dorvevia.world;

import android.content.Context;
import android.content.Intent;

import com.dorvevia.world.model.Booking;
import com.dorvevia.world.model.Order;
import com.dorvevia.world.provider.ViewOrderActivity;
import com.dorvevia.world.view.AccountView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;

class OrdersResponseHandler extends ApiCallback {

    final MainActivity activity;

    OrdersResponseHandler(final MainActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int status, HttpResult httpResult) {
        if (httpResult.statusCode != -1 && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            String responseString = httpResult.body;
            if (responseString != null && !responseString.trim().isEmpty()) {
                try {
                    JSONObject jobj = new JSONObject(responseString.trim());
                    if (jobj.has("error") && jobj.getInt("error") > 0) {
                        httpResult.body = jobj.getString("message");
                        System.out.println(httpResult.body);
                        activity.handleSelection(httpResult);
                    } else {
                        // Both ids must be present and AppUtils.serverConfig must be set.
                        // pendingPushOpen is raised together with them.
                        if (jobj.has("activeOrderID") && jobj.has("activeOfferID") && AppUtils.serverConfig != null) {
                            AppUtils.serverConfig.activeOrderId = jobj.getInt("activeOrderID");
                            activity.pendingPushOpen = true;
                            AppUtils.serverConfig.activeOfferId = jobj.getInt("activeOfferID");
                        }
                        // cust_orders is required: getJSONArray throws if it is missing, and the
                        // catch below then skips everything after it.
                        JSONArray orderArray = jobj.getJSONArray("cust_orders");
                        activity.orderList = new AccountView(orderArray, activity.orderSource, null);
                        activity.customerOrdersAdapter.setItems(activity.orderList, false);
                        // saveRealTimeSetting runs after the adapter holds the new list and before
                        // the offers are applied.
                        activity.saveRealTimeSetting();
                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // either case skips the offers step.
                        if (!jobj.isNull("my_orders")) {
                            JSONArray offersArray = jobj.getJSONArray("my_orders");
                            activity.applyLookupResults(offersArray, true);
                        }
                        // on first launch, open the active order if its first offer has a status
                        if (AppUtils.serverConfig != null && AppUtils.serverConfig.activeOrderId > 0 && activity.firstLaunch) {
                            // firstLaunch is cleared before the checks below, so the auto-open is
                            // tried at most once, even when the first booking has no offers or no
                            // status.
                            activity.firstLaunch = false;
                            activity.customerOrdersAdapter.setSelectedRow(AppUtils.serverConfig.activeOrderId);
                            if (activity.orderList.size() > 0) {
                                // Only the first booking in the list and its first offer are
                                // inspected, whatever row setSelectedRow marked.
                                Booking activeBooking = (Booking) activity.orderList.get(0);
                                if (activeBooking.offers.size() > 0) {
                                    Order activeOrder = (Order) activeBooking.offers.get(0);
                                    if (activeOrder.offerStatus > 0) {
                                        Intent resultIntent = new Intent(activity.getApplicationContext(), ViewOrderActivity.class);
                                        // The booking reaches ViewOrderActivity through its static
                                        // currentOrder field, not through the intent.
                                        ViewOrderActivity.currentOrder = activeBooking;
                                        activity.startActivity(resultIntent);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            activity.handleSelection(httpResult);
        }
    }
}
