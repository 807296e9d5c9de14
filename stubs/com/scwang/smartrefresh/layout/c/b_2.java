// Stands in for com.scwang.smartrefresh.layout.c.b_2 (obfuscated listener.OnLoadMoreListener of SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface b_2 {
    /** onLoadMore. */
    void b(j layout);
}
