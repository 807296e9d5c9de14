/*
 * Supplies the pull-to-refresh header for a SmartRefreshLayout, made of an icon and a status text
 * inflated from a layout. While the user drags, onMoving scales the icon with the pull fraction.
 * onStateChanged swaps the text and the icon image, and on ReleaseToRefresh it loads and starts a
 * rotation whose reference it keeps in rotateAnimation. onFinish uses that field to clear the
 * icon's animation and stops frameAnimation if it is running. It then returns 0 so the layout
 * closes immediately.
 */
package com.he.joint.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 自定义刷新头
 */
public class MRefreshHeader extends LinearLayout implements RefreshHeader {



    private ImageView pullIcon;
    private TextView stateText;
    //动画
    private Animation rotateAnimation;

    private AnimationDrawable frameAnimation;
    public MRefreshHeader(Context context) {
        this(context,null);
    }
    public MRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    public MRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated children to this LinearLayout, so the lookups below find the icon
        // and text inside this header.
        View view = View.inflate(context, R.layout.pullable_refresh_head,this);
        pullIcon = view.findViewById(R.id.pull_icon);
        stateText = view.findViewById(R.id.state_tv);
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
    public void onHorizontalDrag(float percent, int offset, int headerHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int headerHeight, int extendHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {

        if (rotateAnimation != null){
            // The field is never reset, so every later finish calls clearAnimation again, which is
            // harmless when the icon has no animation attached.
            pullIcon.clearAnimation();
        }

        if (frameAnimation != null && frameAnimation.isRunning()){
            frameAnimation.stop();
        }
        return 0;//结束动画，单位：ms，传回0则立即结束
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int headerHeight, int extendHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // percent is the drag distance over the header height. At half height the icon is drawn at
        // 0.5 scale, and at 0 it is invisible. From 1 upward no update runs, so the last scale
        // below 1 stays and the icon never grows past its natural size.
        if (percent < 1){
            pullIcon.setScaleX(percent);
            pullIcon.setScaleY(percent);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull com.scwang.smartrefresh.layout.constant.RefreshState oldState, @NonNull com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        // States that are not listed, such as None, leave the text, the image and any running
        // rotation as they are.
        switch (newState){
            case PullDownToRefresh:
                stateText.setText("下拉刷新");
                pullIcon.setImageResource(R.drawable.shouye_shuaxin);
                break;
            case ReleaseToRefresh:
                pullIcon.setImageResource(R.drawable.shouye_shuaxin);
                // Each entry into ReleaseToRefresh loads a fresh Animation instance, which
                // replaces the one held from an earlier pull.
                rotateAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.rotate_anim);
                if (rotateAnimation != null) {
                    pullIcon.startAnimation(rotateAnimation);
                }else {
                    pullIcon.setAnimation(null);
                    pullIcon.startAnimation(null);
                }
                stateText.setText("释放更新");
                break;
            // Changing the image does not stop the rotation started on release, so the icon keeps
            // spinning while refreshing until onFinish clears it.
            case Refreshing:
                pullIcon.setImageResource(R.drawable.shouye_shuaxin);
                stateText.setText("加载中");
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;//不支持水平拖动
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headerHeight, int maxDragHeight) {

    }
}
