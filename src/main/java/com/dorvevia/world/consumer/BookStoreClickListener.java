package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class BookStoreClickListener implements View.OnClickListener {

    final ViewOfferActivity activity;
    BookStoreClickListener(ViewOfferActivity activity){this.activity = activity;}
    @Override
    public void onClick(View v) {

        HashMap<String, Object> p = new HashMap<>();
        activity.putCommonParams(p);
        // prices are held in micro-units
        ViewOfferActivity.offer.costUsd = ViewOfferActivity.offer.storeOrder.getUnitTotal() / 1E06;
        ViewOfferActivity.offer.costCurrency = ViewOfferActivity.offer.storeOrder.getUnitTotal() /activity.microPerUnit;
        p.put("costUSD", ViewOfferActivity.offer.costUsd);
        p.put("costCurrency", ViewOfferActivity.offer.costCurrency);
        p.put("offerID", ViewOfferActivity.offer.id);
        p.put("cashPayment", activity.getBalanceState());
        NetworkUtils.postParams(activity.mapHandler,
                "http://shop.example/client/book_store.php",
                p, 101);
        activity.showAcceptedToast();
    }
}
