/*
 * Orders Property objects by ascending assetStatus, then ascending assetClass, then assetName
 * alphabetically.
 */
package com.dorvevia.world.provider.adapter;

import java.util.Comparator;

import com.dorvevia.world.model.Property;

	 class RoomTypeComparator implements Comparator {
		 final PropertyList sorter;
	    RoomTypeComparator(PropertyList sorter) {
	    	this.sorter = sorter;
		}
		public int compareByRank(Property lhs,Property rhs) {
		  int compareResult = 0;
		  // Example: status 1 sorts before status 2 whatever the class, and ties on both fields
		  // fall back to assetName.compareTo.
		  if (lhs.assetStatus == rhs.assetStatus && lhs.assetClass == rhs.assetClass)
			  compareResult = lhs.assetName.compareTo(rhs.assetName);
		  else if (lhs.assetStatus != rhs.assetStatus)
			  compareResult = lhs.assetStatus < rhs.assetStatus ? -1 : 1;
		  else
			  compareResult = lhs.assetClass < rhs.assetClass ? -1 : 1;
		  return compareResult;
		}
		@Override
		public int compare(Object lhs, Object rhs) {
			
			// Both arguments are cast, so a non-Property element throws ClassCastException.
			Property lhsProperty = (Property)lhs;
			Property rhsProperty = (Property)rhs;
			int result = compareByRank(lhsProperty,rhsProperty);
			return result;
		}
	}
