/*
 * Works out screen coordinates for a popup beside an anchor view. The popup is measured, its right
 * edge is placed on the right edge of the screen, and it sits below the anchor unless the space
 * under the anchor is less than the popup's height, in which case it goes above. Screen size comes
 * from the display metrics of the anchor's context.
 */
package com.he.joint.utils;

import android.content.Context;
import android.view.View;

public class ViewPositionUtils {

    public static int[] calculatePopupLocation(View anchorView, View popupView) {
        int[] location = new int[2];

        // 获取锚点View在屏幕上的坐标
        int[] anchorViewLocation = new int[2];
        anchorView.getLocationOnScreen(anchorViewLocation);

        // 获取锚点View的高度
        int anchorViewHeight = anchorView.getHeight();

        // 获取屏幕的高度
        int screenHeight = getScreenHeight(anchorView.getContext());

        int screenWidth = getScreenWidth(anchorView.getContext());

        // 测量弹出框的宽高
        int popupViewWidth = 0;

        // UNSPECIFIED lets the popup take its natural size; this must run before getMeasuredHeight
        // and getMeasuredWidth are read, or they would be stale or zero.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int popupViewHeight = popupView.getMeasuredHeight();

        popupViewWidth = popupView.getMeasuredWidth();


        // For a 1920 px screen, an anchor at y 1500 with height 100 leaves 320 px below; a popup
        // 400 px tall then goes above, at y 1100.
        if (screenHeight - anchorViewLocation[1] - anchorViewHeight < popupViewHeight){
            // 将弹出框显示在锚点View的上方
            location[0] = screenWidth - popupViewWidth;
            location[1] = anchorViewLocation[1] - popupViewHeight;
        } else {
            // 将弹出框显示在锚点View的下方
            location[0] = screenWidth - popupViewWidth;
            location[1] = anchorViewLocation[1] + anchorViewHeight;
        }

        return location;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
