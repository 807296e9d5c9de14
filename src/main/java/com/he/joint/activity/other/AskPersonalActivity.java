/*
 * Runs the screen where a user writes a question to one expert, attaches up to a few pictures or
 * videos, and submits it. On start it reads the expert id and price from the intent and fires two
 * requests: one for the expert's profile and one for the question categories, which fill the
 * header and a horizontal category list. On send, the chosen time, the text and the tapped
 * category are checked. Any attachments are uploaded first (videos are compressed before upload),
 * and the shared counter uploadCount decides when the last upload has finished and the question
 * request may go out. A paid question starts a WeChat payment; a Token event carrying "success"
 * closes the screen.
 */
package com.he.joint.activity.other;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.adapter.other.QuestionButtonAdapter;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.AskPersonalQuestionBean;
import com.he.joint.bean.response.PictureUploadBean;
import com.he.joint.bean.response.QuestionCategoryBean;
import com.he.joint.bean.response.SendQuestionBean;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.receiver.event.Token;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.pictureselect.FullyGridLayoutManager;
import com.he.joint.utils.pictureselect.PictureSelectConfig;
import com.he.joint.utils.pictureselect.adapter.GridImageAdapter;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.view.RoundImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemNotBothDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vincent.videocompressor.VideoCompress;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives category taps through QuestionButtonAdapter.OnItemClickListener and clicks on the four
 * preset time views and the send button through View.OnClickListener.
 */
