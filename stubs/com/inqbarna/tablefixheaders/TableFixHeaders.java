// Stand-in for the TableFixHeaders library's table view: a small working table. It lays out one
// view per cell, taken from its adapter (com.inqbarna.tablefixheaders.a_2): the header row
// (row -1) stays at the top and the first column (column -1) at the left, while the other cells
// scroll under them when dragged. Cells of zero width or height get no view. The cells are built
// again at the next layout after a(adapter, ...); clicks go to the cell views' own listeners.
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TableFixHeaders extends ViewGroup {

	private static final class Cell {
		final View view;
		final int left, top, width, height;
		final boolean fixedLeft, fixedTop;

		Cell(View view, int left, int top, int width, int height, boolean fixedLeft, boolean fixedTop) {
			this.view = view;
			this.left = left;
			this.top = top;
			this.width = width;
			this.height = height;
			this.fixedLeft = fixedLeft;
			this.fixedTop = fixedTop;
		}
	}

	private a_2 adapter;
	private boolean rebuild;
	private final List<Cell> cells = new ArrayList<Cell>();
	private int tableWidth, tableHeight;
	private int offsetX, offsetY;

	private final int touchSlop;
	private float lastX, lastY, downX, downY;
	private boolean dragging;

	public TableFixHeaders(Context context) {
		this(context, null);
	}

	public TableFixHeaders(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TableFixHeaders(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Sets the adapter, or the same adapter again after its data changed. The cells are built
	 * again at the next layout; resetScroll also scrolls back to the first row and column.
	 */
	public void a(a_2 adapter, boolean resetScroll) {
		this.adapter = adapter;
		if (resetScroll) {
			offsetX = 0;
			offsetY = 0;
		}
		rebuild = true;
		requestLayout();
		invalidate();
	}

	public a_2 getAdapter() {
		return adapter;
	}

	private void build() {
		rebuild = false;
		removeAllViewsInLayout();
		cells.clear();
		tableWidth = 0;
		tableHeight = 0;
		if (adapter == null) {
			return;
		}
		int rows = adapter.a_();
		int columns = adapter.b();
		int[] widths = new int[columns + 1];
		int[] lefts = new int[columns + 1];
		for (int column = -1; column < columns; column++) {
			lefts[column + 1] = tableWidth;
			widths[column + 1] = Math.max(0, adapter.b(column));
			tableWidth += widths[column + 1];
		}
		int[] heights = new int[rows + 1];
		int[] tops = new int[rows + 1];
		for (int row = -1; row < rows; row++) {
			tops[row + 1] = tableHeight;
			heights[row + 1] = Math.max(0, adapter.a(row));
			tableHeight += heights[row + 1];
		}
		// Scrolling cells first, then the fixed column, the header row and the corner, so the
		// fixed ones are drawn over the cells scrolled under them.
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				addCell(row, column, lefts, tops, widths, heights);
			}
		}
		for (int row = 0; row < rows; row++) {
			addCell(row, -1, lefts, tops, widths, heights);
		}
		for (int column = 0; column < columns; column++) {
			addCell(-1, column, lefts, tops, widths, heights);
		}
		addCell(-1, -1, lefts, tops, widths, heights);
	}

	private void addCell(int row, int column, int[] lefts, int[] tops, int[] widths, int[] heights) {
		int width = widths[column + 1];
		int height = heights[row + 1];
		if (width == 0 || height == 0) {
			return;
		}
		// Always passes null as the view to reuse and makes a view for every cell at once, whereas
		// the real table makes views only for the visible cells and recycles them as they scroll
		// out.
		View view = adapter.a(row, column, null, this);
		if (view == null) {
			return;
		}
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addViewInLayout(view, -1, generateDefaultLayoutParams(), true);
		cells.add(new Cell(view, lefts[column + 1], tops[row + 1], width, height, column == -1, row == -1));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (rebuild) {
			build();
		}
		for (Cell cell : cells) {
			cell.view.measure(MeasureSpec.makeMeasureSpec(cell.width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(cell.height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(resolveSize(Math.max(tableWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(tableHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		clampOffsets();
		for (Cell cell : cells) {
			int left = cell.fixedLeft ? cell.left : cell.left - offsetX;
			int top = cell.fixedTop ? cell.top : cell.top - offsetY;
			cell.view.layout(left, top, left + cell.width, top + cell.height);
		}
	}

	private void clampOffsets() {
		offsetX = Math.max(0, Math.min(offsetX, tableWidth - getWidth()));
		offsetY = Math.max(0, Math.min(offsetY, tableHeight - getHeight()));
	}

	private void dragBy(float dx, float dy) {
		offsetX += Math.round(dx);
		offsetY += Math.round(dy);
		clampOffsets();
		requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
				dragging = true;
				lastX = event.getX();
				lastY = event.getY();
			}
			return dragging;
		default:
			dragging = false;
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
				dragging = true;
			}
			if (dragging) {
				dragBy(lastX - event.getX(), lastY - event.getY());
				lastX = event.getX();
				lastY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				performClick();
			}
			// Lifting the finger stops the scroll where it is, whereas the real table flings on
			// with the finger's velocity.
			dragging = false;
			return true;
		default:
			dragging = false;
			return true;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
