// Stand-in for the TableFixHeaders library's adapter (obfuscated name
// com.inqbarna.tablefixheaders.a_2). Rows run from -1 (the header row) to a_() - 1, columns from
// -1 (the first, fixed column) to b() - 1; TableFixHeaders asks for each cell's view.
package com.inqbarna.tablefixheaders;

import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {

	/** The height in pixels of a row; row -1 is the header row. */
	public abstract int a(int row);

	/** The view of a cell; convertView is an older view that may be reused, or null. */
	public abstract View a(int row, int column, View convertView, ViewGroup parent);

	/** The number of rows below the header row. */
	public abstract int a_();

	/** The view type of a cell, from 0 to c() - 1. */
	public abstract int a_(int row, int column);

	/** The number of columns right of the first column. */
	public abstract int b();

	/** The width in pixels of a column; column -1 is the first column. */
	public abstract int b(int column);

	/** The number of view types. */
	public abstract int c();
}
