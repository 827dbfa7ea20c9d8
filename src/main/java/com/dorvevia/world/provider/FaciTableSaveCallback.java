/*
 * Handles the reply to the save started by saveSlotClass. A non-200 status shows the response
 * body, and an "error" of 1 shows the server message. Any other reply clears the status, sets
 * RESULT_OK and finishes. JSON parse failures appear as status text.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class FaciTableSaveCallback extends ApiCallback
{
	final FaciTableTypeActivity owner;

	FaciTableSaveCallback(FaciTableTypeActivity activity, Context context)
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

		try
		{
			JSONObject json_data = new JSONObject(result.body);

			if (json_data.has("error") && json_data.getInt("error") == 1)
			{
				owner.setStatus(json_data.getString("message"));
				return;
			}

			// The status is cleared before finishing so that no earlier error text stays in the
			// view.
			owner.statusView.setText("");
			owner.setResult(Activity.RESULT_OK);
			owner.finish();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			owner.setStatus(e.toString() + ": " + e.getMessage());
		}
	}
}
