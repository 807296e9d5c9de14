/*
 * Shows one question and its answers, loaded by the id in the intent extra "questionId". The
 * viewer can follow, share, answer, relaunch or request a refund, adopt or evaluate answers, chat,
 * and pay to see an answer. onCreate binds the views, starts the detail request and attaches click
 * handlers. Every network action builds a JsonRequest2 with auth params, shows the loading
 * overlay, and treats HTTP 200 with resultCode 1 as success. The loaded QuestionDetailBean is kept
 * in questionDetail, which fillQuestionDetail renders and which the handlers read. Adopting an
 * answer or returning to the screen reloads the detail, and paying chains a server order into a
 * WeChat pay request.
 */
package com.he.joint.activity.question;

import com.loopj.android.http.RequestParams;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.other.PersonalDetailPageActivity;
import com.he.joint.adapter.home.MediaGridAdapter;
import com.he.joint.adapter.question.QuestionAnswerAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.QuestionMedia;
import com.he.joint.bean.response.QuestionDetailBean;
import com.he.joint.bean.response.SendQuestionBean;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.view.GridViewForScrollView;
import com.he.joint.view.RoundImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.third.view.pullablelistview.PullableExpandableListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionDetailNewActivity extends BaseActivity {
	/**
	 * Id of the shown question, read once in onCreate and sent with the detail, refund, adopt and
	 * pay requests.
	 */
	private String questionId;
	
	private PullableExpandableListView questionList;
	private QuestionAnswerAdapter answerAdapter;
	private LinearLayout followBox;
	
	private ImageView followIcon;
	private TextView followText;
	private LinearLayout shareBox;
	private LinearLayout noAnswerBox;
	
	private LinearLayout outOfTimeBox;
	private RoundImageView headImage;
	private TextView nameText;
	private TextView timeText;
	
	private TextView moneyText;
	private TextView unitText;
	private LinearLayout expireTimeBox;
	private TextView expireTimeText;
	
	private TextView contentText;
	private TextView answerCountText;
	private TextView toAnswerText;
	private TextView relaunchText;
	private GridViewForScrollView questionGrid;
	
	private LinearLayout bottomBar;
	private TextView applyRefundText;
	private LinearLayout bottomBar2;
	
	private View footerView;
	
	/**
	 * Last bean returned by a successful detail request; null until the first response arrives, so
	 * the click handlers check it before use.
	 */
	private QuestionDetailBean questionDetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_detail_new);
		this.setTitle2("问题详情");
		// Requires the launching intent to carry extras; getExtras() is dereferenced directly.
		questionId = getIntent().getExtras().getString("questionId");
		// Views must be bound before the request starts, because the response callback writes
		// straight into them.
		initViews();
		loadQuestionDetail();
		// Listeners are attached after the request is sent, but each handler that needs the detail
		// checks questionDetail, so a click before the response arrives does nothing.
		bindClickListeners();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads only after a first successful load, since the check keys on questionDetail. The
		// answer button is hidden when the current uid equals the asker's id and shown otherwise.
		if(questionDetail != null){
			if(UserInfoCache.getInstance().getUid().equals(String.valueOf(questionDetail.ask_uid))){
				toAnswerText.setVisibility(View.GONE);
			}else{
				toAnswerText.setVisibility(View.VISIBLE);
			}
			loadQuestionDetail();
		}
	}
	
	private void initViews(){
		this.followBox = (LinearLayout)findViewById(R.id.ll_follow_box);
		this.followIcon = (ImageView)findViewById(R.id.img_follow);
		this.followText = (TextView)findViewById(R.id.tv_follow);
		
		this.shareBox = (LinearLayout)findViewById(R.id.ll_share);
		this.questionList = (PullableExpandableListView)findViewById(R.id.pull_question_detail);
		
		this.noAnswerBox = (LinearLayout)findViewById(R.id.ll_no_people_answer);
		
		this.outOfTimeBox = (LinearLayout)findViewById(R.id.ll_question_out_time);
		this.headImage = (RoundImageView)findViewById(R.id.round_head_img);
		this.nameText = (TextView)findViewById(R.id.tv_question_detail_name);
		this.timeText = (TextView)findViewById(R.id.tv_question_detail_time);
		
		this.moneyText = (TextView)findViewById(R.id.tv_question_show_money);
		this.unitText = (TextView)findViewById(R.id.tv_question_unit);
		this.expireTimeBox = (LinearLayout)findViewById(R.id.ll_expire_time_box);
		this.expireTimeText = (TextView)findViewById(R.id.tv_expire_time);
		
		this.contentText = (TextView)findViewById(R.id.tv_question_detail_content);
		this.answerCountText = (TextView)findViewById(R.id.tv_answer_count);
		this.toAnswerText = (TextView)findViewById(R.id.tv_i_to_answer);
		this.relaunchText = (TextView)findViewById(R.id.tv_relaunch);
		applyRefundText = (TextView)findViewById(R.id.tv_apply_refund);
		
		this.bottomBar = (LinearLayout)findViewById(R.id.ll_bottom);
		this.bottomBar2 = (LinearLayout)findViewById(R.id.ll_bottom2);
		this.questionGrid = (GridViewForScrollView)findViewById(R.id.grid_view_question);
		
		answerAdapter = new QuestionAnswerAdapter(this);
		// Pull-to-refresh and load-more are turned off, so the answer list comes entirely from one
		// detail response.
		questionList.setCanLoadRefresh(false);
		questionList.setCanLoadMore(false);
		questionList.setAdapter(answerAdapter);
		// Footer is inflated with no parent and appended below the answers after the adapter is
		// set.
		footerView = LayoutInflater.from(QuestionDetailNewActivity.this).inflate(R.layout.view_footer, null);
		questionList.addFooterView(footerView);
	}
	
	private void loadQuestionDetail(){
		showLoading(this);
		// The response is parsed into QuestionDetailBean, and the current uid goes with the
		// question id so the server can report per-viewer fields such as isfollow.
		JsonRequest2<QuestionDetailBean> req = new JsonRequest2<>(QuestionDetailBean.class);
		RequestParams params = ApiRequests.buildQuestionParams(UserInfoCache.getInstance().getUid(), questionId);
		req.addAuthParams(params);
		req.setCallback(new BaseRequest.OnResultListener() {
			@Override
			public void onRequestDone(BaseRequest request) {
				dismissLoading();
				if(request.httpStatus == HttpURLConnection.HTTP_OK){
					if(request.resultCode == 1){
						// Assigned before the null check, so a success with no data clears the
						// field and leaves the views as they were.
						questionDetail = (QuestionDetailBean) request.data;
						
						if(questionDetail != null){
							fillQuestionDetail(questionDetail);
						}
					}else{
						// Server-side failure: show the server's message. The branch below handles
						// a non-200 HTTP status with the transport message.
						SafeToastUtils.showShortToast(context, request.resultMsg);
					}
				}else{
					SafeToastUtils.showShortToast(context, request.statusMessage);
				}
			}
		});
		req.requestWithParams(RequestCodes.QUESTION_DETAIL);
	}
	
	private void bindClickListeners(){
		toAnswerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Answering requires login; a logged-out tap opens the login screen and stops
				// there.
				if(!UserInfoCache.getInstance().isLoggedIn()){
					ActivityNavigator.startActivity(context, LoginActivity.class);
					return;
				}
				if(questionDetail != null){
					Bundle bundle = new Bundle();
					// The whole bean is passed serialized so the answer screen can show the
					// question without fetching it again.
					bundle.putSerializable("question_detail", questionDetail);
					ActivityNavigator.startActivity(QuestionDetailNewActivity.this, IToAnswerActivity.class, bundle);
				}
			}
		});
		followBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!UserInfoCache.getInstance().isLoggedIn()){
					ActivityNavigator.startActivity(context, LoginActivity.class);
					return;
				}
				// toggleFollow itself returns early when the detail is not loaded yet.
				toggleFollow();
			}
		});
		shareBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!UserInfoCache.getInstance().isLoggedIn()){
					ActivityNavigator.startActivity(context, LoginActivity.class);
					return;
				}
				if(questionDetail != null){
					shareQuestion(questionDetail);
				}
			}
		});
		applyRefundText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!UserInfoCache.getInstance().isLoggedIn()){
					ActivityNavigator.startActivity(context, LoginActivity.class);
					return;
				}
				// 申请退款机制
				if(questionId == null){
					return;
				}
				showLoading(context);
				// Null response class because only resultCode and resultMsg are read from the
				// reply.
				JsonRequest2<Object> req = new JsonRequest2<>(null);
				RequestParams params = ApiRequests.buildQidParams(questionId, UserInfoCache.getInstance().getUid()
						, UserInfoCache.getInstance().getUserToken());
				req.addAuthParams(params);
				req.setCallback(new BaseRequest.OnResultListener() {
					@Override
					public void onRequestDone(BaseRequest request) {
						dismissLoading();
						if(request.httpStatus == HttpURLConnection.HTTP_OK){
							if(request.resultCode == 1){
								SafeToastUtils.showShortToast(context, request.resultMsg);
							}else{
								SafeToastUtils.showShortToast(context, request.resultMsg);
							}
						}else{
							SafeToastUtils.showShortToast(context, request.statusMessage);
						}
					}
				});
				req.requestWithParams(RequestCodes.APPLY_REFUND);
			}
		});
		relaunchText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!UserInfoCache.getInstance().isLoggedIn()){
					ActivityNavigator.startActivity(context, LoginActivity.class);
					return;
				}
				
				if(questionDetail != null){
					Bundle bundle = new Bundle();
					// Relaunching opens the ask screen with the old question text prefilled under
					// "ask_content".
					bundle.putString("ask_content", questionDetail.content);
					ActivityNavigator.startActivity(context, HomeAskSendActivity.class, bundle);
				}
			}
		});
		headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// The tag holds the asker's uid, set in fillQuestionDetail; before that it is
				// unset, so String.valueOf yields "null" as the expertid extra.
				Intent intent = new Intent();
				intent.putExtra("expertid", String.valueOf(paramView.getTag()));
				intent.setClass(context, PersonalDetailPageActivity.class);
				context.startActivity(intent);
			}
		});
	}
	
	/**
	 * 显示问题详情
	 * @param detail
	 */
	private void fillQuestionDetail(final QuestionDetailBean detail){
		// Stores the asker id on the avatar so its click handler can open that person's page.
		headImage.setTag(detail.ask_uid);
		ImageLoader.getInstance().displayImage(detail.ask_picture, headImage, AppManager.imageOptions);
		nameText.setText(detail.ask_name);
		timeText.setText(detail.create_at);
		contentText.setText(detail.content);
		
		// answer_list, pic_url and video_url are used without null checks, so the response must
		// carry all three lists, possibly empty.
		List<QuestionDetailBean.AnswerListBean> answerList = detail.answer_list;
		answerCountText.setText("共"+answerList.size()+"人回答");
		
		answerAdapter.setAnswers(detail.answer_list);
		// The adapter gets the cash amount as a string, whatever question_coin holds.
		answerAdapter.setBalance(detail.question_money);
		
		// The asker cannot follow their own question, so the follow box is hidden but still takes
		// its layout space.
		if((String.valueOf(detail.ask_uid)).equals(UserInfoCache.getInstance().getUid())){
			followBox.setVisibility(View.INVISIBLE);
		}else{
			followBox.setVisibility(View.VISIBLE);
		}
		
		
		
		String expirytime = detail.expirytime;
		// Both null and an empty string count as no expiry, which removes the expiry row entirely.
		if(expirytime != null && !"".equals(expirytime)){
			expireTimeBox.setVisibility(View.VISIBLE);
			expireTimeText.setText(detail.expirytime);
		}else{
			expireTimeBox.setVisibility(View.GONE);
		}
		
		// When both a positive cash amount and a positive coin amount are present, this coin block
		// runs last, so the coin value and the "/利器币" unit replace the cash display. A coin
		// amount of 0 hides the views only when there is no positive cash amount either.
		double moneyValue = 0;
		// An unparsable amount hides only moneyText; unitText keeps whatever visibility and text
		// it had before. A value of "0" or "-1" hides both views.
		if(detail.question_money != null && !detail.question_money.isEmpty()){
			try{
				moneyValue = Double.parseDouble(detail.question_money);
				if(moneyValue > 0){
					moneyText.setVisibility(View.VISIBLE);
					unitText.setVisibility(View.VISIBLE);
					unitText.setText("/元");
					moneyText.setText(detail.question_money);
				}else{
					moneyText.setVisibility(View.GONE);
					unitText.setVisibility(View.GONE);
				}
			}catch(Exception e){
				moneyText.setVisibility(View.GONE);
			}
		}
		
		if(detail.question_coin != null && !detail.question_coin.isEmpty()){
			double coinValue = 0;
			try{
				coinValue = Double.parseDouble(detail.question_coin);
				if(coinValue > 0){
					moneyText.setVisibility(View.VISIBLE);
					unitText.setVisibility(View.VISIBLE);
					unitText.setText("/利器币");
					moneyText.setText(detail.question_coin);
				}else if(moneyValue <= 0){
					moneyText.setVisibility(View.GONE);
					unitText.setVisibility(View.GONE);
				}
			}catch(Exception e){
				moneyText.setVisibility(View.GONE);
			}
		}
		
		
		// With no answers, question_state picks the empty view: 1 shows the waiting box, 0 shows
		// the expired box, and any other value leaves both boxes unchanged.
		if(detail.answer_list.size() == 0){
			// 没有答案
			questionList.setVisibility(View.GONE);
			if(detail.question_state == 1){
				// 未到期
				noAnswerBox.setVisibility(View.VISIBLE);
				outOfTimeBox.setVisibility(View.GONE);
			}else if(detail.question_state == 0){
				//已到期
				noAnswerBox.setVisibility(View.GONE);
				outOfTimeBox.setVisibility(View.VISIBLE);
				// On an expired question with no answers and adopt_status 1, the second bottom bar
				// replaces the first. The refund button appears only when application_refund is 1.
				if(detail.adopt_status == 1){
					bottomBar.setVisibility(View.GONE);
					bottomBar2.setVisibility(View.VISIBLE);
					// 申请退款
					if(detail.application_refund == 1){
						applyRefundText.setVisibility(View.VISIBLE);
					}
				}
			}
		}else{
			questionList.setVisibility(View.VISIBLE);
		}
		
		// Only the asker sees the adopt buttons, and not when adopt_status is 2. The asker may
		// evaluate in any state. The check reads the questionDetail field, which is the same bean
		// as detail when called from loadQuestionDetail.
		answerAdapter.setShowButton(UserInfoCache.getInstance().getUid().equals(String.valueOf(questionDetail.ask_uid)) && detail.adopt_status != 2);
		answerAdapter.setCanEvaluate(UserInfoCache.getInstance().getUid().equals(String.valueOf(questionDetail.ask_uid)));
		answerAdapter.setAnswerMode(detail.adopt_status);
		answerAdapter.setEvaluateListener(new QuestionAnswerAdapter.OnEvaluateClickListener() {
			@Override
			public void onEvaluateClick(int answerId, int uid, boolean alreadyEvaluate) {
				if(!UserInfoCache.getInstance().isLoggedIn()){
					ActivityNavigator.startActivity(context,LoginActivity.class);
					return;
				}
				// The adapter reports whether the answer was already evaluated. If so, this opens
				// the evaluation screen with the question, answer and answerer ids as strings;
				// otherwise the click adopts the answer.
				if(alreadyEvaluate){
					Bundle bundle = new Bundle();
					bundle.putString(EvaluateActivity.questionIdKey, questionId);
					bundle.putString(EvaluateActivity.answerIdKey, String.valueOf(answerId));
					bundle.putString(EvaluateActivity.evaluateUidKey, String.valueOf(uid));
					ActivityNavigator.startActivity(context,EvaluateActivity.class, bundle);
				}else{
					adoptAnswer(answerId);
				}
			}
		});
		answerAdapter.setChatListener(new QuestionAnswerAdapter.OnChatClickListener() {
			@Override
			public void onChatClick(int answerId, int uid) {
				// Passes the answer id, both user ids and the question id as strings to the chat
				// screen. Unlike the other listeners, no login check is made here.
				Bundle bundle = new Bundle();
				bundle.putString("answerID", String.valueOf(answerId));
				bundle.putString("askUid", String.valueOf(detail.ask_uid));
				bundle.putString("answerUid", String.valueOf(uid));
				bundle.putString("questionID", String.valueOf(detail.id));
				ActivityNavigator.startActivity(context,ChatActivity.class, bundle);
			}
		});
		answerAdapter.setPayListener(new QuestionAnswerAdapter.OnPayClickListener() {
			@Override
			public void onPayClick(QuestionDetailBean.AnswerListBean bean) {
				if(!UserInfoCache.getInstance().isLoggedIn()){
					ActivityNavigator.startActivity(context,LoginActivity.class);
					return;
				}
				
				// Login is required because the pay order is built from the current uid and token.
				payForAnswer(bean);
			}
			
		});
		
		// Any nonzero isfollow counts as followed and gets the filled icon; only 0 shows the plain
		// follow state.
		if(detail.isfollow!=0){
			followIcon.setImageResource(R.drawable.company_saves);
			followText.setText("已关注");
		}else{
			followIcon.setImageResource(R.drawable.company_save);
			followText.setText("关注");
		}
		
		// The first bar stays hidden while the second (expired, unanswered) bar is shown.
		if(bottomBar2.getVisibility() != View.VISIBLE){
			bottomBar.setVisibility(View.VISIBLE);
		}
		// Hides the answer button for the asker; it is never made visible here, so onRestart
		// restores it for other users.
		if(UserInfoCache.getInstance().getUid().equals(String.valueOf(detail.ask_uid))){
			toAnswerText.setVisibility(View.GONE);
		}
		
		List<String> picList = detail.pic_url;
		List<String> videoList = detail.video_url;
		ArrayList<QuestionMedia> medias = new ArrayList<>();
		// Pictures are added before videos, with mediaMode 1 for a picture and 2 for a video. For
		// example, two pictures and one video give modes [1, 1, 2] in that order.
		if(picList.size() > 0){
			for(int i=0;i<picList.size();i++){
				QuestionMedia questionMedia = new QuestionMedia();
				questionMedia.mediaMode = 1;
				questionMedia.mediaUrl = picList.get(i);
				medias.add(questionMedia);
			}
		}
		if(videoList.size() > 0){
			for(int i=0;i<videoList.size();i++){
				QuestionMedia questionMedia = new QuestionMedia();
				questionMedia.mediaMode = 2;
				questionMedia.mediaUrl = videoList.get(i);
				medias.add(questionMedia);
			}
		}
		questionGrid.setNumColumns(3);// 设置每行列数
		// A new adapter is made on every fill, so a reload replaces the whole grid contents.
		MediaGridAdapter adapter = new MediaGridAdapter(context, medias);
		questionGrid.setAdapter(adapter);
	}
	
	/**
	 * Created with the activity on the main thread; share callbacks post the success toast through
	 * it, so the toast runs on that thread whichever thread delivers the callback.
	 */
	private Handler handler = new Handler();
	/**
	 * 点击分享
	 */
	private void  shareQuestion(final QuestionDetailBean detail){
		// 激活
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// SSO is disabled, so platform authorization uses the SDK's own web flow.
		oks.disableSSOWhenAuthorize();
		// The question text serves as both title and body; the image is a fixed logo, not the
		// question's media.
		oks.setTitle(detail.content);
		oks.setTitleUrl("http://www.questions.example/");
		oks.setText(detail.content);
		oks.setImagePath("http://api.questions.example/uploads/attachment/image/logo.png");
		oks.setImageUrl("http://api.questions.example/uploads/attachment/image/logo.png");
		// An empty url falls back to the site's home page; url must not be null, as isEmpty is
		// called on it directly.
		if(detail.url.isEmpty()){
			oks.setUrl("http://www.questions.example/");
		}else{
			oks.setUrl(detail.url);
		}
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable err) {
				Log.e("sharesdk", "sharesdk-error="+err.toString());
				// After a Sina Weibo error the stored authorization is removed, so the next share
				// asks the user to authorize again.
				if (SinaWeibo.NAME.equals(arg0.getName())) {
					arg0.removeAccount(true);
				}
			}
			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				// Success is announced only for Sina Weibo, QZone and WechatMoments; other
				// platforms finish silently.
				if (SinaWeibo.NAME.equals(arg0.getName()) 
						|| arg0.getName().equals("QZone") || arg0.getName().equals("WechatMoments")) {
					handler.post(new Runnable() {
						@Override
						public void run(){
							Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
						}
					});

				}
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
			}
		});
		oks.show(this);
	}
	
	/**
	 * 关注或取消关注
	 */
	private void toggleFollow(){
		if(questionDetail == null){
			return;
		}
		showLoading(this);
		JsonRequest2<Object> req = new JsonRequest2<>(null);
		// Sends uid, token and question id. The server decides whether this request follows or
		// unfollows.
		RequestParams params = ApiRequests.buildQuestionDeleteParams(
				UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(),
				String.valueOf(questionDetail.id));
		req.addAuthParams(params);
		req.setCallback(new BaseRequest.OnResultListener() {
			@Override
			public void onRequestDone(BaseRequest request) {
				dismissLoading();
				if(request.httpStatus == HttpURLConnection.HTTP_OK){
					if(request.resultCode == 1){
						// The new state is read from the message text: exactly "关注成功" means now
						// followed, and any other success message is shown as not followed.
						if("关注成功".equals(request.resultMsg)){
							followIcon.setImageResource(R.drawable.company_saves);
							followText.setText("已关注");
						}else{
							followIcon.setImageResource(R.drawable.company_save);
							followText.setText("关注");
						}
					}else{
						SafeToastUtils.showShortToast(context, request.resultMsg);
					}
				}else{
					SafeToastUtils.showShortToast(context, request.statusMessage);
				}
			}
		});
		req.requestWithParams(RequestCodes.TOGGLE_FOLLOW);
	}
	
	private void adoptAnswer(int answerId){
		showLoading(context);
		// Adopting needs only the result status, so no response class is given.
		JsonRequest2<Object> req = new JsonRequest2<>(null);
		RequestParams params = ApiRequests.buildAnswerParams(UserInfoCache.getInstance().getUid(),
				UserInfoCache.getInstance().getUserToken(), questionId, String.valueOf(answerId));
		req.addAuthParams(params);
		req.setCallback(new BaseRequest.OnResultListener() {
			@Override
			public void onRequestDone(BaseRequest request) {
				dismissLoading();
				if(request.httpStatus == HttpURLConnection.HTTP_OK){
					if(request.resultCode == 1){
						// Reloads the detail after a successful adopt, so adopt_status and the
						// per-answer buttons are redrawn from the server state.
						loadQuestionDetail();
						SafeToastUtils.showShortToast(context, request.resultMsg);
					}else{
						SafeToastUtils.showShortToast(context, request.resultMsg);
					}
				}else{
					SafeToastUtils.showShortToast(context, request.statusMessage);
				}
			}
		});
		req.requestWithParams(RequestCodes.ADOPT_ANSWER);
	}
	
	private void payForAnswer(QuestionDetailBean.AnswerListBean answerBean){
		showLoading(context);
		JsonRequest2<SendQuestionBean> req = new JsonRequest2<>(SendQuestionBean.class);
		// Builds the pay order from the answerer's uid, the question id, the answer's
		// see_answer_money price and the answer id, plus the viewer's uid and token.
		RequestParams params = ApiRequests.buildPayParams(
				String.valueOf(answerBean.answer_uid), questionId, answerBean.see_answer_money,
				String.valueOf(answerBean.id),UserInfoCache.getInstance().getUid(),
				UserInfoCache.getInstance().getUserToken());
		req.addAuthParams(params);
		req.setCallback(new BaseRequest.OnResultListener() {
			@Override
			public void onRequestDone(BaseRequest request) {
				dismissLoading();
				if(request.httpStatus == HttpURLConnection.HTTP_OK){
					if(request.resultCode == 1){
						SendQuestionBean bean = (SendQuestionBean) request.data;
						// The reply's pay block is passed on unchanged, so the WeChat request
						// carries the server-prepared fields and signature.
						startWechatPay(bean);
					}else{
						SafeToastUtils.showShortToast(context, request.resultMsg);
					}
				}else{
					SafeToastUtils.showShortToast(context, request.statusMessage);
				}
			}
		});
		req.requestWithParams(RequestCodes.PAY_ANSWER);
	}
	
	private void startWechatPay(SendQuestionBean bean){
		// The WeChat API is created with the appid returned by the server rather than a constant.
		IWXAPI api=WXAPIFactory.createWXAPI(this,bean.pay.appid);
		PayReq req = new PayReq();
		req.appId			= bean.pay.appid;
		// partnerid and timestamp arrive as non-string fields and are converted, because PayReq
		// takes strings.
		req.partnerId	= String.valueOf(bean.pay.partnerid);
		req.prepayId		= bean.pay.prepayid;
		// Fixed package value that the WeChat SDK expects for app payments; the order is
		// identified by prepayId.
		req.packageValue	= "Sign=WXPay";
		req.nonceStr			= bean.pay.noncestr;
		req.timeStamp		= String.valueOf(bean.pay.timestamp);
		req.sign				= bean.pay.sign;
		// Hands the request to the WeChat app; no result is read here.
		api.sendReq(req);
	}
}
