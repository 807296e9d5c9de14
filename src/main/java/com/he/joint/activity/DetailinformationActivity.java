/*
 * Shows one question with its answers in an expandable list, and lets the user refresh, page
 * through answers, invite answerers, collect, share, like answers and follow answer authors.
 * loadDetail fetches a page and either replaces detailBean (page 1) or appends answers to it.
 * showDetail then pushes detailBean into the adapter and the collect button. Later actions read
 * detailBean, so they depend on a detail having loaded. The like and follow callbacks edit
 * detailBean's answer list in place and refresh the adapter instead of reloading. The page field
 * is shared by the start, refresh and load-more paths.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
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
import com.he.joint.api.ApiResponse;
import com.he.joint.api.ApiResponse.ResponseCallback;
import com.he.joint.api.AttentionRequest;
import com.he.joint.api.CollectRequest;
import com.he.joint.api.LikeRequest;
import com.he.joint.api.QuestionDetailRequest2;
import com.he.joint.adapter.AnswerListAdapter;
import com.he.joint.adapter.AnswerListAdapter.AnswerActionListener;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.bean.DetailinformationBean;
import com.he.joint.bean.DocumentLikesBean;
import com.he.joint.dialog.DetailGuideDialog;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;

import java.util.HashMap;

/**
 * 详情
 */
public class DetailinformationActivity extends BaseActivity {

	private ImageView backIcon;
	/**
	 * Mirrors the collect button's state; it is set from is_favorite in showDetail and flipped
	 * after each successful collect request.
	 */
	private boolean isCollected = false;
	private LinearLayout invitationLayout;
	private LinearLayout collectionLayout;
	private LinearLayout shareLayout;
	private TextView answerText;
	private ImageView collectionIcon;
	private TextView collectionText;
	private PullToRefreshLayout refreshLayout;

	private ExpandableListView expandListView;
	private AnswerListAdapter answerAdapter;
	/**
	 * Answer page number sent to the server; reset to 1 by onStart and by pull-to-refresh, and
	 * incremented by load-more.
	 */
	private int page = 1;
	private String questionId;
	private DetailinformationBean detailBean;
	/**
	 * Created with the activity on the main thread; the share-success toast is posted through it.
	 */
	private Handler handler = new Handler();

