/*
 * Decides per touch whether a gesture is a sideways row drag or normal list scrolling. track
 * records the touched row on down and claims the gesture once the finger moves mostly sideways
 * past the touch slop. After that, onInterceptTouchEvent takes the events from the children, and
 * onTouchEvent moves the row within its slide mode and settles it open or closed on release. The
 * open row is kept in opened and closed by a touch elsewhere or a data change.
 */
package com.he.joint.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.he.joint.slidelistview.wrap.SlideItemWrapLayout;

/**
 * 滑动列表: a row built by SlideItemAdapter is dragged sideways to reveal its menu; a touch on
 * another row closes the open one.
 */
public class SlideListView extends ListView {

    public enum SlideMode {
        NONE, LEFT, RIGHT;

        /**
         * This is the default mode, under which rows do not slide.
         */
        public static SlideMode create() {
            return NONE;
        }
    }

    public static class SlideOptions {
        public static SlideOptions create() {
            return new SlideOptions();
        }
    }

    private SlideMode slideMode = SlideMode.create();
    private SlideItemAdapter slideAdapter;
    private final int touchSlop;
    private SlideItemWrapLayout item, opened;
    private SlideMode itemMode;
    private float downX, downY, startOffset;
    private boolean sliding;
    private boolean canPullDown, canLoadMore;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves slideAdapter null, and rows then follow the list's own mode.
        slideAdapter = adapter instanceof SlideItemAdapter ? (SlideItemAdapter) adapter : null;
        setSlideMode(slideMode);
    }

    public void setSlideMode(SlideMode mode) {
        slideMode = mode;
        if (slideAdapter != null) {
            slideAdapter.setSlideMode(mode);
        }
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    // a recycled row must not come back open with other data
    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        if (opened != null) {
            opened.slideTo(0);
            opened = null;
        }
    }

    // true once a sideways drag has taken over the gesture
    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            sliding = false;
            downX = ev.getX();
            downY = ev.getY();
            int position = pointToPosition((int) downX, (int) downY);
            // The list position becomes a child index by subtracting the first visible position.
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            itemMode = slideAdapter == null ? slideMode : slideAdapter.getSlideMode(position);
            // The adapter may give each position its own mode; NONE, or a row that is not a
            // SlideItemWrapLayout, leaves item null, so no drag starts.
            item = child instanceof SlideItemWrapLayout && itemMode != SlideMode.NONE ? (SlideItemWrapLayout) child : null;
            if (opened != null && opened != item) {
                opened.slideTo(0);
                opened = null;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && item != null && !sliding) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                sliding = true;
                // Restarting from here avoids a jump by the slop distance, and startOffset lets an
                // open row drag on from where it is.
                downX = ev.getX();
                startOffset = item.getOffset();
                // This keeps parents from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The list gets a cancel so it drops its pressed row and scroll state and fires no
                // click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        return sliding;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once sliding, events stop going to the row's children and come to onTouchEvent.
        return track(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!track(ev)) {
            return super.onTouchEvent(ev);
        }
        float offset = startOffset + ev.getX() - downX;
        // RIGHT keeps the offset at or below 0, so only the right menu shows; e.g. a row open at
        // -120 and dragged 50 to the right gives -70.
        if (itemMode == SlideMode.RIGHT) {
            offset = Math.min(offset, 0);
        } else if (itemMode == SlideMode.LEFT) {
            offset = Math.max(offset, 0);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            item.slideTo(offset);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            sliding = false;
            // settle tells whether the row ended open; it is remembered so that the next touch on
            // another row closes it.
            opened = item.settle() ? item : null;
        }
        return true;
    }
}
