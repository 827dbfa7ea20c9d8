/*
 * Turns a group number and a comma-separated index string into PhotoKey entries, in string order.
 */
package com.dorvevia.world.view;

import com.dorvevia.world.model.PhotoKey;

/**
 * The photo keys of one record. The server sends the filled photo slots as a comma-separated list
 * of indexes (as PhotoGrid.getFilledIndexes writes them), e.g. "0,2", and each index becomes a
 * PhotoKey in the record's group, so group 12 with "0,2" names "12.0.jpg" and "12.2.jpg".
 */
public class TagList extends SortableList<PhotoKey> {

	public TagList() {
	}

	/**
	 * Blank entries are skipped, so "" gives an empty list; any other entry must be a number.
	 */
	public TagList(int group, String indexes) {
		for (String index : indexes.split(",")) {
			// Trimming lets " 0, 2 " parse like "0,2". For example, "1,,3" gives keys 1 and 3
			// because the empty middle piece is skipped. indexes must not be null.
			String trimmed = index.trim();
			if (!trimmed.isEmpty()) {
				add(new PhotoKey(group, Integer.parseInt(trimmed)));
			}
		}
	}

}
