/*
 * Holds Store objects, one built per element of a JSON array, and keeps them sorted by class and
 * then name through ByIndexComparator. indexOfId finds a store by assetId with a linear scan.
 */
package com.dorvevia.world.provider.adapter;

import java.util.Comparator;

import com.dorvevia.world.model.Store;
import com.dorvevia.world.view.SortableList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleList extends SortableList<Store> {
	
	private Comparator<Store> sortByIndex = new ByIndexComparator(this);
	private Comparator<Store> sortByLocation = new ByLocationComparator(this);
	
	public VehicleList(String source) throws JSONException {
		this(new JSONArray(source));
	}
	
	public VehicleList() { }

	public VehicleList(JSONArray jarr) throws JSONException {

		JSONObject jobj;
		Store v;
		for (int i = 0; i < jarr.length(); i++) {
			jobj = jarr.getJSONObject(i);
			v = new Store(jobj);
			this.add(v);
		}

		//sort by class, then by name at the beginning
		this.sort();
	}
	
	/**
	 * Returns the first position whose assetId equals id, or -1 when none matches.
	 */
	public int indexOfId(int id){
		int index;
		for(index=0; index<this.size(); index++){
			if(this.get(index).assetId==id){
				return index;
			}
		}
		return -1;
	}

	/**
	 * Re-sorts by class and then name through the inherited quickSort.
	 */
	public void sort(){
		quickSort(sortByIndex);
	}
}
