// Stands in for com.third.view.pullablelistview.PullableExpandableListView (ExpandableListView that says when it may be pulled).
package com.third.view.pullablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class PullableExpandableListView extends ExpandableListView implements Pullable {
    private boolean canLoadMore, canLoadRefresh = true;

    public PullableExpandableListView(Context context) {
        super(context);
    }

    public PullableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether a pull up at the bottom loads more. */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Whether a pull down at the top refreshes. */
    public void setCanLoadRefresh(boolean canLoadRefresh) {
        this.canLoadRefresh = canLoadRefresh;
    }

    @Override
    public boolean canPullDown() {
        View first = getChildAt(0);
        return canLoadRefresh && (first == null || getFirstVisiblePosition() == 0 && first.getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        View last = getChildAt(getChildCount() - 1);
        return canLoadMore && (last == null
                || getLastVisiblePosition() == getCount() - 1 && last.getBottom() <= getHeight());
    }
}
