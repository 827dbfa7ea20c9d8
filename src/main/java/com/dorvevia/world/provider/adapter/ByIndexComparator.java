/*
 * Orders Store objects by ascending assetClass and, within the same class, by assetName using
 * String.compareTo; VehicleList uses it as its default sort.
 */
package com.dorvevia.world.provider.adapter;

import java.util.Comparator;

import com.dorvevia.world.model.Store;

class ByIndexComparator implements Comparator{

	final VehicleList list;

	ByIndexComparator(VehicleList list2){
		list = list2;
	}
	
	/**sort by name within the same class*/
	public int compareItems(Store v1, Store v2){
		int ret;
		int val1 = v1.assetClass;
		int val2 = v2.assetClass;

		if(val1==val2){
			// Within one class, names such as "Bus" and "Car" give a negative result, so "Bus"
			// sorts first.
			val1 = v1.assetName.compareTo(v2.assetName);
			ret = val1;
		}else{
			ret = val1<val2 ? -1 : 1;
		}
		return ret;
	}

	@Override
	public int compare(Object v1, Object v2) {
		return compareItems((Store) v1, (Store) v2);
	}
}
