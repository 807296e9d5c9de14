/*
 * Shows one work listing fetched by id, with previous/next navigation, favoriting, sharing,
 * dialing and a disclaimer link. onCreate reads the id, a type and four filter strings from the
 * Intent in initViews, then requestDetail fetches the record and showDetail fills the views.
 * showDetail keeps the bean in workDetail and sets isFavorite, and later clicks read both: the
 * neighbor buttons swap workId and fetch again, the favorite button flips isFavorite after the
 * server accepts, and share and call use fields of the stored bean. initViews must run before the
 * first request, because the request reads workId and the filters and its callback writes to the
 * views.
 */
package com.he.joint.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CollectsRequest;
import com.he.joint.api.WorkDetailRequest;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.my.MoreFeedbackActivity;
import com.he.joint.activity.product.CccCailiaoDetailActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.WorkDetailBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.SafeToastUtils;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

public class WorkDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Caption and value views filled by showDetail; lastButton and nextButton show the neighbor
     * titles and are hidden when the server sends none.
     */
    private TextView tvWorkName, tvWorkProficiency, tvWorkDescript, tvWorkPay, tvWorkPeople, tvWorkPhone, tvNoDescribe,lastButton,
        nextButton,tvDescribe,tvWorkTell,tvWorkTime,tvShenming,tvCall,tvArea,tvMoney,tvWorkLong;
    private ImageView ivBack, ivFavor;
    private RelativeLayout rlFavor, rlShare;

    /**
     * Id of the record being shown; the last/next handlers overwrite it before refetching, so a
     * later toggleFavorite targets the new record.
     */
    private String workId;
    /**
     * Intent extra with default 1; value 1 relabels two captions in showDetail, and each analytics
     * label here is built as type, a plus sign, then the user id.
     */
    private int type;

    /**
     * Filter strings from the Intent, null when absent, sent unchanged with every detail request,
     * including the last/next fetches.
     */
    public String keywords,region,typeOfWork,tag,intentionCooperate;
    /**
     * Last bean handed to showDetail; it is null until then, so the share, call and neighbor
     * clicks check it first.
     */
    WorkDetailBean workDetail;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, the UI
     * thread, so share callbacks can post toasts through it.
     */
    private Handler handler = new Handler();

    /**
     * Fetches the record for the current workId; the loading indicator is dismissed on every
     * outcome before the result is checked.
     */
    private void requestDetail() {
        showLoading(this);
        WorkDetailRequest request = new WorkDetailRequest();

        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest baseRequest) {
                dismissLoading();
                // Only a 200 with result code 1 and non-null data updates the screen; a 200 with
                // any other code leaves it unchanged with no message, while other statuses toast
                // resultMsg.
                if(baseRequest.httpStatus == 200){
                    int resultCode = baseRequest.resultCode;
                    if (resultCode == 1) {
                        WorkDetailBean detail = (WorkDetailBean) baseRequest.data;
                        if (detail != null) {
                            showDetail(detail);
                        }
                    }

                }else{
                    SafeToastUtils.showShortToast(OkHttpUtils.getContext(), baseRequest.resultMsg);
                }

            }
        };
        request.getWorkDetail(workId,region, keywords, typeOfWork,tag,intentionCooperate);
    }
    private void initViews() {
        // Missing string extras come back null, and a missing type falls back to 1.
        workId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type",1);
        keywords=getIntent().getStringExtra("keywords");
        region=getIntent().getStringExtra("region");
        typeOfWork=getIntent().getStringExtra("typeofwork");
        tag=getIntent().getStringExtra("tag");
        intentionCooperate=getIntent().getStringExtra("intention_cooperate");
        tvWorkName = (TextView) findView(R.id.tv_work_name);
        tvWorkProficiency = (TextView) findView(R.id.tv_work_proficiency);
        tvWorkDescript = (TextView) findView(R.id.tv_work_descript);
        tvWorkPay = (TextView) findView(R.id.tv_work_pay);
        tvWorkPeople = (TextView) findView(R.id.tv_work_people);
        tvWorkPhone = (TextView) findView(R.id.tv_work_phone);
        tvNoDescribe = (TextView) findView(R.id.tv_no_describe);
        tvDescribe= (TextView) findView(R.id.tv_describe);
        tvWorkTell= (TextView) findView(R.id.tv_work_tell);
        tvWorkTime= (TextView) findView(R.id.tv_work_time);
        tvShenming= (TextView) findView(R.id.tv_shenming);
        tvCall= (TextView) findView(R.id.tv_call);
        tvArea= (TextView) findView(R.id.tv_area);
        tvMoney= (TextView) findView(R.id.tv_money);
        tvWorkLong= (TextView) findView(R.id.tv_work_long);
        TextView title = (TextView) findView(R.id.tv_content_name);
        ivBack = (ImageView) findView(R.id.ivBack);
        lastButton=(TextView)findView(R.id.tv_last);
        nextButton=(TextView) findView(R.id.tv_next);
        ivFavor = (ImageView) findView(R.id.ivFavor);
        ImageView ivShare = (ImageView) findView(R.id.ivShare);

        rlFavor = (RelativeLayout) findView(R.id.rlFavor);
        rlShare = (RelativeLayout) findView(R.id.rlShare);
        // All these listeners route to onClick, which dispatches on view id.
        nextButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        rlFavor.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvWorkTell.setOnClickListener(this);
        tvShenming.setOnClickListener(this);

    }

    /**
     * Local mirror of the favorite state: showDetail sets it from is_favorite and toggleFavorite
     * flips it.
     */
    boolean isFavorite = false;
    /**
     * The same collect request is sent to add or to remove a favorite; the icon and isFavorite
     * flip only after the server answers 200 with code 1. Example: isFavorite is false, the
     * request succeeds, isFavorite becomes true and the filled star drawable is shown.
     */
    private void toggleFavorite(String workId){
       showLoading(context);

        CollectsRequest collectsRequest = new CollectsRequest();
        collectsRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest baseRequest) {
                dismissLoading();
                if(baseRequest.httpStatus == 200 ){

                    if ( baseRequest.resultCode == 1) {

                        //收藏和取消收藏的ui显示
                        if(!isFavorite){
                            isFavorite = true;
                            ivFavor.setImageResource(R.drawable.ty_xingxing1);
                        }
                        else{
                            isFavorite = false;
                            ivFavor.setImageResource(R.drawable.favor);
                        }

                    }
                    else{
                        // A rejected request keeps the current icon and shows the server message.
                        SafeToastUtils.showShortToast(context, baseRequest.resultMsg);
                    }
                }else{
                    // Transport failures show statusMessage here, not resultMsg as in
                    // requestDetail.
                    SafeToastUtils.showShortToast(context,  baseRequest.statusMessage);
                }
            }
        };

        collectsRequest.requestCollects(workId,"5");//收藏第二个参数为哪个模块，工作5
    }

    /**
     * Builds a one-key share panel from the server's share data, using the bean's url both as the
     * title link and as the content link.
     */
    private void share(WorkDetailBean.ShareBean shareBean) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareBean.title);
        oks.setTitleUrl(shareBean.url);
        oks.setText(shareBean.content);
        // Without a cover image a fixed logo image is used, so the share always carries an image.
        if(StringUtils2.isNotEmpty(shareBean.cover_url)){
            oks.setImageUrl(shareBean.cover_url);
        }else{
            oks.setImageUrl("http://api.app.example/uploads/attachment/image/logo.png");
        }
        oks.setUrl(shareBean.url);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only these three platforms toast on success; completion on any other platform is
                // silent. The toast is posted through handler so it runs on the UI thread whatever
                // thread delivers the callback.
                if (SinaWeibo.NAME.equals(platform.getName()) || platform.getName().equals("QZone") || platform.getName().equals("WechatMoments")) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors are only logged; the user sees no message.
                Log.e("sharesdk","sharesdk-error="+throwable.toString());
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    // For Weibo the stored account is removed, so the next share starts
                    // authorization afresh.
                    platform.removeAccount(true);
                }
            }
            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(this);
    }
    /**
     * Fills every view from the bean; workDetail is assigned before the null check, so a null bean
     * also clears it and turns off the bean-dependent clicks.
     */
    public void showDetail(WorkDetailBean bean) {
        workDetail = bean;
        if(bean==null)return;
        tvWorkName.setText(bean.typeofwork);

        tvWorkDescript.setText(bean.district);
        tvWorkPhone.setText(bean.phone);

        tvWorkPay.setText(bean.salary);

        tvWorkTime.setText(bean.create_time);


        // Tag names are joined with three spaces after each, so tags A and B give "A   B   " with
        // trailing spaces; an empty list gives an empty string.
        List<WorkDetailBean.TagsBean> tags = bean.tags;
        String tagstring = "";
        for(int i=0;i < tags.size();i++){
            tagstring += tags.get(i).name + "   ";
        }
        // Only type 1 changes these captions; other types keep the layout's text.
        if(type==1){
            tvArea.setText("承接区域：");
            tvMoney.setText("期望薪酬：");
        }
        // Only the empty string hides the cooperation text; null is not equal to "" and keeps the
        // view visible, where setText(null) shows nothing.
        if (!"".equals(bean.intention_cooperate)) {
            tvWorkLong.setVisibility(View.VISIBLE);
            tvWorkLong.setText(bean.intention_cooperate);
        }else {
            tvWorkLong.setVisibility(View.INVISIBLE);
        }
        // Exactly one of the remarks text and the no-description placeholder is visible; INVISIBLE
        // keeps the space of the hidden one.
        if(StringUtils2.isNotEmpty(bean.remarks)){
            tvDescribe.setVisibility(View.VISIBLE);
            tvDescribe.setText(bean.remarks);
            tvNoDescribe.setVisibility(View.INVISIBLE);
        }else{
            tvDescribe.setVisibility(View.INVISIBLE);
            tvNoDescribe.setVisibility(View.VISIBLE);
        }

        tvWorkProficiency.setText(tagstring);

        tvWorkPeople.setText(bean.contacts);

        // A null Splicing hides the neighbor button with GONE, so it takes no layout space and its
        // click cannot fire.
        if(bean.last_one.Splicing!=null){
            lastButton.setVisibility(View.VISIBLE);
            lastButton.setText("上一条：    "+ bean.last_one.Splicing);
        }else{
            lastButton.setVisibility(View.GONE);
        }

        if(bean.next_one.Splicing!=null){
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setText("下一条：    "+ bean.next_one.Splicing);
        }else{
            nextButton.setVisibility(View.GONE);
        }

        //收藏
        if ("1".equals(bean.is_favorite)) {
            isFavorite = true;
            ivFavor.setImageResource(R.drawable.ty_xingxing1);
        }
        else {
            isFavorite = false;
            ivFavor.setImageResource(R.drawable.favor);
        }
    }
    @Override
    public void onClick(View view) {
        // Placing default before other cases does not change which case matches.
        switch (view.getId()) {
            case R.id.ivBack:
                AnalyticsTracker.trackEvent(this,"工作详细返回点击",type+"+"+UserInfoCache.getInstance().getUid());
                finish();
                break;
            case R.id.rlFavor:{
                // Guests go to the login screen instead, and the toggle is not retried after they
                // return.
                if (UserInfoCache.getInstance().isLoggedIn()) {
                    toggleFavorite(workId);
                }else {
                    ActivityNavigator.startActivity(this, LoginActivity.class);
                }


                break;
            }
            case R.id.rlShare:
                if (workDetail != null) {
                    share(workDetail.share);
                }

                break;
            default:
                break;
            // Neighbor navigation reuses this screen: workId is replaced and the record refetched,
            // and showDetail then overwrites every view and the favorite state.
            case R.id.tv_last:
                if (workDetail == null) {
                    break;
                }
                String idLast=workDetail.last_one.id;
                if(idLast != null){
                    workId=idLast;
                    requestDetail();
                }
                break;
            case R.id.tv_next:
                if (workDetail == null) {
                    break;
                }
                String idNext=workDetail.next_one.id;
                if(idNext != null){
                    workId=idNext;
                    requestDetail();
                }
                break;
            case R.id.tv_work_tell:
                AnalyticsTracker.trackEvent(this,"工作详细告知我们点击",type+"+"+UserInfoCache.getInstance().getUid());
                ActivityNavigator.startActivity(WorkDetailActivity.this, MoreFeedbackActivity.class);
                break;
            case R.id.tv_call:
                AnalyticsTracker.trackEvent(this,"工作详细拨打电话点击",type+"+"+UserInfoCache.getInstance().getUid());
                if (workDetail == null) {
                    break;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user places the
                // call.
                Intent intent=new Intent(Intent.ACTION_DIAL);
                Uri date=Uri.parse("tel:"+workDetail.phone);
                intent.setData(date);
                startActivity(intent);
                break;
            // Opens the disclaimer page in the web detail screen with a fixed address and title;
            // as the last case it needs no break.
            case R.id.tv_shenming:
                AnalyticsTracker.trackEvent(this,"工作详细免责声明点击",type+"+"+UserInfoCache.getInstance().getUid());
                Bundle bundle=new Bundle();
                bundle.putString("url", "http://www.app.example/agreement/text.html");
                bundle.putString("title","免责声明");
                ActivityNavigator.startActivity(this,CccCailiaoDetailActivity.class,bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        initViews();

        requestDetail();
    }
}
