/*
 * Receives the facility list reply. A non-200 status is shown as status text, and a 200 result
 * goes whole to applyAssetData.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class FacilityListCallback extends ApiCallback
{
	final FacilityActivity owner;

	FacilityListCallback(FacilityActivity activity, Context context)
	{
		super(context);
		owner = activity;
	}

	@Override
	public void onResult(int requestCode, HttpResult result)
	{
		if (result.statusCode != 200)
		{
			owner.setStatus(result.body);
			return;
		}

        owner.applyAssetData(result);
	}
}
