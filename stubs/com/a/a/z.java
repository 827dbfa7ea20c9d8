// Stand-in for the payment SDK's list of stored cards and bank accounts (obfuscated name
// com.a.a.z), read from the server's reply: a JSON array of objects
// {"dbID": 12, "endingIn": "4242", "expired": "4/27"}. Each becomes a com.a.a.y with c, endingIn
// and expired set from those values.
package com.a.a;

import com.dorvevia.world.view.SortableList;
import com.payout.model.PayoutItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class z extends SortableList<PayoutItem> {

	public z(String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		for (int index = 0; index < array.length(); index++) {
			JSONObject entry = array.getJSONObject(index);
			y account = new y();
			account.c = entry.getInt("dbID");
			account.endingIn = entry.getString("endingIn");
			account.expired = entry.getString("expired");
			add(account);
		}
	}
}
