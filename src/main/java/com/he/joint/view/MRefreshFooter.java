/*
 * Supplies the load-more footer for a SmartRefreshLayout. It inflates a layout holding one status
 * TextView and rewrites that text whenever the layout reports a state change. The layout calls
 * onInitialized first, and there the footer turns off automatic load-more. After that,
 * onStateChanged drives the text, and onFinish returns 0 so the layout ends at once. The footer
 * moves with the content (Translate style) and ignores the color, drag and release callbacks.
 */
package com.he.joint.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 自定义刷新加载更多
 */
public class MRefreshFooter extends LinearLayout implements RefreshFooter {
    private Animation animation;
    private TextView loadStateText;

    public MRefreshFooter(Context context){
        this(context, null);
    }
    public MRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MRefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children to this LinearLayout, so view
        // is this object and the lookup below searches those children.
        View view = View.inflate(context, R.layout.pullable_load_more, this);
        loadStateText = view.findViewById(R.id.loadstate_tv);
    }



    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public com.scwang.smartrefresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        return com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int footerHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int footerHeight, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Cancels only an animation that has started and not yet ended; with no animation set, the
        // method goes straight to returning.
        if (animation!= null && animation.hasStarted() && !animation.hasEnded()) {
            animation.cancel();
        }
        return 0;//结束动画，单位：ms，传回0则立即结束
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int footerHeight, int extendHeight) {
        // Called when the layout attaches the footer; with auto load-more off, reaching the bottom
        // of the list does not start a load by itself.
        kernel.getRefreshLayout().setEnableAutoLoadMore(false);
    }



    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull com.scwang.smartrefresh.layout.constant.RefreshState oldState, @NonNull com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        switch (newState){
            // None has no break and falls into PullUpToLoad, so the idle footer shows the same
            // pull-up prompt; states that are not listed leave the text unchanged.
            case None:

            case PullUpToLoad:
                loadStateText.setText("上拉加载更多");
                break;
            case Loading:
                loadStateText.setText("正在加载...");
            case LoadReleased:
                loadStateText.setText("正在加载...");
                break;
            case ReleaseToLoad:
               loadStateText.setText("释放立即加载");
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean success) {
        // Returns false for every call and ignores the flag.
        return false;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;//不支持水平拖动
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int footerHeight, int maxDragHeight) {

    }
}
