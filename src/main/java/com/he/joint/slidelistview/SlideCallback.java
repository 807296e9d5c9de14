/*
 * Listener for list rows opening or closing their slide menu, and for swipes.
 */
package com.he.joint.slidelistview;

public interface SlideCallback {

    void onItemSlideChanged(int position, boolean opened);

    void onItemSwiped(int position, boolean isLeft);

}
