/*
 * Fills the settings screen's currency spinner from a 200 response holding a JSON array, or shows
 * the response body in the status text for any other status. Each object's code, name and
 * exchange_rate become the key, value and weight of a LabeledValue added to the shared adapter.
 * The adapter is then reattached to the spinner before a selection is chosen.
 */
package com.dorvevia.world;

import android.content.Context;

import com.dorvevia.world.model.LabeledValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CurrencyRatesCallback extends ApiCallback {
    final SettingsActivity activity;
    CurrencyRatesCallback(SettingsActivity parentActivity, Context context) {
        super(context);
        activity = parentActivity;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if (result.statusCode != 200) {
            activity.statusText.setText(result.body);
        } else {
            try {
                // Parsing happens before clear(), so a body that is not a JSON array leaves the
                // previous list in the adapter, and the outer catch only prints the trace.
                JSONArray currenciesArray = new JSONArray(result.body);
                activity.currencyAdapter.clear();
                int selectionIndex = -1;
                int defaultIndex = -1;
                String defaultCurrency = AppUtils.AppConstants.defaultCurrency;
                for (int i = 0; i < currenciesArray.length(); i++) {
                    try {
                        JSONObject currencyObject = currenciesArray.getJSONObject(i);
                        LabeledValue newCurrency = new LabeledValue();
                        newCurrency.key = currencyObject.getString("code");
                        if ("USD".equalsIgnoreCase(newCurrency.key)) {
                            defaultIndex = i;
                        }
                        if (defaultCurrency.equalsIgnoreCase(newCurrency.key)) {
                            selectionIndex = i;
                        }
                        newCurrency.value = currencyObject.getString("name");
                        newCurrency.weight = currencyObject.getDouble("exchange_rate");
                        activity.currencyAdapter.add(newCurrency);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // update the spinner
                activity.currencySpinner.setAdapter(activity.currencyAdapter);
                // Nothing is selected unless some entry has code USD; then the configured default
                // wins if present, else USD, e.g. codes [EUR, USD, GBP] with default GBP give
                // selectionIndex 2 and defaultIndex 1, so position 2 is selected.
                if (defaultIndex > -1) {
                    activity.currencySpinner.setSelection(selectionIndex > -1 ? selectionIndex : defaultIndex);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
