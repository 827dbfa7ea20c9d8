/*
 * Database listener for the classification node. On data it fills AppUtils.goodsCategories and
 * serviceCategories in place, records lastSyncTime and calls AppUtils.callback. On error it only
 * calls the callback, and it skips the callback when it is null.
 */
package com.dorvevia.world;

import com.dorvevia.world.model.SearchHint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the Nice classification from the database once and tells AppUtils' completion callback.
 * Each child is keyed by its class number: 1 to 34 are goods and 35 to 45 services. A class holds
 * its "label" and its item names in "labels".
 */
class GoodsUpdateListener implements com.google.firebase.database.p {

    static void readCategories(com.google.firebase.database.a_2 snapshot) {
        Object value = snapshot.a();
        // Any value other than a map, including null, leaves both lists untouched.
        if (!(value instanceof Map)) {
            return;
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            int classNo;
            try {
                // Keys that are not whole numbers are skipped. Numbers outside 1 to 45 parse but
                // are ignored further down.
                classNo = Integer.parseInt(entry.getKey().toString());
            } catch (NumberFormatException e) {
                continue;
            }
            if (!(entry.getValue() instanceof Map)) {
                continue;
            }
            Map<?, ?> node = (Map<?, ?>) entry.getValue();
            SearchHint hint = new SearchHint();
            hint.label = node.get("label") == null ? null : node.get("label").toString();
            hint.labels = new ArrayList<String>();
            Object labels = node.get("labels");
            // Item names may arrive as a map, whose values are taken in its iteration order, or as
            // a list. Any other shape, or a missing key, leaves labels empty.
            if (labels instanceof Map) {
                for (Object label : ((Map<?, ?>) labels).values()) {
                    hint.labels.add(String.valueOf(label));
                }
            } else if (labels instanceof List) {
                for (Object label : (List<?>) labels) {
                    hint.labels.add(String.valueOf(label));
                }
            }
            if (classNo >= 1 && classNo <= 34) {
                // Class 1 goes to goods index 0 and class 35 to services index 0; class 40, for
                // example, lands at services index 5.
                put(AppUtils.goodsCategories, classNo - 1, hint);
            } else if (classNo >= 35 && classNo <= 45) {
                put(AppUtils.serviceCategories, classNo - 35, hint);
            }
        }
    }

    private static void put(ArrayList<SearchHint> list, int index, SearchHint hint) {
        // Grows the list with nulls so classes can arrive in any order. A class never received
        // stays null in its slot, and an existing entry is overwritten, never removed.
        while (list.size() <= index) {
            list.add(null);
        }
        list.set(index, hint);
    }

    @Override
    public void a(com.google.firebase.database.a_2 snapshot) {
        readCategories(snapshot);
        // Set only on success, so a failed read keeps the previous sync time.
        AppUtils.lastSyncTime = System.currentTimeMillis();
        if (AppUtils.callback != null) {
            AppUtils.callback.onComplete();
        }
    }

    @Override
    public void a(com.google.firebase.database.b_2 error) {
        // The lists keep what they held; the completion callback still runs so the screen can
        // restore its choices.
        if (AppUtils.callback != null) {
            AppUtils.callback.onComplete();
        }
    }
}
