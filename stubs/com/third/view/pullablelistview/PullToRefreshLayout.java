// Stands in for com.third.view.pullablelistview.PullToRefreshLayout (pull-down refresh / pull-up load-more container).
package com.third.view.pullablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class PullToRefreshLayout extends RelativeLayout {
    /** Drag distance (dp) that starts a refresh or a load-more when the finger lifts. */
    private static final float PULL_DP = 60;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout layout);

        void onLoadMore(PullToRefreshLayout layout);
    }

    /** Second name of the listener. */
    public interface RefreshListener extends OnRefreshListener {
    }

    private OnRefreshListener listener;
    private boolean refreshing, loading, canPullDown = true, canPullUp = true;
    private float downY;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        listener = l;
    }

    public void setCanPullDown(boolean can) {
        canPullDown = can;
    }

    public void setCanPullUp(boolean can) {
        canPullUp = can;
    }

    /** A drag down (content at its top) refreshes, a drag up (content at its end) loads more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null && !refreshing && !loading) {
            float dp = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
            if (dp > PULL_DP && canPullDown && content(true)) {
                refreshing = true;
                listener.onRefresh(this);
            } else if (dp < -PULL_DP && canPullUp && content(false)) {
                loading = true;
                listener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean content(boolean down) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c instanceof Pullable) return down ? ((Pullable) c).canPullDown() : ((Pullable) c).canPullUp();
        }
        return true;
    }

    // Refresh finish, by every name callers use; the argument is the result code (0 ok, else failed).
    public void refreshFinish(int result) {
        // The result is ignored here; the library's layout also shows it in its header before
        // hiding it.
        refreshing = false;
    }

    public void finishRefresh(int result) { refreshFinish(result); }

    public void finishRefreshing(int result) { refreshFinish(result); }

    public void refreshComplete(int result) { refreshFinish(result); }

    // Load-more finish, by every name callers use.
    public void loadMoreFinish(int result) {
        loading = false;
    }

    public void loadmoreFinish(int result) { loadMoreFinish(result); }

    public void finishLoadMore(int result) { loadMoreFinish(result); }

    public void loadMoreComplete(int result) { loadMoreFinish(result); }
}
