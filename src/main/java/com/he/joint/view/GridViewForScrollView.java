package com.he.joint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Full-height grid (see MyGridView) for use inside scrolling lists. A touch on empty space, where
 * no item lies, goes to the InvalidPositionListener, whose answer says whether it is consumed.
 */
public class GridViewForScrollView extends MyGridView {
    private InvalidPositionListener invalidPositionListener;

    public interface InvalidPositionListener {
        boolean onInvalidPosition(int motionEvent);
    }

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchInvalidPositionListener(InvalidPositionListener listener) {
        this.invalidPositionListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only with a listener set and the grid enabled. Touches on an item reach the grid as
        // usual.
        if (invalidPositionListener != null && isEnabled()
                && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            // Each event of a gesture is tested on its own, so a drag that leaves the items
            // switches here midway. The listener gets only the masked action.
            return invalidPositionListener.onInvalidPosition(event.getActionMasked());
        }
        return super.onTouchEvent(event);
    }
}
