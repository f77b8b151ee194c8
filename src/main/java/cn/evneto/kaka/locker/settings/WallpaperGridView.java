/*
 * Measures every child at exactly cellWidth by cellHeight and places the children left to right,
 * row by row, from the top-left corner. Both sizes must be set before the first measure.
 */
package cn.evneto.kaka.locker.settings;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Lays its children in cells of the set size, as many columns as fit.
 */
class WallpaperGridView extends ViewGroup {
	private int cellWidth;
	private int cellHeight;

	WallpaperGridView(Context context) {
		super(context);
	}

	void setCellWidth(int width) {
		cellWidth = width;
	}

	void setCellHeight(int height) {
		cellHeight = height;
	}

	private int columns(int width) {
		// cellWidth must be positive or this divides by zero; a width under one cell still gives
		// one column.
		return Math.max(1, width / cellWidth);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int columns = columns(width);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
		}
		// The height is rows times cellHeight, with rows rounded up: width 1000 and cellWidth 300
		// give 3 columns, and 7 children give (7+2)/3 = 3 rows.
		setMeasuredDimension(width, (getChildCount() + columns - 1) / columns * cellHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int columns = columns(r - l);
		for (int i = 0; i < getChildCount(); i++) {
			// With 3 columns of width 300, child 4 lands in column 1, row 1, at left 300. Padding
			// and leftover width are not used.
			int left = i % columns * cellWidth;
			int top = i / columns * cellHeight;
			getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
		}
	}
}
