// Stands in for com.third.view.pullablelistview.Pullable (content view of PullToRefreshLayout).
package com.third.view.pullablelistview;

public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
