/*
 * Handles the server reply to a table-type delete for the dialog's activity. A non-200 status
 * shows the raw body. An "error" equal to 1 shows the server message. Anything else ends the
 * activity with RESULT_OK, and unparsable JSON is shown as status text.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class FaciTableDeleteCallback extends ApiCallback
{
	final FaciTableDeleteDialog owner;

	FaciTableDeleteCallback(FaciTableDeleteDialog dialog, Context context)
	{
		super(context);
		owner = dialog;
	}

	@Override
	public void onResult(int requestCode, HttpResult result)
	{
		if (result.statusCode != 200)
		{
			owner.owner.setStatus(result.body);
			return;
		}

		try
		{
			JSONObject json_data = new JSONObject(result.body);

			// Only an error value of exactly 1 stops here; any other value, or no "error" key at
			// all, is taken as success.
			if (json_data.has("error") && json_data.getInt("error") == 1)
			{
				owner.owner.setStatus(json_data.getString("message"));
				return;
			}

			owner.owner.setResult(Activity.RESULT_OK);
			owner.owner.finish();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			owner.owner.setStatus(e.toString() + ": " + e.getMessage());
		}
	}
}
