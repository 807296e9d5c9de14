// Stands in for com.scwang.smartrefresh.layout.c.d_2 (obfuscated listener.OnRefreshListener of SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface d_2 {
    /** onRefresh. */
    void d(j layout);
}
