// Stands in for com.scwang.smartrefresh.layout.SmartRefreshLayout 1.x (pull-down refresh / pull-up load-more around one content view).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    /** Drag distance (dp) that starts a refresh or a load-more when the finger lifts. */
    private static final float PULL_DP = 60;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private RefreshState state = RefreshState.None;
    private RefreshHeader header;
    private RefreshFooter footer;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Header and footer children are found here, hidden until they have work. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c instanceof RefreshHeader) header = (RefreshHeader) c;
            else if (c instanceof RefreshFooter) footer = (RefreshFooter) c;
            else continue;
            c.setVisibility(GONE);
            ((RefreshInternal) c).onInitialized(() -> this, 0, 0);
        }
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        refreshListener = l;
    }

    /** A listener turns load-more on. */
    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        loadMoreListener = l;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    /** This layout loads more only on a pull, so nothing to change. */
    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
    }

    /** Ends the refreshing state. */
    public void finishRefresh() {
        finish(RefreshState.Refreshing, header);
    }

    /** Ends the loading state. */
    public void finishLoadMore() {
        finish(RefreshState.Loading, footer);
    }

    private void finish(RefreshState from, RefreshInternal part) {
        if (state != from) return;
        // The delay that onFinish returns is ignored, so the state ends at once.
        if (part != null) part.onFinish(this, true);
        moveTo(RefreshState.None, part);
    }

    private void moveTo(RefreshState s, RefreshInternal part) {
        RefreshState old = state;
        state = s;
        if (part == null) return;
        part.getView().setVisibility(s == RefreshState.None ? GONE : VISIBLE);
        part.onStateChanged(this, old, s);
    }

    /** A drag down (content at its top) refreshes, a drag up (content at its end) loads more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Nothing follows the finger here, unlike the library's dragged header. Only the distance
        // between the finger going down and lifting counts.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && state == RefreshState.None) {
            float dp = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
            if (dp > PULL_DP && enableRefresh && refreshListener != null && !contentScrolls(-1)) {
                moveTo(RefreshState.Refreshing, header);
                refreshListener.onRefresh(this);
            } else if (dp < -PULL_DP && loadMoreListener != null && !contentScrolls(1)) {
                moveTo(RefreshState.Loading, footer);
                loadMoreListener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean contentScrolls(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (!(c instanceof RefreshInternal)) return c.canScrollVertically(direction);
        }
        return false;
    }
}
