/*
 * Parses the given JSON through FilteredJsonList with the fixed argument 5; parse errors surface
 * as JSONException.
 */
package com.dorvevia.world.provider.adapter;

import org.json.JSONException;

public class ParsedSummary extends FilteredJsonList {
	public ParsedSummary(String json) throws JSONException {
		super(json,5);
	}
}
