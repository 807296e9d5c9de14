// Stands in for com.scwang.smartrefresh.layout.api.RefreshFooter (SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Answers whether the footer shows the no-more-data state itself. */
    boolean setNoMoreData(boolean noMoreData);
}
