/*
 * An array adapter whose rows count from objects but take their text from choices, rendered
 * through Html.fromHtml rather than shown as plain text.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * List of choices whose texts may hold simple HTML markup such as &lt;b&gt;, shown formatted in the
 * owner activity's dialog.
 */
class ChoiceAdapter extends ArrayAdapter<String> {

	private final String[] choices;

	ChoiceAdapter(Context context, int resource, String[] objects, Activity owner, String[] choices) {
		super(context, resource, objects);
		this.choices = choices;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView builds or reuses the row, and the cast requires resource to be a layout
		// whose root is a TextView.
		TextView view = (TextView) super.getView(position, convertView, parent);
		// choices must be at least as long as objects, or this throws
		// ArrayIndexOutOfBoundsException for the extra rows.
		view.setText(Html.fromHtml(choices[position]));
		return view;
	}

}
