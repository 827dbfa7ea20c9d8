package com.dorvevia.world.view;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dorvevia.world.LayoutIds;

import java.util.ArrayList;
import java.util.Comparator;

/** A simple ArrayList with some extensions:

    * quickSort() method sorts the list in place with an iterative quicksort.
    * createAdapter() method returns an ArrayAdapter whose initial contents are populated from the list. 
 */
public class SortableList<E> extends ArrayList<E> {
	
	/**
	 * Copies the contents at call time; later changes to the list don't reach the adapter.
	 */
	public ArrayAdapter<E> createAdapter(Context context) {
		ArrayAdapter<E> adapter = new ArrayAdapter<E>(context, LayoutIds.types_spinner_item);
		adapter.setDropDownViewResource(LayoutIds.types_spinner_dropdown_item);
    	for (int i = 0; i < size(); i++) {
    		adapter.add(get(i));
    	}
		return adapter;
	}
	
	/**
	 * Iterative quicksort with Hoare-style partitioning around the middle element. It isn't
	 * stable, so equal elements may change order. The comparator must be consistent, because the
	 * scans stop only at the pivot or an element equal to it.
	 */
	protected void quickSort(Comparator<E> comp) {
		int len = size();
		if (len < 2)
			return;
		
		// stack of ranges still to be sorted
		int[] left = new int[len / 2], right = new int[len / 2];
		int sp = 0;
		left[0] = 0;
		right[0] = len - 1;
		while (sp >= 0)
		{
		   int l = left[sp];
		   int r = right[sp];
		   sp--;
		   // The smaller part is sorted in this loop and the larger one pushed, so the stack holds
		   // at most log2(len) ranges. len / 2 covers that for len >= 2.
		   while (l < r)
		   {
			  E pivot = get((l + r) / 2);
			  int q = r;
			  int p = l;
			  while (p < q)
			  {
				 while (comp.compare(pivot, get(p)) > 0) {
					 p++;
				 }
				 while (comp.compare(pivot, get(q)) < 0) {
					 q--;
				 }
				 if (p <= q) {
					 E temp = get(p);
					 set(p, get(q));
					 set(q, temp);
					 p++;
					 q--;
				 }
			  }
			  // push the larger part, continue with the smaller one
			  if (q - l < r - p)
			  {
				 if (p < r) {
					 left[++sp] = p;
					 right[sp] = r;
				 }
				 r = q;
			  }
			  else
			  {
				 if (l < q) {
					 left[++sp] = l;
					 right[sp] = q;
				 }
				 l = p;
			  }
		   }
		}
	}

}
