/*
 * Base adapter for a sliding list. Each row view is a SlideItemWrapLayout built from three
 * subclass-supplied layout ids (left menu, right menu and content) together with the current left
 * and right options. The mode and both options start from their create() defaults. They are
 * replaced through package-private setters, so only classes in this package can change them.
 * createItemView reads the options when it builds a row, so replacing them later affects only rows
 * built afterwards.
 */
package com.he.joint.slidelistview;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.he.joint.slidelistview.wrap.SlideItemWrapLayout;

/**
 * 滑动列表Adapter基类
 */
public abstract class SlideItemAdapter extends BaseAdapter {

    protected Context context;
    private SlideListView.SlideMode slideMode;
    private SlideListView.SlideOptions leftOptions;
    private SlideListView.SlideOptions rightOptions;

    public SlideItemAdapter(Context context) {
        this.context = context;
        slideMode = SlideListView.SlideMode.create();
        leftOptions = SlideListView.SlideOptions.create();
        rightOptions = SlideListView.SlideOptions.create();
    }


    /**
     * Subclasses call this from getView when no view can be reused. The viewType lets each row
     * type pick its own three layouts.
     */
    protected View createItemView(int viewType) {

        return new SlideItemWrapLayout(context,
                leftOptions,
                rightOptions,
                getLeftLayoutId(viewType),
                getRightLayoutId(viewType),
                getContentLayoutId(viewType)
        );
    }

    public abstract int getLeftLayoutId(int viewType);

    public abstract int getRightLayoutId(int viewType);

    public abstract int getContentLayoutId(int viewType);

    //返回滑动模式
    public SlideListView.SlideMode getSlideMode(int position) {
        // The position is ignored, so every row shares one mode unless a subclass overrides this.
        return slideMode;
    }

    //设置左边菜单选项
    void setLeftOptions(SlideListView.SlideOptions options) {

        // Replaces the reference itself; rows built earlier keep the options object they were
        // given.
        this.leftOptions = options;
    }

    void setSlideMode(SlideListView.SlideMode mode) {
        // Read back through getSlideMode.
        this.slideMode = mode;
    }

    //设置右边菜单选项
    void setRightOptions(SlideListView.SlideOptions options) {

        // Like the left options, this takes effect only for rows created after the call.
        this.rightOptions = options;
    }

}