public class AskPersonalActivity extends BaseActivity implements QuestionButtonAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView categoryRecycler, pictureRecycler;
    private TextView timeView1, timeView2, timeView3, timeView4;
    private RoundImageView avatarImage;
    private EditText customTimeEdit, questionEdit;
    private Button sendButton;
    private TextView descText, nameText, locationText, levelText;
    /**
     * expertId comes from the intent, or is "0" without extras; categoryId stays null until a
     * category is tapped; personValue starts as the intent's value and is replaced by the server's
     * value once the expert info loads.
     */
    private String expertId, categoryId, personValue;

    private final static String TAG = AskPersonalActivity.class.getSimpleName();
    /**
     * The current attachment selection: the picker result replaces it, preview deletions shrink
     * it, and the upload loop uses its size as the number of uploads to wait for.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private GridImageAdapter pictureAdapter;

    /**
     * Caps the picture grid and is passed to the picker, so both agree on the limit of 3.
     */
    private int maxSelectNum = 3;

    private QuestionButtonAdapter categoryAdapter;
    /**
     * Holds the preset time views in order 1 to 4; selectTimeView keeps at most one of them
     * selected.
     */
    private List<TextView> timeViews = new ArrayList<>();

    /**
     * Evaluated when the activity object is constructed; compressed videos are written into this
     * public Downloads directory.
     */
    private String downloadDir = Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_personal);
        setTitle2("提问");

        // Both extras default to "" when a key is absent. Without extras at all, expertId becomes
        // "0" and personValue stays null until showPersonalInfo sets it.
        if (getIntent() != null&&getIntent().getExtras()!=null){
            expertId = getIntent().getExtras().getString("expertid", "");
            personValue = getIntent().getExtras().getString("person_money", "");
        }else expertId = "0";

        // initViews must run before bindListeners, because the listeners attach to views that
        // initViews looks up.
        initViews();
        loadData();
        bindListeners();
        // Registered last, so Token events reach onGetMessage only once the views exist; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Undoes the broadcast registration made in initViews, using the same action string.
        if (deleteReceiver != null) {
            com.luck.picture.lib.broadcast.BroadcastManager.getInstance(this).unregisterReceiver(deleteReceiver,
                    "com.luck.picture.lib.action.delete_preview_position");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Token token) {
        // Any other token value is ignored and the screen stays open.
        if ("success".equals(token.value)) {
            finish();
        }
    }

    /**
     * Copies the server's pay block field by field into a WeChat PayReq and hands it to the WeChat
     * app. partnerid and timestamp go through String.valueOf because PayReq takes them as strings.
     */
    private void startWechatPay(SendQuestionBean data){
        String appId = data.pay.appid;
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        PayReq request = new PayReq();
        request.appId = data.pay.appid;
        request.partnerId = String.valueOf(data.pay.partnerid);
        request.prepayId= data.pay.prepayid;
        // A fixed constant, not taken from the server response.
        request.packageValue = "Sign=WXPay";
        request.nonceStr= data.pay.noncestr;
        request.timeStamp= String.valueOf(data.pay.timestamp);
        request.sign= data.pay.sign;
        api.sendReq(request);
    }

    /**
     * Counts successful uploads in the current submission; uploadPicture compares it with
     * selectedMedia.size() to detect the last one.
     */
    private int uploadCount = 0;
    private List<String> uploadedVideoKeys = new ArrayList<>();

    private void uploadMediaAndSend(String questionContent, String time){
        final List<String> pictureKeys = new ArrayList<>();
        // Both the counter and the video key list are reset so that a second press of send starts
        // from zero instead of adding to the previous round's totals.
        uploadCount = 0;
        uploadedVideoKeys = new ArrayList<>();
        // Starts one upload per attachment without waiting for the previous one, so uploads and
        // compressions run side by side. An item whose MIME type contains neither "image" nor
        // "video" starts nothing, and the count can then never reach the selection size.
        for (int index = 0; index < selectedMedia.size(); index++) {
            LocalMedia media = selectedMedia.get(index);
            String mimeType = media.getMimeType();
            // Images are uploaded from their compressed copy, with fileType 0.
            if (mimeType.contains("image")) {
                final String path = media.getCompressPath();
                uploadPicture(questionContent, personValue, time, pictureKeys, path, 0);
            }else if (mimeType.contains("video")) {
                // On Android Q the copy path is used in place of the original path.
                final String path = SdkVersionUtils.checkedAndroid_Q() ? media.getAndroidQToPath() : media.getPath();
                // The name is built from the current time and the item's index, e.g.
                // VID_yyyyMMdd_HHmmss_0.mp4, using the device locale for the digits.
                final String outputPath = downloadDir + File.separator + "VID_"
                        + new SimpleDateFormat("yyyyMMdd_HHmmss", getCurrentLocale()).format(new Date())
                        + "_" + index + ".mp4";
                // 先压缩视频，压缩成功后再上传
                VideoCompress.compressVideoMedium(path, outputPath, new VideoCompress.CompressListener() {
                    @Override
                    public void onStart() {
                        showLoading(context);
                    }

                    @Override
                    public void onFail() {
                        // No upload is started here, so uploadCount stays below the selection size
                        // and sendQuestion is not reached for this round.
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess() {
                        dismissLoading();
                        // The compressed file is uploaded with fileType 1, so its key is collected
                        // into uploadedVideoKeys rather than pictureKeys.
                        uploadPicture(questionContent, personValue, time, pictureKeys, outputPath, 1);
                    }

                    @Override
                    public void onProgress(float percent) {
                    }
                });
            }
        }
    }

    /**
     * Picks the API-specific way of reading the system locale; the result only affects how the
     * video file name's timestamp is formatted.
     */
    private Locale getCurrentLocale(){
        Configuration config = getResources().getConfiguration();
        Locale sysLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getLocaleFromConfig(config);
        } else {
            sysLocale = getLocaleLegacy(config);
        }
        return sysLocale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getLocaleFromConfig(Configuration config) {
        // Takes the first, highest-priority entry of the locale list.
        return config.getLocales().get(0);
    }

    @SuppressWarnings("deprecation")
    public static Locale getLocaleLegacy(Configuration config) {
        // Before API 24 the configuration carries a single locale field.
        return config.locale;
    }

    /**
     * Shows one loading indicator and starts two independent requests, profile and categories;
     * each callback dismisses the indicator.
     */
    private void loadData() {
        showLoading(context);
        JsonRequest2<AskPersonalQuestionBean> request = new JsonRequest2<>(AskPersonalQuestionBean.class);
        // The expert request carries the cached uid and token together with expertId, which may be
        // "0" when the intent had no extras.
        request.addAuthParams(ApiRequests.buildExpertParams(UserInfoCache.getInstance().getUid(),expertId,UserInfoCache.getInstance().getUserToken()));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                // Success means HTTP 200 and resultCode 1; a 200 with any other code shows the
                // server's resultMsg, and other statuses show statusMessage.
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        AskPersonalQuestionBean result = (AskPersonalQuestionBean) request.data;
                        showPersonalInfo(result);
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.EXPERT_INFO);

        // The category list needs no user credentials, so only the default parameters are added.
        JsonRequest2<QuestionCategoryBean> request2 = new JsonRequest2<>(QuestionCategoryBean.class);
        request2.useDefaultParams();
        request2.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                // Either callback may arrive first; each calls dismissLoading against the single
                // showLoading above.
                dismissLoading();
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        QuestionCategoryBean result = (QuestionCategoryBean) request.data;
                        showCategories(result);
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        request2.requestWithParams(RequestCodes.QUESTION_CATEGORY);

    }

    /**
     * The four preset times and the send button share onClick; the custom time field uses focus
     * instead of clicks.
     */
    private void bindListeners() {
        timeView1.setOnClickListener(this);
        timeView2.setOnClickListener(this);
        timeView3.setOnClickListener(this);
        timeView4.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        customTimeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the custom field deselects every preset (reset is true and v is not in
                // timeViews), so submitQuestion then falls back to the field's text.
                if (hasFocus)
                    selectTimeView(v, true);
            }
        });

    }

    private void initViews() {
        timeView1 = (TextView) findViewById(R.id.tv_time1);
        timeView2 = (TextView) findViewById(R.id.tv_time2);
        timeView3 = (TextView) findViewById(R.id.tv_time3);
        timeView4 = (TextView) findViewById(R.id.tv_time4);
        // The first preset starts selected, so a user who never touches the times submits
        // timeView1's text.
        timeView1.setSelected(true);
        timeViews.add(timeView1);
        timeViews.add(timeView2);
        timeViews.add(timeView3);
        timeViews.add(timeView4);

        avatarImage = (RoundImageView) findViewById(R.id.round_img_home);
        descText = (TextView) findViewById(R.id.tv_desc);
        nameText = (TextView) findViewById(R.id.tv_name);
        locationText = (TextView) findViewById(R.id.tv_location);
        levelText = (TextView) findViewById(R.id.tv_level);
        customTimeEdit = (EditText) findViewById(R.id.edit_custom_time);
        questionEdit = (EditText) findViewById(R.id.edit_question);
        categoryRecycler = (RecyclerView) findViewById(R.id.recycler_question);
        pictureRecycler = (RecyclerView) findViewById(R.id.recycler);
        sendButton = (Button) findViewById(R.id.btn_send);

        // Four columns with 8dp spacing between them.
        int spanCount = 4;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
        pictureRecycler.setLayoutManager(manager);
        pictureRecycler.addItemDecoration(new GridSpacingItemNotBothDecoration(spanCount, ScreenUtils.dip2px(this, 8), true,false));
        // onAddPictureListener is a field initializer, so it is already set when onCreate runs and
        // this line reads it.
        pictureAdapter = new GridImageAdapter(this, onAddPictureListener);
        pictureAdapter.setList(selectedMedia);
        pictureAdapter.setSelectMax(maxSelectNum);
        pictureRecycler.setAdapter(pictureAdapter);

        // With storage permission granted, the picture library's cache directory is cleared;
        // otherwise the permission is requested with request code 1, and the cache is left alone.
        if (com.luck.picture.lib.permissions.PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteAllCacheDirFile(this);
        } else {
            com.luck.picture.lib.permissions.PermissionChecker.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }

        pictureAdapter.setOnItemClickListener((position, v) -> {
            // Guards the click when the selection is empty.
            if (selectedMedia.size() > 0) {
                LocalMedia media = selectedMedia.get(position);
                int mimeType = PictureMimeType.isPictureType(media.getMimeType());
                switch (mimeType) {
                    // Types 2 and 3 open the library's dedicated previews with the media.getPath() path.
                    // Everything else opens the image preview starting at the clicked position.
                    case 2:
                        PictureSelector.create(this).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        PictureSelector.create(this).externalPictureAudio(media.getPath());
                        break;
                    default:
                        // 预览图片
                        PictureSelectionModel model = PictureSelector.create(this).themeStyle(R.style.picture_WeChat_style);
                        model.x(1);
                        model.j(true);
                        model.m(PictureSelectConfig.createEngine());
                        model.r(position, selectedMedia);
                        break;
                }
            }
        });

        //动态注册删除Activity广播
        com.luck.picture.lib.broadcast.BroadcastManager.getInstance(this).registerReceiver(deleteReceiver,
                "com.luck.picture.lib.action.delete_preview_position");
    }

    /**
     * Opens the gallery for images, seeded with the current selection and limited by maxSelectNum.
     */
    private GridImageAdapter.OnAddPictureListener onAddPictureListener = new GridImageAdapter.OnAddPictureListener() {
        @Override
        public void onAddPicture() {
            // 打开选择器，结果在 onActivityResult 中以请求码 188 返回
            PictureSelectionModel model = PictureSelector.create(AskPersonalActivity.this)
                    .openGallery(PictureMimeType.ofImage());
            model.m(PictureSelectConfig.createEngine());
            model.z(R.style.picture_WeChat_style);
            model.k(true);
            model.p(1);
            model.o(1);
            model.g(4);
            model.n(maxSelectNum);
            model.x(1);
            model.t(true);
            model.u(true);
            model.h(true);
            model.l(true);
            model.a(true);
            model.b(80);
            model.y(true);
            model.i(false);
            model.v(selectedMedia);
            model.c(90);
            model.q(100);
            model.d(188);
        }
    };

    /**
     * Joins the items with commas and no trailing comma, for example ["k1","k2","k3"] gives
     * "k1,k2,k3"; null or empty gives "".
     */
    public static String joinWithComma(List<String> list) {
        StringBuilder joinedString = new StringBuilder();
        if(list!=null&&list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                // Every item but the last gets a comma appended.
                if(i<list.size()-1)
                    joinedString.append(list.get(i)+",");
                else joinedString.append(list.get(i));
            }
        }
        return joinedString.toString();
    }

    private void showPersonalInfo(AskPersonalQuestionBean personBean) {
        if (personBean != null) {
            // A null bean leaves the header unchanged and keeps personValue as it was.
            ImageLoader.getInstance().displayImage(personBean.personal_cover, avatarImage, AppManager.imageOptions);
            nameText.setText(personBean.username);
            descText.setText(personBean.describe);
            // Overwrites the price taken from the intent with the server's value, converted to a
            // string by concatenation.
            personValue = personBean.personal_value + "";
            // The location is shown only when both parts are non-empty, formatted as
            // "(province/city)".
            if (!StringUtils2.isEmpty(personBean.province) && !StringUtils2.isEmpty(personBean.city))
                locationText.setText("(" + personBean.province + "/" + personBean.city + ")");
            levelText.setText(personBean.level_name);

        }
    }
    private void showCategories(QuestionCategoryBean questionCategoryBean) {
        // The activity registers as listener, so a tap reaches onItemClick with the position and
        // the category id.
        categoryAdapter = new QuestionButtonAdapter(this, questionCategoryBean.category);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categoryAdapter.setListener(AskPersonalActivity.this);
        categoryRecycler.setLayoutManager(layoutManager);
        categoryRecycler.setAdapter(categoryAdapter);
    }

    /**
     * With reset true, every preset is deselected whatever v is. With reset false, only the view
     * identical to v is selected, which gives the four presets radio-button behaviour.
     */
    private void selectTimeView(View v, boolean reset) {
        for (int i = 0; i < timeViews.size(); i++) {
            if (reset)
                timeViews.get(i).setSelected(false);
            else {
                if (v == timeViews.get(i))
                    timeViews.get(i).setSelected(true);
                else timeViews.get(i).setSelected(false);
            }
        }
    }
    /**
     * Checks the inputs in order: time, then text, then category. The first failure shows a toast
     * and returns.
     */
    private void submitQuestion() {
        String time = "";
        // The first selected preset wins; at most one is selected at a time.
        for (int i = 0; i < timeViews.size(); i++) {
            if (timeViews.get(i).isSelected()) {
                time = timeViews.get(i).getText().toString().trim();
                break;
            }
        }
        // Only when no preset is selected is the custom field's trimmed text used.
        if (StringUtils2.isEmpty(time)) {
            time = customTimeEdit.getText().toString().trim();
        }
        if (StringUtils2.isEmpty(time)) {
            ToastUtils.showToast(context, "请输入问题内容");
            return;
        }
        String questionContent = questionEdit.getText().toString();
        if (StringUtils2.isEmpty(questionContent)) {
            ToastUtils.showToast(context, "请输入问题内容");
            return;
        }
        // categoryId is null until the user taps a category, so this also blocks sending before
        // the category list has been used.
        if (categoryId==null||StringUtils2.isEmpty(categoryId)) {
            ToastUtils.showToast(context, "请选择问题类型");
            return;
        }
        
        // With attachments, the question is sent from the last upload callback; without them, it
        // is sent immediately with null keys.
        if(selectedMedia.size()>0){
            //先上传音视频等文件，再提问
            uploadMediaAndSend(questionContent,time);
        }else sendQuestion(questionContent,time,null,-1);

    }

    /**
     * A null mediaKeys (no attachments) sends both pictures and videolist as empty strings.
     * Otherwise fileType 0 puts the joined keys in pictures and the uploaded video keys in
     * videolist, and any other value puts the keys in videolist.
     */
    private void sendQuestion(String questionContent, String time, List<String> mediaKeys, int fileType){
        String pictures="", videolist="";
        if(mediaKeys!=null){
            if(fileType==0){
                pictures = joinWithComma(mediaKeys);
                videolist = joinWithComma(uploadedVideoKeys);
            }else{
                pictures = "";
                videolist = joinWithComma(mediaKeys);
            }
        }
        // The loading indicator is dismissed in the callback whatever the outcome.
        showLoading(context);
        JsonRequest2<SendQuestionBean> request = new JsonRequest2<>(SendQuestionBean.class);
        request.addAuthParams(ApiRequests.buildQuestionPostParams(UserInfoCache.getInstance().getUid(),
                UserInfoCache.getInstance().getUserToken(),expertId,
                personValue, "", time,
                questionContent, String.valueOf(categoryId), pictures,videolist));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        SendQuestionBean result = (SendQuestionBean) request.data;
                        // Type 1 means payment is needed: the screen stays open after launching
                        // WeChat and closes only through onGetMessage. Any other type shows the
                        // message and closes at once.
                        if(result.type==1) startWechatPay(result);
                        else {
                            SafeToastUtils.showShortToast(context,request.resultMsg);
                            finish();
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.SEND_QUESTION);
    }
    /**
     * Uploads one file and files its returned key by fileType. The callback that brings
     * uploadCount up to the selection size sends the question with fileType 0, passing the picture
     * keys while sendQuestion reads the video keys from the field.
     */
    private void uploadPicture(String questionContent, String personValue, String time, List<String> pictureKeys, String path,int fileType) {
        showLoading(this.context);
        JsonRequest2<PictureUploadBean> request = new JsonRequest2<>(PictureUploadBean.class);
        request.addAuthParams(ApiRequests.buildFileUploadParams(UserInfoCache.getInstance().getUid(),
                UserInfoCache.getInstance().getUserToken(),
                path));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        // Counts only successful uploads; failures leave the count short and no
                        // question is sent.
                        uploadCount++;

                        // Replaces the indicator with a progress text; with three attachments, the
                        // second success shows "上传中(2/3)".
                        showLoadingDialog(context,"上传中(" + uploadCount + "/" + selectedMedia.size() + ")");
                        // Only the first url_key entry is used, one key per uploaded file.
                        String remoteKey = ((PictureUploadBean) request.data).url_key.get(0).url;
                        // Video keys are kept apart, so each key is sent as what it is.
                        if(fileType==1) uploadedVideoKeys.add(remoteKey);
                        else pictureKeys.add(remoteKey);
                        // Keys are appended as callbacks arrive, so their order follows completion
                        // order rather than selection order.
                        if(uploadCount==selectedMedia.size()){
                            dismissLoading();
                            sendQuestion(questionContent,time,pictureKeys,0);
                        }

                    } else {
                        // On a failed upload the indicator is dismissed and this round stops here.
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                        dismissLoading();
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                    dismissLoading();
                }
            }
        });
        request.requestWithParams(RequestCodes.UPLOAD_PICTURE);
    }

    /**
     * Handles the delete button of the library's preview screen by removing the deleted item from
     * the selection.
     */
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.luck.picture.lib.action.delete_preview_position":
                    // 外部预览删除按钮回调
                    Bundle extras = intent.getExtras();
                    // Reads the deleted item's position; a position not below the adapter's item
                    // count is ignored rather than removed.
                    int position = extras.getInt("position");
                    // 预览时删除图片刷新adapter
                    if (position < pictureAdapter.getItemCount()) {
                        selectedMedia.remove(position);
                        pictureAdapter.notifyItemRemoved(position);
                    }
                    break;
            }
        }
    };

    @Override
    public void onItemClick(int position, int id) {
        // Marks the tapped button and stores its id as text; id 5 becomes "5".
        categoryAdapter.setSelectedIndex(position);
        categoryId = id+"";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 188, the code passed to the picker, are
        // handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);

                    // Logs each path variant the picker supplies, for every chosen item.
                    for (LocalMedia media : selectedMedia) {
                        Log.i(TAG, "压缩::" + media.getCompressPath());
                        Log.i(TAG, "原图::" + media.getPath());
                        Log.i(TAG, "裁剪::" + media.getCutPath());
                        Log.i(TAG, "是否开启原图::" + media.isOriginal());
                        Log.i(TAG, "原图路径::" + media.getOriginalPath());
                        Log.i(TAG, "Android Q 特有Path::" + media.getAndroidQToPath());
                    }
                    // The whole list was replaced, so the adapter is given the new list and fully
                    // refreshed.
                    pictureAdapter.setList(selectedMedia);
                    pictureAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All four presets go through selectTimeView with reset false to select the clicked one;
        // the send button starts submitQuestion.
        switch (v.getId()) {
            case R.id.tv_time1:
                selectTimeView(v, false);
                break;
            case R.id.tv_time2:
                selectTimeView(v, false);
                break;
            case R.id.tv_time3:
                selectTimeView(v, false);
                break;
            case R.id.tv_time4:
                selectTimeView(v, false);
                break;
            case R.id.btn_send:
                submitQuestion();
                break;
        }
    }
}
