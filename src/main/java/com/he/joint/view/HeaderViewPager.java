package com.he.joint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A header (first child) above scrolling content. Dragging up first slides the header out of
 * sight, then scrolls the content; dragging down scrolls the content back to its top before the
 * header slides in again. The content that scrolls is named with setCurrentScrollableContainer.
 */
public class HeaderViewPager extends LinearLayout {
    private final ScrollHelper scrollHelper = new ScrollHelper();
    private int maxY;
    private float lastY;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCurrentScrollableContainer(ScrollHelper.ScrollableView scrollableView) {
        scrollHelper.setDialog(scrollableView);
    }

    /** The content gets the full height, so the whole view is the header's height taller. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // An unbounded height gives the header's natural height. That height is maxY, how far
            // this view can scroll.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = header.getMeasuredHeight();
        }
        // The height is grown by the header's: 800 px with a 200 px header is measured at 1000, so
        // at scroll 200 the content fills the visible 800.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Positive dy is a drag up, the finger moving toward the top.
            int dy = (int) (lastY - y);
            int current = getScrollY();
            // Up is taken until the header is gone. Down is taken only once the content reports it
            // is at its top, so the content scrolls back first.
            if ((dy > 0 && current < maxY) || (dy < 0 && current > 0 && scrollHelper.isAtTop())) {
                lastY = y;
                // The scroll is clamped to 0..maxY so a fast move cannot overshoot. Consuming the
                // event keeps the content from scrolling as well.
                scrollTo(0, Math.max(0, Math.min(maxY, current + dy)));
                return true;
            }
        }
        // Every other event, down included, sets lastY, so the first move is measured from the
        // touch-down point.
        lastY = y;
        return super.dispatchTouchEvent(ev);
    }
}
