/*
 * Reacts to a service-class spinner selection. It saves the new position in shared preferences,
 * shows the services field only for a real class, loads that class's service items and fills the
 * field with a remembered or first item. Position 0 is the no-class entry, so class positions are
 * shifted down by one to index AppUtils.serviceCategories.
 */
package com.dorvevia.world;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class ServiceClassSelectListener implements AdapterView.OnItemSelectedListener {

    final SpinnerRestorer spinnerRestorer;

    ServiceClassSelectListener(final SpinnerRestorer spinnerRestorer) {
        this.spinnerRestorer = spinnerRestorer;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int prevClassIndex = spinnerRestorer.activity.preferences.getInt(spinnerRestorer.activity.getString(R.string.preferences_consumer_serviceClass), 0);
        // Preferences are written only when the class changed. prevClassIndex was read beforehand
        // and keeps the old value for the restore check below.
        if (prevClassIndex != position) {
            SharedPreferences.Editor prefsEditor = spinnerRestorer.activity.preferences.edit();
            prefsEditor.putInt(spinnerRestorer.activity.getString(R.string.preferences_consumer_serviceClass), position);
            prefsEditor.commit();
        }
        spinnerRestorer.activity.servicesAutoText.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        if (position > 0) {
            // Converts the spinner position to a category index; for example, position 2 becomes
            // category 1.
            position--;
            if (position < AppUtils.serviceCategories.size()) {
                // populate service items spinner
                spinnerRestorer.activity.loadServiceItems(position);
                int serviceIndex = 0;
                // The saved service index is reused only when the same class is reselected. After
                // a switch it falls back to item 0, which is then saved under the serviceIndex
                // key.
                if (prevClassIndex == position + 1)
                    serviceIndex = spinnerRestorer.activity.preferences.getInt(spinnerRestorer.activity.getString(R.string.preferences_consumer_serviceIndex), 0);
                // The index is checked against the loaded names before it is saved and shown, so
                // an empty item list leaves the field text unchanged.
                if (serviceIndex < spinnerRestorer.activity.serviceItemNames.size()) {
                    SharedPreferences.Editor prefsEditor = spinnerRestorer.activity.preferences.edit();
                    prefsEditor.putInt(spinnerRestorer.activity.getString(R.string.preferences_consumer_serviceIndex), serviceIndex);
                    prefsEditor.commit();
                    spinnerRestorer.activity.servicesAutoText.setText((CharSequence) spinnerRestorer.activity.serviceItemNames.get(serviceIndex));
                }
            }
        } else {
            spinnerRestorer.activity.showToastResource(R.string.select_service_to_narrow_down);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
