/*
 * Turns touches into an ordered list of distinct cells and reports it through PatternListener.
 * Touch-down clears the list and starts a drawing, moves add cells, and touch-up delivers the
 * finished list. The cell list and the display mode are the only state; onDraw paints both and
 * clearPattern resets them.
 */
package cn.evneto.kaka.locker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 grid that a pattern is drawn on. Cells are numbered 0 to 8, row by row; a touch adds a
 * cell when it comes within a third of a cell's size of the cell's centre.
 */
public class LockPatternView extends View {
	/**
	 * Cell numbers in the order drawn, with no duplicates.
	 */
	private final List<Integer> cells = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Must be set before the first touch, since onTouchEvent calls it without a check.
	 */
	private PatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(8);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public void clearPattern() {
		cells.clear();
		setDisplayMode(DisplayMode.Correct);
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Square at the smaller offered side, which the cell maths relies on by using the width
		// for rows too.
		int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		setMeasuredDimension(size, size);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			listener.onPatternStarted();
			addCellAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			addCellAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			if (!cells.isEmpty()) {
				// A touch-up with no cell hit reports nothing; listeners get a copy, so they can
				// keep it while the next drawing changes cells.
				listener.onPatternComplete();
				listener.onPatternDetected(new ArrayList<Integer>(cells));
			}
			break;
		}
		// Returning true claims the gesture, so the MOVE and UP events come here too.
		return true;
	}

	private void addCellAt(float x, float y) {
		// With width 300, cellSize is 100, and a touch at (180, 150) is column 1, row 1, dx 30, dy
		// 0, cell 4.
		float cellSize = getWidth() / 3f;
		int column = (int) (x / cellSize);
		int row = (int) (y / cellSize);
		float dx = x - (column + 0.5f) * cellSize;
		float dy = y - (row + 0.5f) * cellSize;
		Integer cell = row * 3 + column;
		// The hit radius is a third of a cell: 30² = 900 ≤ 10000 / 9 ≈ 1111 adds cell 4, but dx 40
		// gives 1600 and is ignored; touches past the right or bottom edge and cells already drawn
		// are ignored too.
		if (column > 2 || row > 2 || dx * dx + dy * dy > cellSize * cellSize / 9 || cells.contains(cell)) {
			return;
		}
		cells.add(cell);
		listener.onPatternCellAdded(new ArrayList<Integer>(cells));
		invalidate();
	}

	private float center(int index) {
		// The grid is square, so this gives a column's x and a row's y alike: width 300 gives 50,
		// 150 and 250.
		return (index + 0.5f) * getWidth() / 3f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int drawn = displayMode == DisplayMode.Wrong ? Color.RED : Color.GREEN;
		paint.setColor(drawn);
		// Lines join consecutive cells in drawing order, using the 8-pixel stroke.
		for (int i = 1; i < cells.size(); i++) {
			int from = cells.get(i - 1);
			int to = cells.get(i);
			canvas.drawLine(center(from % 3), center(from / 3), center(to % 3), center(to / 3), paint);
		}
		for (int cell = 0; cell < 9; cell++) {
			paint.setColor(cells.contains(cell) ? drawn : Color.GRAY);
			// Dots have a radius of width / 18, half the hit radius; undrawn ones are grey.
			canvas.drawCircle(center(cell % 3), center(cell / 3), getWidth() / 18f, paint);
		}
	}
}
