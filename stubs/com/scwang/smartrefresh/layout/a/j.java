// Stands in for com.scwang.smartrefresh.layout.a.j (obfuscated api.RefreshLayout, as listeners receive it).
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface j extends RefreshLayout {
}
