/*
 * When its completion fires, restores the goods and services selections from shared preferences
 * and then installs the listeners that keep them saved. Each group follows the same order: detach
 * the class spinner's and item field's listeners, select the saved class if it is in range, load
 * the matching category's items, and show the saved item. Only then are fresh listeners attached,
 * each bound to this restorer. Both groups read their indexes from shared preferences with 0 as
 * the default.
 */
package com.dorvevia.world;

import android.content.SharedPreferences;

class SpinnerRestorer implements CompletionCallback {

    final MainActivity activity;

    SpinnerRestorer(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // goods
        activity.goodsClassSpinner.setOnItemSelectedListener(null);
        activity.goodsItemsAutoText.setOnItemSelectedListener(null);
        activity.goodsItemsAutoText.setOnItemClickListener(null);

        int goodsClassIndex = activity.preferences.getInt(activity.getString(R.string.preferences_consumer_goodsClass), 0);
        // The saved class is applied only if it fits the spinner; an out-of-range value leaves the
        // current selection.
        if (goodsClassIndex > -1 && goodsClassIndex < activity.goodsClassSpinner.getCount()) {

            activity.goodsClassSpinner.setSelection(goodsClassIndex);
        }

        // Position 0 is the no-class entry, so the saved position is shifted to a category index:
        // saved 2 loads category 1, and saved 0 gives -1 and skips loading.
        goodsClassIndex--;
        if (goodsClassIndex > -1 && goodsClassIndex < AppUtils.goodsCategories.size()) {
            activity.loadGoodsItems(goodsClassIndex);
            // The saved item index is committed again unchanged, and its name is shown, only when
            // it is below the loaded name count.
            int goodsIndex = activity.preferences.getInt(activity.getString(R.string.preferences_consumer_goodsItem), 0);
            if (goodsIndex < activity.goodsItemNames.size()) {
                SharedPreferences.Editor prefsEditor = activity.preferences.edit();
                prefsEditor.putInt(activity.getString(R.string.preferences_consumer_goodsItem), goodsIndex);
                prefsEditor.commit();
                activity.goodsItemsAutoText.setText((CharSequence) activity.goodsItemNames.get(goodsIndex));
            }
        }

        // Listeners are attached only after the restore, each holding this restorer so it can
        // reach the activity.
        activity.goodsClassSpinner.setOnItemSelectedListener(new GoodsClassSelectListener(this));
        activity.goodsItemsAutoText.setOnItemSelectedListener(new GoodsItemSelectListener(this));
        activity.goodsItemsAutoText.setOnItemClickListener(new GoodsItemClickListener(this));

        // services
        activity.servicesClassSpinner.setOnItemSelectedListener(null);
        activity.servicesAutoText.setOnItemSelectedListener(null);
        activity.servicesAutoText.setOnItemClickListener(null);

        int serviceClassIndex = activity.preferences.getInt(activity.getString(R.string.preferences_consumer_serviceClass), 0);
        // The same range check as for goods: a saved class outside the spinner's count is not
        // selected.
        if (serviceClassIndex > -1 && serviceClassIndex < activity.servicesClassSpinner.getCount()) {
            activity.servicesClassSpinner.setSelection(serviceClassIndex);
        }
        // Shifts to a category index in the same way: saved 1 loads category 0, and saved 0 skips
        // loading.
        serviceClassIndex--;
        if (serviceClassIndex > -1 && serviceClassIndex < AppUtils.serviceCategories.size()) {
            activity.loadServiceItems(serviceClassIndex);
            // The saved service index is stored under the serviceIndex key, the same key
            // ServiceClassSelectListener uses.
            int serviceIndex = activity.preferences.getInt(activity.getString(R.string.preferences_consumer_serviceIndex), 0);
            if (serviceIndex < activity.serviceItemNames.size()) {
                SharedPreferences.Editor prefsEditor = activity.preferences.edit();
                prefsEditor.putInt(activity.getString(R.string.preferences_consumer_serviceIndex), serviceIndex);
                prefsEditor.commit();
                activity.servicesAutoText.setText((CharSequence) activity.serviceItemNames.get(serviceIndex));
            }
        }

        // The services listeners are attached last, after both groups have been restored.
        activity.servicesClassSpinner.setOnItemSelectedListener(new ServiceClassSelectListener(this));
        activity.servicesAutoText.setOnItemSelectedListener(new ServiceItemSelectListener(this));
        activity.servicesAutoText.setOnItemClickListener(new ServiceItemClickListener(this));
    }
}
