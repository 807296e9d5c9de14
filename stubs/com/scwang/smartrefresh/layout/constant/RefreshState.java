// Stands in for com.scwang.smartrefresh.layout.constant.RefreshState (SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * Fewer states than the library, which also has RefreshReleased, RefreshFinish and LoadFinish,
     * among others.
     */
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, LoadReleased, Loading
}
