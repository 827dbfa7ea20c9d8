// Stand-in for the Facebook SDK's GraphResponse: the JSON answer of a Graph request, or the
// reason it failed.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse extends ax {

	private final JSONObject json;
	private final String error;

	GraphResponse(JSONObject json, String error) {
		this.json = json;
		this.error = error;
	}

	/** The answer, or null when the request failed. */
	public JSONObject getJSONObject() {
		return json;
	}

	/** Why the request failed, or null. */
	public String getError() {
		// A plain message; the SDK's getError returns a FacebookRequestError.
		return error;
	}
}
