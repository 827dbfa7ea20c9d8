/*
 * Receives the table-type list reply. A non-200 status shows the raw body as status, and a 200
 * reply is passed whole to FacilityTableActivity.loadTableTypes without any parsing here.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class FacilityTableLoadCallback extends ApiCallback {
	final FacilityTableActivity tableActivity;

	FacilityTableLoadCallback(FacilityTableActivity activity, Context appContext) {
		super(appContext);
		tableActivity = activity;
	}

	@Override
	public void onResult(int requestCode, HttpResult ret) {
		if (ret.statusCode != 200) {
			tableActivity.showStatus(ret.body);
			return;
		}

		tableActivity.loadTableTypes(ret);
	}
}
