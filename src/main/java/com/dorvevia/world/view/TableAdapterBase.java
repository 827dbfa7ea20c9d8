/*
 * Adapter base for a fixed-header table widget that addresses the header row and header column as
 * -1. Cell methods shift both by one before calling the subclass's getCellText, so row 0 and
 * column 0 are the headers there. Each body cell becomes a TextView, or an ImageView loaded
 * through imageLoader and ThumbnailLoader when its column flag in rowEnabled is set. Sizes are
 * kept in dp and converted to pixels on each call. Clicks record the selected item and, when
 * clickSelects is set, call onItemClicked; long presses select and show rowMenu.
 */
package com.dorvevia.world.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DrawableIds;
import com.dorvevia.world.PhotoUploader;
import com.inqbarna.tablefixheaders.TableFixHeaders;

/**  
 * Base class for table adapters that show a list of items below a header row.
 */
public abstract class TableAdapterBase<E> extends com.inqbarna.tablefixheaders.a_2 implements OnClickListener, OnLongClickListener {

	protected TableFixHeaders table;
	protected TextView footerButton;
	protected String[] headers;
	protected int[] columnWidths;
	/**
	 * Indexed by column + 1 throughout this class; true makes that column an image column, and
	 * null or an out-of-range index means text.
	 */
	protected boolean[] rowEnabled = null;
	protected PhotoUploader imageLoader = null;
	protected int headerSize, cellSize;

	/**
	 * setItems replaces this reference without copying; selectedIndex indexes into it.
	 */
	protected SortableList<E> items = new SortableList<E>();
	protected int selectedIndex = -1;
	public E selected = null;
	public Activity activity;
	/** The row's menu, which a long press on a row shows for that row's item. */
	protected PopupWindow rowMenu;

	/**
	 * When false, a click still records the selection but does not call onItemClicked.
	 */
	protected boolean clickSelects;

	public TableAdapterBase(Activity activity, 
						TableFixHeaders table, 
						int headerHeight,
						int cellHeight) {
		this(activity, true, table, headerHeight, cellHeight);						
	}
	
	public TableAdapterBase(Activity activity,
						boolean clickSelects, 
			    		TableFixHeaders table, 
			    		int headerHeight,
			    		int cellsHeight) {
		this.headerSize = headerHeight;
		this.cellSize = cellsHeight;
		this.activity = activity;
		this.table = table;
		this.clickSelects = clickSelects;
	}
	
	/**
	 * Converts pixels to dp and rounds to two decimals: 100 at density 3 gives 33.333..., then
	 * 33.33.
	 */
	public static String formatRounded(double d) {
		d = d / AppUtils.Metrics.density;
		d = Math.round(d * 100.0) / 100.0;
		return String.valueOf(d);
	}
	
