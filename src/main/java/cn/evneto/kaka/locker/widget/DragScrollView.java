/*
 * Lets the first child of a ScrollView be dragged beyond the top or bottom scroll limit at half
 * the finger's movement, then slides it back when the touch ends or is cancelled. onFinishInflate
 * picks the child, and each touch event passes through handleDrag before normal scrolling handles
 * it. originalBounds holds the child's resting rectangle while a drag is under way and is empty
 * otherwise, which isDragged reads as the drag flag.
 */
package cn.evneto.kaka.locker.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class DragScrollView extends ScrollView {
    private View child;
    private float lastY;
    /**
     * An empty rectangle means no drag is under way.
     */
    private Rect originalBounds = new Rect();

    public DragScrollView(Context context) {
        super(context);
    }

    public DragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetPosition() {
        // getTop() is read before layout() moves the child back. The animation runs from the
        // dragged offset to none, relative to the resting bounds.
        TranslateAnimation animation = new TranslateAnimation(0, 0, child.getTop() - originalBounds.top, 0);
        animation.setDuration(200);
        child.startAnimation(animation);
        child.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
        // Emptying the bounds ends the drag, so isDragged returns false until the next edge drag
        // records them again.
        originalBounds.setEmpty();
    }

    public void handleDrag(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float nowY = event.getY();
                // The cast applies before the division. A move from 500 to 459 gives (int) 41 / 2
                // = 20, and the child's top and bottom then move up 20 pixels.
                int deltaY = (int) (lastY - nowY) / 2;
                lastY = nowY;
                if (isAtEdge()) {
                    // The first move at an edge only records the resting bounds. Shifting starts
                    // with the next move, so the child is moved relative to a known position.
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                    } else {
                        int top = child.getTop() - deltaY;
                        int bottom = child.getBottom() - deltaY;
                        child.layout(child.getLeft(), top, child.getRight(), bottom);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragged()) {
                    resetPosition();
                }
                break;
        }
    }

    /**
     * 是否被拖动过
     *
     * @return boolean
     */
    public boolean isDragged() {
        return !originalBounds.isEmpty();
    }

    /**
     * 是否在顶部或底部
     *
     * @return boolean
     */
    public boolean isAtEdge() {
        int scrollY = this.getScrollY();
        int height = this.getHeight();
        int childHeight = child.getMeasuredHeight();
        // The child is at an edge when the scroll is at 0 or at its largest offset. For example, a
        // 1500-pixel child in a 1000-pixel view reaches the bottom at 500.
        return (scrollY == 0 || scrollY == childHeight - height);
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            child = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // child stays null when the view was inflated without children, and touches then only
        // scroll.
        if (child == null) {
            return super.onTouchEvent(ev);
        } else {
            handleDrag(ev);
            return super.onTouchEvent(ev);
        }
    }
}
