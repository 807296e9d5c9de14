// Stands in for com.scwang.smartrefresh.layout.api.RefreshKernel (SmartRefreshLayout 1.x: handed to a header/footer).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