	 /** The height of a row in pixels is determined by converting from density-independent pixels */
	@Override
	public int a(int row) {
		Resources r = activity.getResources();
		// Row -1 is the header row; every other row uses cellSize, so 48 dp at density 2 returns
		// 96 pixels.
		int dp = row + 1 == 0 ? headerSize : cellSize;
	    int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
	                dp, r.getDisplayMetrics()));	  
	    return height;
	}
	
	@Override
	public View a(int row, int column, View convertView, ViewGroup parentView) {
		
		boolean isHeader = row == -1;
		
		int r = row + 1;
		int c = column + 1;
		
		// The flag lookup uses the shifted column, so rowEnabled[0] governs the header column;
		// header cells stay text regardless.
		boolean enabled = isRowMarked(c);		
		boolean isText = isHeader || !enabled;			
		
		View result = convertView;
		// A recycled view is reused only if its kind still matches; otherwise a new TextView or
		// ImageView is built.
		if (result == null ||
			(isText && result instanceof ImageView) ||
			(enabled && result instanceof TextView)) {
			if (isText) {
				result = new TextView(activity);				
			} else {
				result = new ImageView(activity);				
			}
			if (isText) {
				((TextView) result).setTextColor(Color.BLACK);
				result.setPadding(3, 0, 3, 0);
			} else {
				((ImageView) result).setScaleType(ImageView.ScaleType.CENTER_CROP);
				result.setPadding(2, 2, 2, 2);
			}
		}

		boolean selected = row == selectedIndex;
        
		if (isHeader) {
			if (column == -1) {
				// Corner cell: with headers[0] "ending in" and three items it shows "ending in:
				// 3", or returns footerButton showing "+ ending in: 3".
				String footer = headers[0] + ": " + items.size();
				if (footerButton != null) {
					footerButton.setText("+ " + footer);
					return footerButton;
				}
				((TextView) result).setText(footer);				
			}			
			((TextView) result).setGravity(Gravity.CENTER);
			result.setClickable(false);
		} else {
			boolean firstCol = column < 0;
			
			if (isText) {
				((TextView) result).setGravity(firstCol ? Gravity.CENTER_VERTICAL : Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}
			// The tag carries the item index that onClick, onLongClick and ThumbnailLoader read
			// back.
			result.setTag(row);
			result.setOnClickListener(this);
		}
      
        result.setFocusable(!isHeader);
        result.setOnLongClickListener(!isHeader && rowMenu != null ? this : null);
        
        result.setBackgroundResource(isHeader ? DrawableIds.bluebackground : 
        	selected ? DrawableIds.rowborder : (row % 2 == 0 ? DrawableIds.evenborder : DrawableIds.oddborder));
		
		if (!isHeader || column != -1) {
			String text = getCellText(r, c);
			if (isText) {
				((TextView) result).setText(text);
			} else {
				ImageView iv = (ImageView) result;
				// For image cells the cell text is the path handed to imageLoader; with no text or
				// no loader the view goes to AppUtils.recycleImage instead.
				if (text != null && imageLoader != null) {
					ThumbnailLoader loader = new ThumbnailLoader(this, activity, iv);
					imageLoader.loadMenuInBackground(activity, loader, text);
				} else {
					AppUtils.recycleImage(iv);
				}
			}
		}


		return result;
	}
	
	public abstract String getCellText(int row, int column);
	
	/**
	 * Needs headers set first, since headers[0] labels the button; a null listener adds nothing.
	 */
	public void addFooterButton(OnClickListener l) {
		if (l == null)
			return;
		footerButton = new TextView(activity);
		footerButton.setTextColor(Color.WHITE);
		footerButton.setText("+ " + headers[0]);
		footerButton.setOnClickListener(l);
		footerButton.setGravity(Gravity.CENTER);
		footerButton.setBackgroundResource(DrawableIds.blue_button_bg);
		table.invalidate();
	}

	public void setItems(SortableList<E> items, boolean invalidate) {
		this.items = items;
		table.a(this, invalidate);
	}
	
	public abstract void onItemClicked(E item);
	
	@Override
	public int a_() {
		return items.size();
	}

	@Override
	public int a_(int row, int column) {
		// Returns 1 for flagged columns and 0 otherwise, the same test that picks ImageView over
		// TextView.
		return isRowMarked(column + 1) ? 1 : 0;
	}
	
	@Override
	public int b() {
		return Math.min(columnWidths.length, headers.length);
	}
	
	/** The width of a column in pixels is determined by converting from density-independent pixels */
	@Override
	public int b(int column) {
		Resources r = activity.getResources();
		// Widths are indexed by column + 1, so column -1 reads columnWidths[0]; an index past the
		// end gives 0 dp.
		int dp = column + 1 < columnWidths.length ? columnWidths[column + 1] : 0;
	    int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
	                dp, r.getDisplayMetrics()));	  
	    return height;
	}
	
	@Override
	public int c() {
		// Constant 2, the number of distinct values a_(row, column) can return.
		return 2;
	}

	public void selectItem(int index) {
		selectedIndex = index;
		// An out-of-range index still overwrites selectedIndex but leaves selected unchanged and
		// skips the table call.
		if (selectedIndex > -1 && selectedIndex < items.size()) {
			selected = items.get(selectedIndex);
			table.a(this, false);
		}
	}
	
	public boolean isRowMarked(int row) {
		return (rowEnabled != null) && (row > -1) && (row < rowEnabled.length) && (rowEnabled[row]);
	}

	public SortableList<E> getItems() {
		return items;
	}
	
	public E getSelected() {
		return selected;
	}

	public TextView getFooterButton() {
		return footerButton;
	}

	@Override
	public void onClick(View v) {
		table.a(this, false);
		if (v != null) {			
			selectedIndex = (Integer) v.getTag();
			selected = items.get(selectedIndex);
			if (clickSelects) {
				onItemClicked(selected);
			}
		}	
	}

	@Override
	public boolean onLongClick(View v) {
		// The long-click listener is attached only when rowMenu was non-null at binding, so
		// rowMenu is expected to be set here.
		selectItem((Integer) v.getTag());
		rowMenu.showAtLocation(table, Gravity.CENTER, 0, 0);
		return true;
	}
}
