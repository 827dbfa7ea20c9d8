package com.dorvevia.world.view;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorvevia.world.model.TurnService;

/** A list of TurnService objects in the order of the given JSON array. 
 *  @see TurnService
 */
public class ResultList extends SortableList<TurnService> {
	
	/**
	 * A JSON error is logged and stops the loop, keeping the elements parsed before it. The list
	 * keeps array order and isn't sorted.
	 */
	public ResultList(JSONArray results) {
		try {
			for (int i = 0; i < results.length(); i++) {
	            JSONObject result = results.getJSONObject(i);    
				TurnService t = new TurnService(result);
				add(t);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
