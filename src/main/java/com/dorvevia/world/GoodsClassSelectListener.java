/*
 * Reacts to a goods-class spinner selection. It saves the new position in shared preferences,
 * shows the goods-item field only for a real class, loads that class's items and fills the field
 * with a remembered or first item. Position 0 is the no-class entry, so class positions are
 * shifted down by one to index AppUtils.goodsCategories.
 */
package com.dorvevia.world;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class GoodsClassSelectListener implements AdapterView.OnItemSelectedListener {

    final SpinnerRestorer spinnerRestorer;

    GoodsClassSelectListener(final SpinnerRestorer spinnerRestorer) {
        this.spinnerRestorer = spinnerRestorer;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int prevClassIndex = spinnerRestorer.activity.preferences.getInt(spinnerRestorer.activity.getString(R.string.preferences_consumer_goodsClass), 0);
        // Preferences are written only when the class changed. prevClassIndex was read beforehand
        // and keeps the old value for the restore check below.
        if (prevClassIndex != position) {
            SharedPreferences.Editor prefsEditor = spinnerRestorer.activity.preferences.edit();
            prefsEditor.putInt(spinnerRestorer.activity.getString(R.string.preferences_consumer_goodsClass), position);
            prefsEditor.commit();
        }
        spinnerRestorer.activity.goodsItemsAutoText.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        if (position > 0) {
            // Converts the spinner position to a category index; for example, position 3 becomes
            // category 2.
            position--;
            if (position < AppUtils.goodsCategories.size()) {
                // populate goods items spinner
                spinnerRestorer.activity.loadGoodsItems(position);
                int goodsIndex = 0;
                // The saved item index is reused only when the same class is reselected. After a
                // switch it falls back to item 0, which is then saved.
                if (prevClassIndex == position + 1)
                    goodsIndex = spinnerRestorer.activity.preferences.getInt(spinnerRestorer.activity.getString(R.string.preferences_consumer_goodsItem), 0);
                // The index is checked against the loaded names before it is saved and shown, so
                // an empty item list leaves the field text unchanged.
                if (goodsIndex < spinnerRestorer.activity.goodsItemNames.size()) {
                    SharedPreferences.Editor prefsEditor = spinnerRestorer.activity.preferences.edit();
                    prefsEditor.putInt(spinnerRestorer.activity.getString(R.string.preferences_consumer_goodsItem), goodsIndex);
                    prefsEditor.commit();
                    spinnerRestorer.activity.goodsItemsAutoText.setText((CharSequence) spinnerRestorer.activity.goodsItemNames.get(goodsIndex));
                }
            }
        } else {
            spinnerRestorer.activity.showToastResource(R.string.select_goods_to_narrow_down);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
