/*
 * Mutable pair of index and label. toString returns the label, which is what an ArrayAdapter
 * displays, and returns null when the label is null.
 */
package com.dorvevia.world;

/**
 * One entry of a goods or service class list: its position in the class array and its label.
 * Adapters show the label.
 */
public class ItemClassEntry {

	public int index;
	public String label;

	public ItemClassEntry(int index, String label) {
		this.index = index;
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}

}
