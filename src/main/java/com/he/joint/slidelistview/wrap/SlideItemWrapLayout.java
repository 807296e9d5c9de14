package com.he.joint.slidelistview.wrap;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.he.joint.slidelistview.SlideListView;

/**
 * One row of a SlideListView: the menus lie under the front view, which slides aside to show one.
 * SlideItemAdapter passes its ids as (front, left menu, right menu); 0 means no such menu.
 */
public class SlideItemWrapLayout extends FrameLayout {

    private final View front;
    private View leftMenu, rightMenu;

    public SlideItemWrapLayout(Context context, SlideListView.SlideOptions leftOptions, SlideListView.SlideOptions rightOptions,
                               int frontLayoutId, int leftMenuLayoutId, int rightMenuLayoutId) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Menus are added before the front so the front draws over them.
        if (leftMenuLayoutId != 0) {
            leftMenu = addMenu(inflater, leftMenuLayoutId, Gravity.START);
        }
        if (rightMenuLayoutId != 0) {
            rightMenu = addMenu(inflater, rightMenuLayoutId, Gravity.END);
        }
        front = inflater.inflate(frontLayoutId, this, false);
        addView(front);
    }

    private View addMenu(LayoutInflater inflater, int layoutId, int gravity) {
        View menu = inflater.inflate(layoutId, this, false);
        ((LayoutParams) menu.getLayoutParams()).gravity = gravity | Gravity.CENTER_VERTICAL;
        // Stays invisible until the front moves toward its side.
        menu.setVisibility(INVISIBLE);
        addView(menu);
        return menu;
    }

    public float getOffset() {
        return front.getTranslationX();
    }

    // moves the front view by offset (> 0 shows the left menu), no further than the menu is wide
    public void slideTo(float offset) {
        // A missing menu has width 0, so that side cannot open; before layout both widths are 0
        // and the front stays put.
        offset = Math.max(-width(rightMenu), Math.min(width(leftMenu), offset));
        front.setTranslationX(offset);
        if (leftMenu != null) {
            leftMenu.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (rightMenu != null) {
            rightMenu.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    // at the end of a drag: opens the menu shown more than half, else closes; true when open
    public boolean settle() {
        float offset = getOffset();
        // A 200 px menu opens once dragged past 100 px. An offset of 0 measures the left menu and
        // stays closed.
        int width = width(offset < 0 ? rightMenu : leftMenu);
        boolean open = Math.abs(offset) > width / 2f;
        slideTo(open ? Math.signum(offset) * width : 0);
        return open;
    }

    private static int width(View menu) {
        return menu == null ? 0 : menu.getWidth();
    }
}