	private DetailGuideDialog firstRunDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_information);

		backIcon = (ImageView) findView(R.id.ivBack);

		if (getIntent() != null && getIntent().getExtras() != null) {
			// The empty-string default keeps onStart from loading anything when the extra is
			// missing.
			questionId = getIntent().getExtras().getString("question_id", "");
		}

		initViews();

		// 返回
		backIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 问题详情
		if (StringUtils2.isNotEmpty(questionId)) {
			// Runs every time the screen comes back to the foreground, for example after answering
			// in AnswerActivity. The list therefore reloads from page 1 with the loading view
			// (mode 1).
			page = 1;
			loadDetail(1, questionId, page + "");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The guide dialog shows while the "isFirst" preference is empty. Keeping the instance in
		// firstRunDialog stops it from opening again on later resumes of the same activity.
		String isFirst = (String) PrefsUtil.getObject("isFirst", String.class.getName());
		if (!isFinishing() && StringUtils2.isEmpty(isFirst)) {
			if (firstRunDialog == null) {
				firstRunDialog = new DetailGuideDialog(this);
				firstRunDialog.show();
			}
		}
	}

	private void initViews() {
		answerAdapter = new AnswerListAdapter(context);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		expandListView = (ExpandableListView) findViewById(R.id.expandListView);
		expandListView.setAdapter(answerAdapter);

		// onRefresh() is pull-to-refresh and restarts at page 1. onLoadMore() loads the next page and increments
		// page before the request.
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				page = 1;
				loadDetail(2, questionId, page + "");
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				page++;
				loadDetail(3, questionId, page + "");
			}
		});

		invitationLayout = (LinearLayout) findView(R.id.llInvitationAnswer);
		collectionLayout = (LinearLayout) findView(R.id.llCollection);
		answerText = (TextView) findView(R.id.tvAnswer);
		shareLayout = (LinearLayout) findView(R.id.llDetailShare);
		collectionIcon = (ImageView) findView(R.id.ivCollection);
		collectionText = (TextView) findView(R.id.tvCollection);

		invitationLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are ignored until a question detail has loaded.
				if (detailBean == null || detailBean.question_detail == null) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("q_id", detailBean.question_detail.id);
				ActivityNavigator.startActivity(context, InvitationListActivity.class, bundle);
			}
		});

		collectionLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A user who is not logged in is sent to login; otherwise collecting needs the id
				// of a loaded question.
				if (!UserInfoCache.getInstance().isLoggedIn()) {
					ActivityNavigator.startActivity(context, LoginActivity.class);
				} else if (detailBean != null && detailBean.question_detail != null) {
					collectQuestion(detailBean.question_detail.id);
				}
			}
		});

		shareLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing needs the share data that came with the loaded detail.
				if (detailBean != null && detailBean.question_detail != null
						&& detailBean.question_detail.q_share_url != null) {
					shareQuestion(detailBean.question_detail.q_share_url);
				}
			}
		});

		answerText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!UserInfoCache.getInstance().isLoggedIn()) {
					ActivityNavigator.startActivity(context, LoginActivity.class);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("question_title", detailBean.question_detail.title);
					bundle.putString("question_id", detailBean.question_detail.id);
					ActivityNavigator.startActivity(context, AnswerActivity.class, bundle);
				}
			}
		});
	}

	/**
	 * 设置数据
	 */
	private void showDetail(DetailinformationBean bean) {
		if (bean != null && bean.question_detail != null) {
			// An is_favorite of "1" means collected, and any other value shows the uncollected
			// state. collectQuestion sets the same two visual states after a toggle.
			if (bean.question_detail.is_favorite.equals("1")) {
				isCollected = true;
				collectionIcon.setImageResource(R.drawable.collection);
				collectionText.setText("已收藏");
				collectionText.setTextColor(getResources().getColor(R.color.orange_red));
			} else {
				isCollected = false;
				collectionIcon.setImageResource(R.drawable.uncollection);
				collectionText.setText("收藏");
				collectionText.setTextColor(getResources().getColor(R.color.black_333333));
			}

			if (answerAdapter != null) {
				answerAdapter.setDetail(bean.question_detail);
				answerAdapter.notifyDataSetChanged();
				// Replaced on each load. The listener routes the adapter's row actions back to
				// this activity's request methods.
				answerAdapter.actionListener = new AnswerActionListener() {

					@Override
					public void onToggleGroup(int groupPosition, boolean isExpand) {
						if (isExpand) {
							expandListView.expandGroup(groupPosition);
						} else {
							expandListView.collapseGroup(groupPosition);
						}
					}

					@Override
					public void onLike(int position, String id, String answerId) {
						// id is sent as the liked comment's id; answerId arrives as likeAnswer's
						// action parameter.
						likeAnswer(position, id, answerId);
					}

					@Override
					public void onAttention(int position, String uid, String status) {
						if (!UserInfoCache.getInstance().isLoggedIn()) {
							ActivityNavigator.startActivity(context, LoginActivity.class);
						} else {
							// status becomes the new is_attention value on that user's answers
							// once the request succeeds.
							attentionUser(position, uid, status);
						}
					}
				};

				if (expandListView != null) {
					// Every group is expanded after each load, so answers show without a tap.
					for (int i = 0; i < answerAdapter.getGroupCount(); i++) {
						expandListView.expandGroup(i);
					}
					expandListView.setOnGroupClickListener(new OnGroupClickListener() {

						@Override
						public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
							// Returning true consumes header taps, so groups open or close only
							// through onToggleGroup.
							return true;
						}
					});
				}
			}
		}
	}

	/** 回答列表 */
	private void loadDetail(final int mode, String question_id, final String page) {

		// Only the initial load shows the blocking loading view; refresh and load-more use the
		// pull layout's own indicators.
		if (1 == mode) {
			showLoading(context);
		}
		QuestionDetailRequest2 req = new QuestionDetailRequest2();
		req.responseCallback = new ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				dismissLoading();
				// Result code handed to the pull layout: 0 on success, 5 when the server reports a
				// failed status or the request itself fails.
				int mode2 = 0;
				if (response.code == 200) {
					if (response.status == 1) {
						DetailinformationBean bean = (DetailinformationBean) response.data;
						if (bean != null) {
							// page here is the string parameter, not the field. Page "1" replaces
							// the held detail, and later pages append their answers; for example,
							// 10 held answers plus 10 from page 2 gives 20. If no detail is held
							// yet, nothing is appended and showDetail receives null, so nothing
							// changes.
							if (page.equals("1")) {
								detailBean = bean;
							} else if (detailBean != null && detailBean.question_detail != null) {
								for (int i = 0; i < bean.question_detail.answer_content.size(); i++) {
									detailBean.question_detail.answer_content.add(bean.question_detail.answer_content
											.get(i));
								}
							}
							// Runs after both replace and append, so the adapter always sees the
							// merged answer list.
							showDetail(detailBean);
						}
					} else {
						ToastUtils.show(context, response.message);
						mode2 = 5;
					}
				} else {
					ToastUtils.show(context, response.errorMessage);
					mode2 = 5;
				}

				// Mode 1 has no pull indicator to finish, so only refresh and load-more report
				// mode2.
				if (2 == mode) {
					refreshLayout.refreshFinish(mode2);
				} else if (3 == mode) {
					refreshLayout.loadmoreFinish(mode2);
				}

			}
		};
		req.send(question_id, page);
	}

	/**
	 * 对回答评论进行点赞
	 */
	private void likeAnswer(final int position, String comment_id, final String action) {

		LikeRequest req = new LikeRequest();
		req.responseCallback = new ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				dismissLoading();

				if (response.code == 200) {
					if (response.status == 1) {

						ToastUtils.show(context, response.message);

						DocumentLikesBean bean = (DocumentLikesBean) response.data;
						if (bean != null && StringUtils2.isNotEmpty(bean.likes)) {
							if (answerAdapter != null
									&& detailBean != null
									&& detailBean.question_detail != null
									&& CollectionUtils.isListNotEmpty(detailBean.question_detail.answer_content)) {

								// position indexes answer_content, and the server's like count
								// replaces the local one.
								detailBean.question_detail.answer_content.get(position).likes = bean.likes;
								// 设置状态
								detailBean.question_detail.answer_content.get(position).is_likes = "1";
								answerAdapter.notifyDataSetChanged();
							}
						}

					} else {
						ToastUtils.show(context, response.message);
					}
				} else {
					ToastUtils.show(context, response.errorMessage);
				}
			}
		};
		// The comment id goes with a fixed second argument of "2".
		req.send(comment_id, "2");
	}

	/**
	 * 关注用户
	 */
	private void attentionUser(int position, final String id1, final String action) {

		AttentionRequest req = new AttentionRequest();
		req.responseCallback = new ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {

				if (response.code == 200) {

					if (response.status == 1) {
						ToastUtils.show(context, response.message);

						if (answerAdapter != null && detailBean != null && detailBean.question_detail != null
								&& CollectionUtils.isListNotEmpty(detailBean.question_detail.answer_content)) {

							for (int i = 0; i < detailBean.question_detail.answer_content.size(); i++) {
								// One user can write several answers, so every answer whose uid
								// matches id1 gets the new follow state.
								if (detailBean.question_detail.answer_content.get(i).uid.equals(id1)) {
									detailBean.question_detail.answer_content.get(i).is_attention = action;
								}
							}
							answerAdapter.notifyDataSetChanged();
						}
					} else {
						ToastUtils.show(context, response.message);
					}
				} else {
					ToastUtils.show(context, response.errorMessage);
				}
			}
		};
		req.send(id1, null, "1");
	}

	/**
	 * 收藏
	 */
	private void collectQuestion(String id) {
		showLoading(context);
		CollectRequest req = new CollectRequest();
		req.responseCallback = new ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				dismissLoading();

				if (response.code == 200) {

					if (response.status == 1) {
						ToastUtils.show(context, response.message);

						// The new state is not read from the response; success simply flips the
						// local one, so the same request serves both collect and uncollect.
						if (!isCollected) {
							isCollected = true;
							collectionIcon.setImageResource(R.drawable.collection);
							collectionText.setText("已收藏");
							collectionText.setTextColor(getResources().getColor(R.color.orange_red));
						} else {
							isCollected = false;
							collectionIcon.setImageResource(R.drawable.uncollection);
							collectionText.setText("收藏");
							collectionText.setTextColor(getResources().getColor(R.color.black_333333));
						}
					} else {
						ToastUtils.show(context, response.message);
					}
				} else {
					ToastUtils.show(context, response.errorMessage);
				}
			}
		};
		req.send(id, "2");
	}

	/**
	 * 分享问题
	 */
	private void shareQuestion(DetailinformationBean.ShareBean detail) {
		// The SDK is initialised on each share, before the OnekeyShare is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(detail.title);
		oks.setTitleUrl(detail.url);
		oks.setText(detail.content);

		// 没有封面时使用默认图标
		if (StringUtils2.isNotEmpty(detail.cover_url)) {
			oks.setImageUrl(detail.cover_url);
		} else {
			oks.setImageUrl("http://api.sample.example/uploads/attachment/image/logo.png");
		}

		oks.setUrl(detail.url);
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				Log.e("sharesdk", "sharesdk-error=" + throwable.toString());
				// On a Sina Weibo error, the stored account for that platform is removed.
				if (SinaWeibo.NAME.equals(platform.getName())) {
					platform.removeAccount(true);
				}
			}

			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
				// The success toast appears only for these three platforms. It is posted through
				// handler so that it runs on the main thread.
				if (SinaWeibo.NAME.equals(platform.getName()) || platform.getName().equals("QZone")
						|| platform.getName().equals("WechatMoments")) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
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
