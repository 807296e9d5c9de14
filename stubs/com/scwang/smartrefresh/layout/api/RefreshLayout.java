// Stands in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x: the layout as its parts see it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Whether reaching the end loads more without a pull. */
    void setEnableAutoLoadMore(boolean enabled);
}
