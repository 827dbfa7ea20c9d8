/*
 * ArrayAdapter that keeps a second list, allItems, holding a lowercase-labelled copy of each item
 * added through add or addItem, and hands out a single SearchFilter that searches that list and
 * refills the adapter.
 */
package com.dorvevia.world;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchableArrayAdapter extends ArrayAdapter {
    List<ItemClassEntry> allItems;
    List<ItemClassEntry> filteredItems;
    Filter filter;

    public SearchableArrayAdapter(Context context, int resourceId) {
        super(context, resourceId);
        filter = new SearchFilter(this);
        allItems = new ArrayList<>();
        filteredItems = new ArrayList<>();
    }

    public void addItem(ItemClassEntry newItem) {
        super.add(newItem);
        // The displayed list gets the original item while allItems gets a copy with the same index
        // and a lowercased label, so the filter can compare case-insensitively without changing
        // what is shown.
        ItemClassEntry itemEntry = new ItemClassEntry(newItem.index, newItem.label.toLowerCase(Locale.getDefault()));
        allItems.add(itemEntry);
    }

    @Override
    public void add(Object o) {
        addItem((ItemClassEntry) o);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
