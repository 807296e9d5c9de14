/*
 * A ScrollView that reports its vertical offset to one listener. It reports on every touch event
 * and, after the finger lifts, every 20 ms until the offset stops changing, so movement that
 * continues after the touch ends is reported too.
 */
package com.he.joint.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义可以获取ScrollView的scrollY的滚动控件
 */
public class ObserverScrollView extends ScrollView {
    /**
     * 定义了一个滚动监听器的接口
     */
    public interface ScrollViewListener {
        void onScrollChanged(int scrollY);
    };

    /**
     * Only one listener is held; setScrollViewListener replaces it, and null turns off reporting.
     */
    private ScrollViewListener listener = null;

    public ObserverScrollView(Context context) {
        super(context);
    }
    public ObserverScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObserverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        if (listener != null) {
            // Read before super.onTouchEvent handles this event, so the value reported is the
            // offset before this event moves the view.
            lastScrollY = getScrollY();
            listener.onScrollChanged(lastScrollY);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger starts the polling loop in scrollHandler.
            scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 20);
        }
        return super.onTouchEvent(ev);
    }
    /**
     * Last offset seen by a touch event or poll; each poll compares against it to decide whether
     * scrolling has stopped.
     */
    private int lastScrollY;
    // 手指抬起后每隔20毫秒读取一次scrollY，直到两次的值相同（滚动停止）
    private Handler scrollHandler = new Handler() {
        // Created with no explicit Looper, so it runs on the thread that constructed the view.
        // Each poll reports the offset even when it is unchanged.
        @Override public void handleMessage(Message msg) {
            int scrollY = getScrollY();
            if(listener != null) {
                listener.onScrollChanged(scrollY);
            }
            // For example, reads of 300, 340 and 340 give two polls that continue and a third that
            // reports 340 and stops.
            if(lastScrollY != scrollY) {
                lastScrollY = scrollY;
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 20);
            }
        }
    };
    public void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }
}
