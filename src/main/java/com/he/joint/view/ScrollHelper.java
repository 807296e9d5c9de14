/*
 * Tells whether a scrollable view is at its top, and flings it, for list, scroll, recycler and web
 * views. The view is fetched again from the ScrollableView passed to setDialog on every call, so
 * the provider may return a different view each time. Until setDialog gets a non-null provider,
 * isAtTop returns false and flingScrollable does nothing.
 */
package com.he.joint.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class ScrollHelper {
	public interface ScrollableView {
		View getView();
	}

	/**
	 * Supplies the view checked on each call; it may be null.
	 */
	private ScrollableView dialog;
	private int sdkVersion;

	public ScrollHelper() {
		sdkVersion = Build.VERSION.SDK_INT;
	}


	private View currentScrollableView() {
		if (dialog == null) {
			return null;
		} else {
			return dialog.getView();
		}
	}

	private boolean isAdapterViewAtTop(AdapterView adapterView) {
		if (adapterView != null) {
			int firstVisiblePosition = adapterView.getFirstVisiblePosition();
			View itemAtTop = adapterView.getChildAt(0);
			// A list with no children counts as at the top. Otherwise the first item must be
			// position 0 and flush with the top, so position 0 with a top of -12 gives false.
			if (itemAtTop == null || (firstVisiblePosition == 0 && itemAtTop.getTop() == 0)) {
				return true;
			}
		}
		return false;
	}

	private boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
		if (recyclerView != null) {
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			// Only a LinearLayoutManager gives a first visible position here; any other layout
			// manager reports not at the top.
			if (layoutManager instanceof LinearLayoutManager) {
				int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
				View itemAtTop = recyclerView.getChildAt(0);
				if (itemAtTop == null || (firstVisiblePosition == 0 && itemAtTop.getTop() == 0)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isScrollViewAtTop(ScrollView scrollView) {
		return scrollView != null && scrollView.getScrollY() <= 0;
	}

	private boolean isWebViewAtTop(WebView webView) {
		return webView != null && webView.getScrollY() <= 0;
	}

	public boolean isAtTop() {
		View scrollableView = currentScrollableView();
		if (scrollableView == null) {
			return false;
		}
		if (scrollableView instanceof AdapterView) {
			return isAdapterViewAtTop((AdapterView) scrollableView);
		} else if (scrollableView instanceof ScrollView) {
			return isScrollViewAtTop((ScrollView) scrollableView);
		} else if (scrollableView instanceof RecyclerView) {
			return isRecyclerViewAtTop((RecyclerView) scrollableView);
		} else if (scrollableView instanceof WebView) {
			return isWebViewAtTop((WebView) scrollableView);
		} else {
			// Views of any class not matched above reach this exception.
			throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
		}
	}

	public void setDialog(ScrollableView dialog) {
		this.dialog = dialog;
	}

	@SuppressLint("NewApi")
	public void flingScrollable(int velocity,int distance,int duration) {
		View scrollableView = currentScrollableView();
		if (scrollableView instanceof AbsListView) {
			// AbsListView.fling exists from API 21. Older versions instead scroll by the given
			// distance over the given duration.
			if (sdkVersion >= 21){
				((AbsListView)scrollableView).fling(velocity);
			} else {
				((AbsListView)scrollableView).smoothScrollBy(distance,duration);
			}
		} else if (scrollableView instanceof ScrollView) {
			((ScrollView)scrollableView).fling(velocity);
		} else if (scrollableView instanceof RecyclerView) {
			((RecyclerView)scrollableView).fling(0,velocity);
		} else if (scrollableView instanceof WebView) {
			((WebView)scrollableView).flingScroll(0,velocity);
		}
	}


}
