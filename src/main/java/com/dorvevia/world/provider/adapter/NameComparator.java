/*
 * Orders users alphabetically by fullName with String.compareTo, which is case-sensitive. The list
 * argument is ignored, and a null fullName throws.
 */
package com.dorvevia.world.provider.adapter;

import com.dorvevia.world.model.User;

import java.util.Comparator;

class NameComparator implements Comparator<User> {

    NameComparator(FilteredJsonList activeJsonList) {
	}

	public int compareByName(User a1, User a2) {
    	return a1.fullName.compareTo(a2.fullName);
    }

	@Override
	public int compare(User lhs, User rhs) {
		return compareByName(lhs, rhs);
	}
}
