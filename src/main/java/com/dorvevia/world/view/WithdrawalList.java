/*
 * Parses a JSON array body into Job records, one for each withdrawal, in array order.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.Job;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scheduled withdrawals from the wallet. Each JSON element carries wdID, processingDate, amount,
 * receiver and receiverType, stored in a Job the way the wallet fills one: count holds the
 * withdrawal id, timestamp the processing date, label the receiver and retries the receiver type.
 * The optional status becomes the job state.
 */
public class WithdrawalList extends SortableList<Job> {

	public WithdrawalList(String json) throws JSONException {
		// A body that is not a JSON array throws, rather than giving an empty list.
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			Job job = new Job();
			job.count = obj.getInt("wdID");
			job.timestamp = obj.getLong("processingDate");
			job.amount = obj.getDouble("amount");
			job.label = obj.getString("receiver");
			job.retries = obj.getInt("receiverType");
			// A missing status gives state 0. Every other field is required, and a missing one
			// throws JSONException, so no list is built.
			job.state = obj.optInt("status", 0);
			add(job);
		}
	}

}
