/*
 * Filters a SearchableArrayAdapter against its lowercase copy of the items. The query is
 * lowercased and split on spaces, and an entry is kept when its label contains any non-empty word.
 * Filtering runs on the Filter worker thread, and publishResults then replaces the adapter's
 * displayed items on the UI thread.
 */
package com.dorvevia.world;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class SearchFilter extends Filter {
    final SearchableArrayAdapter adapter;

    SearchFilter(SearchableArrayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        final FilterResults results = new FilterResults();
        // A null or blank query returns allItems itself, so every entry is shown again.
        if ((constraint != null) && (!constraint.toString().trim().isEmpty())) {
            // Each query fills a list of its own, so results.values is never a list that an
            // earlier query's results are still being published from.
            final List<ItemClassEntry> values = new ArrayList<>();
            String text = constraint.toString().toLowerCase(Locale.getDefault());
            // Worked example: "red  car" splits into "red", "" and "car"; the empty word is
            // skipped, and a label "blue car" matches through "car" since one matching word is
            // enough.
            String[] words = text.split(" ");
            for (ItemClassEntry item : adapter.allItems) {
                boolean entryMatches = false;
                // allItems labels were lowercased in addItem, so comparing with the lowercased
                // query makes the match case-insensitive.
                String entryString = item.label;
                for (String word : words) {
                    if ((!word.isEmpty()) && (entryString.contains(word))) {
                        entryMatches = true;
                        break;
                    }
                }
                if (entryMatches) {
                    values.add(item);
                }
            }
            results.values = values;
            results.count = values.size();
        } else {
            results.values = adapter.allItems;
            results.count = adapter.allItems.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // When the count is 0 the displayed list is left as it was and only invalidated, so a
        // query with no matches does not empty it. After a non-empty result the adapter shows the
        // lowercase copies from allItems, not the objects first added.
        ArrayList filteredList = (ArrayList) results.values;
        if ((results != null) && (results.count > 0)) {
            adapter.clear();
            adapter.addAll(filteredList);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // Returns the result's toString() as its display text.
        return resultValue.toString();
    }
}
