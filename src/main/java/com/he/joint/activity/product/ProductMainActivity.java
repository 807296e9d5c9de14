/*
 * Shows a product page with its question list in an expandable list, loading further pages as the
 * user pulls up, and fades in a title bar as the list scrolls. loadData sends the product id,
 * name, tag and current page. showData replaces the adapter data on page 1 and appends later
 * pages' question_list into mainBean. The scroll listener tracks the first row's offset and passes
 * it to updateTitleAlpha. The share button passes mainBean's share data to OnekeyShare, so it does
 * nothing until the first page has loaded.
 */
package com.he.joint.activity.product;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.he.joint.R;
import com.he.joint.base.BaseActivity;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.ProductRequest;
import com.he.joint.adapter.product.ProductMainAdapter;
import com.he.joint.bean.ProductMainBean;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.HashMap;

public class ProductMainActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshLayout refreshLayout;
	private PullableExpandableListView listView;
	private LinearLayout titleLayout;
	private ImageView backButton;
	private ImageView shareButton;
	private ProductMainAdapter adapter;
	private String tagId;
	private String productName;
	private String productId;
	/**
	 * Page to request. onLoadMore increases it before loading, and the callback lowers it again if
	 * that load fails.
	 */
	private int page = 1;
	/**
	 * Vertical offset of the first list row, negative once it has scrolled above the top.
	 */
	private float scrollY;
	private TextView titleView;

	/**
	 * Created with the activity on the main thread, so share callbacks can post their toast back
	 * to it.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_shouye);
		initViews();
	}

	private void initViews() {
		tagId = getIntent().getStringExtra("tag_id");
		productName = getIntent().getStringExtra("product_name");
		productId = getIntent().getStringExtra("id");
		titleView = (TextView) findViewById(R.id.tv_name);
		titleView.setText(productName);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		listView = (PullableExpandableListView) findViewById(R.id.expandListView);
		adapter = new ProductMainAdapter(this);
		listView.setAdapter(adapter);
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);
		backButton = (ImageView) findViewById(R.id.iv_company_back2);
		shareButton = (ImageView) findViewById(R.id.iv_company_share2);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		// Pull-down refresh is off on both the list and the layout, so the only gesture left is
		// pulling up to load the next page.
		listView.setCanLoadRefresh(false);
		refreshLayout.setCanPullDown(false);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The first row's offset shows how far the header has scrolled only while that row
				// is on screen. Past it, the bar keeps its last alpha.
				if (firstVisibleItem == 0 && listView.getChildAt(0) != null) {
					View firstItem = listView.getChildAt(0);
					scrollY = firstItem.getY();
					updateTitleAlpha((int) scrollY);
				}
			}
		});
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				page = 1;
				loadData(2);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				page++;
				loadData(3);
			}
		});
		// The first load is type 1, which ends neither a refresh nor a load-more.
		loadData(1);
		// The bar background starts fully transparent until the list scrolls.
		titleLayout.getBackground().setAlpha(0);
	}

	private void loadData(final int type) {
		ProductRequest request = new ProductRequest();
		request.listener = new BaseRequest.OnResultListener() {

			// 0 means success and 5 means failure; the value is passed to the refresh layout.
			int nextState;

			@Override
			public void onRequestDone(BaseRequest response) {
				if (response.httpStatus == 200) {
					if (response.resultCode == 1) {
						ProductMainBean bean = (ProductMainBean) response.data;
						if (bean != null) {
							showData(bean);
						}
						nextState = 0;
					} else {
						SafeToastUtils.showShortToast(ProductMainActivity.this, response.resultMsg);
						nextState = 5;
					}
				} else {
					SafeToastUtils.showShortToast(ProductMainActivity.this, response.statusMessage);
					nextState = 5;
				}

				if (type == 2) {
					if (refreshLayout != null) refreshLayout.finishRefreshing(nextState);
				} else if (3 == type) {
					// A failed load of page 2 or later undoes the increase from onLoadMore, so the
					// next pull asks for the same page again. For example, if page 3 fails, page
					// goes back to 2.
					if (nextState != 0 && page > 1) page--;
					if (refreshLayout != null) refreshLayout.finishLoadMore(nextState);
				}
			}
		};
		request.request(productId, productName, tagId, page);
	}

	private void showData(ProductMainBean bean) {
		if (page == 1) {
			// Page 1 replaces the data. Later pages append to mainBean.question_list, the same
			// object that was given to setProduct, and then notify the adapter.
			mainBean = bean;
			adapter.setProduct(mainBean);
			adapter.notifyDataSetChanged();
		} else {
			if (mainBean == null) {
				mainBean = bean;
			}
			mainBean.question_list.addAll(bean.question_list);
			adapter.notifyDataSetChanged();
		}
	}

	public void updateTitleAlpha(int y) {
		// Maps the first row's offset to the bar. Down to -50 the bar is clear. After that, alpha
		// rises by one per pixel, so y = -150 gives 100 and y = -304 gives 254. From just past
		// -305 down to -500 the bar is opaque and the title shows.
		if (y > -50) {
			titleLayout.getBackground().setAlpha(0);
			titleView.setVisibility(View.INVISIBLE);
		} else if (y <= -50 && y > -(50 + 255)) {
			int alpha = -y - 50;
			titleLayout.getBackground().setAlpha(alpha);
			titleView.setVisibility(View.INVISIBLE);
		} else if (y < -(50 + 255) && y > -(50 + 450)) {
			titleLayout.getBackground().setAlpha(255);
			titleView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_company_back2:
				AnalyticsTracker.trackEvent(context, "找产品", "返回的点击");
				finish();
				break;
			case R.id.iv_company_share2:
				AnalyticsTracker.trackEvent(context, "找产品", "分享的点击");
				// Sharing waits for the first load. Before it, mainBean is null and the tap does
				// nothing.
				if (mainBean != null) {
					share(mainBean.share);
				}
				break;
		}
	}

	ProductMainBean mainBean;

	private void share(final ProductMainBean.ShareBean bean) {
		// ShareSDK is initialised on every share, before the share sheet is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		oks.setTitle(bean.title);
		oks.setTitleUrl(bean.url);
		oks.setText(bean.content);
		if (StringUtils2.isNotEmpty(bean.cover_url)) {
			oks.setImageUrl(bean.cover_url);
		} else {
			// Used when the share data has no cover image.
			oks.setImageUrl("http://api.service.example/uploads/attachment/image/logo.png");
		}

		oks.setUrl(bean.url);
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int i, final Throwable throwable) {
				Log.e("sharesdk", "sharesdk-error=" + throwable.toString());
				// A Sina Weibo error removes the stored account, so the next share asks for
				// authorization again.
				if (SinaWeibo.NAME.equals(platform.getName())) {
					platform.removeAccount(true);
				}
			}

			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				// Only these three platforms show a success toast. It is posted through handler so
				// it runs on the main thread.
				if (SinaWeibo.NAME.equals(platform.getName()) || platform.getName().equals("QZone") || platform.getName().equals("WechatMoments")) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ProductMainActivity.this, "分享成功",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}

			@Override
			public void onCancel(Platform platform, int i) {
			}
		});
		oks.show(this);
	}

}
