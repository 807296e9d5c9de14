/*
 * Collects a question with its text, category, reward amount, answer time and the media shown in a
 * grid capped at maxSelectNum, then sends it. On creation the screen binds its views, fetches the
 * category list and wires the selection controls. Clicks on the preset amount and time views, and
 * edits in the custom fields, keep selectedMoney and selectedTime in step with the highlighted
 * option. Pressing send checks the input. It then either submits at once, or first uploads each
 * media item and submits when the count of finished uploads equals the media count; videos are
 * compressed into the downloads folder before they are uploaded. A positive reward hands every
 * field to SettleAccountActivity with request code 99, and a zero reward posts the question
 * directly.
 */
package com.he.joint.activity.question;

import com.loopj.android.http.RequestParams;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.LocaleList;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.other.QuestionButtonAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.PictureUploadBean;
import com.he.joint.bean.response.QuestionCategoryBean;
import com.he.joint.bean.response.SendQuestionBean;
import com.he.joint.chat.attach.SimpleTextWatcher;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.RapidCallGuard;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.pictureselect.FullyGridLayoutManager;
import com.he.joint.utils.pictureselect.PictureSelectConfig;
import com.he.joint.utils.pictureselect.adapter.GridImageAdapter;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemNotBothDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 发布问题Activity
 */
public class HomeAskSendActivity extends BaseActivity implements QuestionButtonAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Tag for the Log.i lines in onActivityResult that print the paths of each picked media item.
     */
    private static final String TAG = HomeAskSendActivity.class.getSimpleName();
    //<editor-fold desc="View Variables">
    private RecyclerView categoryRecycler;//问题分类
    private RecyclerView pictureRecycler; //图片列表
    private EditText questionEdit;//问题内容输入框
    private LinearLayout timeLayout; //时间控件
    private TextView tvMoney0,tvMoney1,tvMoney2,tvMoney5;// 金额
    private TextView tvTime1,tvTime2,tvTime3,tvTime4;// 时间
    private EditText customMoneyEdit,customTimeEdit;//自定义金额，自定义时间
    private Button sendButton; //发送按钮
    //</editor-fold>


    //<editor-fold desc="Data Variables">
    private GridImageAdapter imageAdapter;//图片列表的适配器
    private String askContent; // 提问内容
    private String title; //页面标题
    /**
     * -1 means no category has been picked, and send stops with a toast while it stays -1;
     * onItemClick replaces it with the id of the tapped button.
     */
    private int categoryId = -1; //问题的分类ID
    private  QuestionButtonAdapter categoryAdapter; //分类适配器
    /**
     * Kept as text because it may hold whatever is typed in the custom field, including "" or
     * non-digits; send parses it and rejects anything that is not an int. "0" matches tvMoney0,
     * which initViews highlights.
     */
    private String selectedMoney = "0";  //用户选中的悬赏金额
    /**
     * "24h" matches tvTime1, which initViews highlights. setTimeVisible(false) empties it,
     * setTimeVisible(true) restores it from the highlighted view, and a non-empty custom time
     * replaces it at send.
     */
    private String selectedTime = "24h";//计时时间
    /**
     * Filled in initViews with the four time presets in order; updateTimeSelection walks it to
     * leave at most one highlighted.
     */
    private List<TextView> timeViews = new ArrayList<>();
    /**
     * Filled in initViews with the four amount presets; updateMoneySelection walks it to leave at
     * most one highlighted.
     */
    private List<TextView> moneyViews = new ArrayList<>();
    /**
     * Handed to imageAdapter through setList. onActivityResult replaces it with the picker result,
     * deleteReceiver removes entries by position, and uploadMedias and uploadPicture read its size
     * to know when all uploads are done.
     */
    private List<LocalMedia> mediaList = new ArrayList<>(); // 已选择的图片和视频
    private int maxSelectNum = 3; //这里设置 最多可以挂载图片和录像的数量
    /**
     * Public downloads directory, resolved in the constructor; compressed videos are written here
     * before they are uploaded.
     */
    private String downloadPath;
    /**
     * Reset to 0 at each send and raised by one for each successful upload; the question is
     * submitted when it equals mediaList.size().
     */
    private int uploadedCount = 0;//已上传的媒体数量
    /**
     * Replaced with a fresh list at each send; video upload callbacks append here, and
     * submitQuestion joins it into the video field.
     */
    private List<String> uploadedVideoUrls = new ArrayList<>();//已上传的视频地址
    //</editor-fold>

    public static String joinWithComma(List<String> list) {
        // Puts a comma between entries but none at the end: for [a, b, c] the loop appends "a,",
        // "b," and then "c", giving "a,b,c". A null or empty list yields "".
        StringBuilder sb = new StringBuilder();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Only the last index skips the trailing comma.
                if (i < list.size() - 1) {
                    sb.append(list.get(i) + ",");
                } else {
                    sb.append(list.get(i));
                }
            }
        }
        return sb.toString();
    }


    /**
     * Resolves the downloads path once at construction, so every video compressed by this screen
     * lands in the same folder.
     */
    public HomeAskSendActivity() {
        this.downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }
    /**
     * 更新金额的选择
     * @param view
     */
    private void updateMoneySelection(View view,boolean hasFocus){
        // With hasFocus true, the custom field has just gained focus and every preset loses its
        // highlight. Otherwise the clicked view is highlighted, the rest are cleared, and the
        // custom field is emptied and unfocused. Emptying it can run the text watcher, which
        // copies "" into selectedMoney, so onClick assigns the preset amount only after this call.
        for(int i=0;i<moneyViews.size();i++){
            if(hasFocus){
                moneyViews.get(i).setSelected(false);
                continue;
            }
            // Matched by reference against the view that was clicked.
            if(view == moneyViews.get(i)){
                customMoneyEdit.setText("");
                customMoneyEdit.clearFocus();
                moneyViews.get(i).setSelected(true);
            }else{
                moneyViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * Same rule as updateMoneySelection, for the time views. Focus on the custom time field clears
     * every preset highlight, and a preset click highlights only that view and empties the custom
     * time field. Emptying that field matters because send prefers a non-empty custom time.
     * selectedTime is not touched here; onClick sets it before this call.
     */
    private void updateTimeSelection(View view,boolean hasFocus){
       for(int j=0;j<timeViews.size();j++){
           if(hasFocus){
               timeViews.get(j).setSelected(false);
               continue;
            }
           if(view == timeViews.get(j)){
               customTimeEdit.setText("");
               customTimeEdit.clearFocus();
               timeViews.get(j).setSelected(true);
           }else{
               timeViews.get(j).setSelected(false);
           }
       }
    }

    //设置时间 选择是否可见
    private void setTimeVisible(boolean visible){
      // Called with true for positive preset or custom amounts and with false for zero or
      // unparsable ones. This keeps selectedTime empty while the time row is hidden.
      if(visible){
        // Showing the time options again restores the duration of the highlighted option.
        if("".equals(selectedTime)){
            // Runs only when the time was emptied by an earlier hide. If tvTime3 is highlighted
            // this gives "4h"; with tvTime1 highlighted, or none of the last three, it falls back
            // to "24h".
            selectedTime = tvTime2.isSelected() ? "12h" : tvTime3.isSelected() ? "4h" : tvTime4.isSelected() ? "2h" : "24h";
        }
        timeLayout.setVisibility(View.VISIBLE);
      }else{
        // Hiding the time options also clears the chosen duration, so a zero reward is sent with
        // an empty time.
        selectedTime = "";
        timeLayout.setVisibility(View.GONE);
      }
    }



    /**
     * Called by QuestionButtonAdapter when a category button is tapped. The position drives the
     * highlight and the id is what gets sent, so the two are stored separately.
     */
    @Override
    public void onItemClick(int position, int id) {
        categoryAdapter.setSelectedIndex(position);
        this.categoryId = id;
    }

    private void loadData() {
        // Prefills the question text when the launching intent carries ask_content, then requests
        // the category list. The loading indicator shown here is dismissed in the callback
        // whatever the outcome.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            this.askContent = bundle.getString("ask_content",null);
            if(this.askContent != null){
                this.questionEdit.setText(askContent);
            }
        }
        showLoading(this);

        JsonRequest2<QuestionCategoryBean> request = new JsonRequest2<>(QuestionCategoryBean.class);
        request.useDefaultParams();
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                // Categories are shown only for HTTP 200 with a server result code of 1. Otherwise
                // a toast shows the server or HTTP message and the grid stays empty, so no
                // category can be picked and send keeps asking for one.
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        QuestionCategoryBean bean = (QuestionCategoryBean) request.data;
                        showCategories(bean);
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.categoryRequest);
    }

    //显示问题分类按钮
    private void showCategories(QuestionCategoryBean bean) {
        // Lays the category buttons out in three vertical staggered columns. This activity is the
        // adapter's listener, so taps arrive in onItemClick.
        categoryAdapter = new QuestionButtonAdapter(this, bean.category);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        categoryAdapter.setListener(this);
        categoryRecycler.setLayoutManager(layoutManager);
        categoryRecycler.setAdapter(categoryAdapter);
    }


    /**
     * Preset amounts, preset times and the send button all go through onClick. The two custom
     * fields get focus listeners, and the amount field also gets a text watcher that keeps
     * selectedMoney equal to its text.
     */
    private void bindListeners(){
        this.tvMoney0.setOnClickListener(this);
        this.tvMoney1.setOnClickListener(this);
        this.tvMoney2.setOnClickListener(this);
        this.tvMoney5.setOnClickListener(this);
        this.customMoneyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if(focus){
                    String customInput = customMoneyEdit.getText().toString().trim();
                    if(customInput.isEmpty()){
                        // Focusing an empty custom field clears the preset amount, so no preset
                        // stays in effect while the user types. If the field is left empty, send
                        // asks for a valid amount.
                        selectedMoney = "";
                    }

                    // Removes the highlight from every amount preset while the custom field has
                    // focus.
                    updateMoneySelection(view,true);
                }else{
                    // Losing focus only hides the soft keyboard; the typed amount is already in
                    // selectedMoney through the text watcher.
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (mgr != null) mgr.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        this.customMoneyEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Every edit copies the trimmed text into selectedMoney, even text that send will
                // later reject. The time row changes only for non-empty text: "3" shows it, while
                // "0" or "-1" hide it and empty selectedTime. Text that does not parse as an int,
                // such as "1.5" or a value past int range, also hides it.
                String customInput = editable.toString().trim();
                selectedMoney = customInput;
                if (!customInput.isEmpty()) {
                    try {
                        int money = Integer.parseInt(customInput);
                        if (money > 0) {
                            setTimeVisible(true);
                        } else {
                            setTimeVisible(false);
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                        setTimeVisible(false);
                    }
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

            }
        });
        tvTime1.setOnClickListener(this);
        tvTime2.setOnClickListener(this);
        tvTime3.setOnClickListener(this);
        tvTime4.setOnClickListener(this);
        customTimeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus){
                   // Focusing the custom time field removes every preset time highlight;
                   // selectedTime keeps its value until send checks the custom field.
                   updateTimeSelection(view,true);
                }else{
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (mgr != null) mgr.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        sendButton.setOnClickListener(this);
    }

    /**
     * Must run before loadData and bindListeners, because both use the view fields set here. The
     * highlights set below on tvMoney0 and tvTime1 match the starting values of selectedMoney and
     * selectedTime.
     */
    private void initViews(){
          //所有的控件初始化
          this.questionEdit = (EditText) this.findViewById(R.id.edit_question);
          this.categoryRecycler = (RecyclerView) this.findViewById(R.id.recycler_question);
          this.pictureRecycler = (RecyclerView)this.findViewById(R.id.recycler);
          this.sendButton = (Button)this.findViewById(R.id.btn_send);
          this.tvMoney0 = (TextView)this.findViewById(R.id.tv_money0);
          this.tvMoney1 = (TextView)this.findViewById(R.id.tv_money1);
          this.tvMoney2 = (TextView)this.findViewById(R.id.tv_money2);
          this.tvMoney5 = (TextView)this.findViewById(R.id.tv_money5);
          this.customMoneyEdit = (EditText)this.findViewById(R.id.edit_custom_money);
         //应该执行跟money的 选择有关的控件的初始化
          tvMoney0.setSelected(true);
          moneyViews.add(tvMoney0);
          moneyViews.add(tvMoney1);
          moneyViews.add(tvMoney2);
          moneyViews.add(tvMoney5);
         //应该执行跟time的选择有关的控件的初始化工作
          this.timeLayout = (LinearLayout)this.findViewById(R.id.ll_time);
          this.tvTime1 = (TextView)this.findViewById(R.id.tv_time1);
          this.tvTime2 = (TextView)this.findViewById(R.id.tv_time2);
          this.tvTime3 = (TextView)this.findViewById(R.id.tv_time3);
          this.tvTime4 = (TextView)this.findViewById(R.id.tv_time4);
          this.customTimeEdit = (EditText)this.findViewById(R.id.edit_custom_time);
          tvTime1.setSelected(true);
          timeViews.add(tvTime1);
          timeViews.add(tvTime2);
          timeViews.add(tvTime3);
          timeViews.add(tvTime4);

         // 应该执行pictureRecycler的设置
        FullyGridLayoutManager manager = new FullyGridLayoutManager(HomeAskSendActivity.this,
                4, GridLayoutManager.VERTICAL, false);
        // Shows picked media in a four-column grid with 8 dp spacing. The adapter shares mediaList
        // and is capped at maxSelectNum items.
        pictureRecycler.setLayoutManager(manager);
        pictureRecycler.addItemDecoration(new GridSpacingItemNotBothDecoration(4,
                ScreenUtils.dip2px(this, 8.0F), true,false));
        imageAdapter = new GridImageAdapter(this, pictureSelectListener);
        imageAdapter.setList(mediaList);
        imageAdapter.setSelectMax(maxSelectNum);
        pictureRecycler.setAdapter(imageAdapter);

        // If write permission to external storage is already granted, the picture library's cache
        // directory is cleared; otherwise that permission is requested with request code 1.
        if (PermissionChecker
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteAllCacheDirFile(this);
        } else {
            PermissionChecker.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        // Tapping a grid item opens a preview chosen from PictureMimeType.isPictureType on the
        // item's MIME type. 2 opens the video player and 3 the audio player on the item's path;
        // any other value opens the image previewer at the tapped position over the whole list.
        imageAdapter.setOnItemClickListener((position, v) -> {
            // The preview opens only while the list has entries, so a tap on an empty list does
            // nothing.
            if (mediaList.size() > 0) {
                LocalMedia media = mediaList.get(position);
                int mediaType = PictureMimeType.isPictureType(media.getMimeType());
                switch (mediaType) {
                    case 2:
                        // 预览视频 跳转到视频播放界面
                        PictureSelector.create(HomeAskSendActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频 跳转到音频播放界面
                        PictureSelector.create(HomeAskSendActivity.this).externalPictureAudio(media.getPath());
                        break;
                    default:
                        // 预览图片 跳转预览图片界面
                        PictureSelectionModel mPictureSelectionModel;
                        mPictureSelectionModel = PictureSelector.create(HomeAskSendActivity.this)
                                .themeStyle(R.style.picture_WeChat_style);
                        mPictureSelectionModel.x(1);
                        mPictureSelectionModel.j(true);
                        mPictureSelectionModel.m(PictureSelectConfig.createEngine());
                        mPictureSelectionModel.r(position, mediaList);
                        break;
                }
            }
        });

        // Listens for the library's delete-from-preview broadcast; onDestroy unregisters the
        // receiver with the same action string.
        BroadcastManager.getInstance(this)
                .registerReceiver(deleteReceiver, "com.luck.picture.lib.action.delete_preview_position");

    }


    /**
     * Set as a field initializer, so it already exists when initViews passes it to
     * GridImageAdapter. It is called from the grid's add action and opens the library gallery
     * restricted to image types, with the settings applied by the calls below.
     */
    private GridImageAdapter.OnAddPictureListener pictureSelectListener = new GridImageAdapter.OnAddPictureListener() {
        @Override
        public void onAddPicture() {
            PictureSelectionModel selectionModel = PictureSelector.create(HomeAskSendActivity.this).openGallery(PictureMimeType.ofImage());
            selectionModel.m(PictureSelectConfig.createEngine());
            selectionModel.z(R.style.picture_WeChat_style);
            selectionModel.k(true);
            selectionModel.p(1);
            selectionModel.o(1);
            selectionModel.g(4);
            selectionModel.n(maxSelectNum);
            selectionModel.x(1);
            selectionModel.t(true);
            selectionModel.u(true);
            selectionModel.h(true);
            selectionModel.l(true);
            selectionModel.a(true);
            selectionModel.b(80);
            selectionModel.y(true);
            selectionModel.i(false);
            selectionModel.v(mediaList);
            selectionModel.c(90);
            selectionModel.q(100);
            selectionModel.d(188);
        }
    };

    /**
     * Starts one upload per media item without waiting for the others. Images go straight to
     * uploadPicture with their compressed path; videos are compressed first and uploaded from the
     * compressed file. Completion is counted in uploadPicture, so the order in which uploads
     * finish does not matter. picUrls is local to this send and shared by all its callbacks, while
     * the count and the video list are reset here so a second send starts from zero.
     */
    private void uploadMedias(String content,String money,String time){
         List<String> picUrls = new ArrayList<>();
         uploadedCount = 0;
         uploadedVideoUrls = new ArrayList<>();
         this.showLoading(context);
        for(int i=0;i<mediaList.size();i++){
            LocalMedia currLocalMedia = mediaList.get(i);
            String mimeType = currLocalMedia.getMimeType();
            // Classified by substring of the MIME type, so "image/jpeg" counts as an image and
            // "video/mp4" as a video.
            boolean isImage = mimeType.contains("image");
            boolean isVideo = mimeType.contains("video");

            if(isImage){
                    uploadPicture(content,money,time,picUrls,currLocalMedia.getCompressPath(),0);
            }else if(isVideo){
                    //先压缩视频，压缩成功后再上传
                   String videoPathFrom =   SdkVersionUtils.checkedAndroid_Q() ? currLocalMedia.getAndroidQToPath() : currLocalMedia.getPath();
                    // Formatted with the device locale. For an item at index 1 compressed at
                    // 14:05:09, the target ends in "_140509_1.mp4".
                    SimpleDateFormat dfDate = new SimpleDateFormat("yyyyMMdd_HHmmss", getCurrentLocale());
                    String fileName = dfDate.format(new Date());
                    // The name has seconds resolution, so the media index is appended to keep
                    // the target paths of one send distinct.
                    String videoPathTo = this.downloadPath + File.separator +"VID_"+  fileName + "_" + i + ".mp4";
                    // onStart shows the loading indicator and onSuccess dismisses it, after which
                    // uploadPicture shows it again. onFail only dismisses it, and no upload is
                    // started for that file.
                    VideoCompress.CompressListener compressListener = new VideoCompress.CompressListener() {
                        @Override
                        public void onStart() {
                            showLoading(context);
                        }

                        @Override
                        public void onSuccess() {
                            dismissLoading();
                            uploadPicture(content,money,time,picUrls,videoPathTo,1);
                        }

                        @Override
                        public void onFail() {
                            dismissLoading();
                        }

                        @Override
                        public void onProgress(float percent) {

                        }
                    };
                    VideoCompress.compressVideoMedium(videoPathFrom,videoPathTo,compressListener);

            }

        }


    }
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        public void onReceive(Context receiverContext, Intent intent) {

                // The receiver is registered for this single action, so the switch has one case.
                String mAction = intent.getAction();
                // 删除图片的回调
                switch (mAction) {
                    case "com.luck.picture.lib.action.delete_preview_position":
                        Bundle extras = intent.getExtras();
                        int position = extras.getInt("position");
                        // Shows the index being removed in a toast before the list is changed.
                        SafeToastUtils.showShortToast(receiverContext, "delete image index:" + position);
                        // Only positions below the adapter's item count are removed. The entry
                        // leaves the shared mediaList, and the adapter is told of that single
                        // removal so the grid animates it.
                        if (position < imageAdapter.getItemCount()) {
                            mediaList.remove(position);
                            imageAdapter.notifyItemRemoved(position);
                        }
                        break;
              }
        }
    };



    //获取当前设备所在的区域和语言信息
    private Locale getCurrentLocale(){
        // On API 24 and later the first entry of the configuration's locale list is used; earlier
        // versions read the single locale field. The result only formats the date in compressed
        // video file names.
        Configuration config = getResources().getConfiguration();
        if(Build.VERSION.SDK_INT >= 24){
            return getLocaleApi24(config);
        }else{
            return getLocaleLegacy(config);
        }
    }

    @TargetApi(value = 24)
    public static Locale getLocaleApi24(Configuration config){
        LocaleList localeList = config.getLocales();
        return localeList.get(0);
    }

    public static Locale getLocaleLegacy(Configuration config){
        // Reads the configuration's single locale field; used on API levels below 24.
        return config.locale;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 188:// 图片、视频、音频选择结果回调
                    // Replaces the whole list with the picker result instead of appending to it.
                    // Later reads in uploadMedias, uploadPicture and deleteReceiver see this new
                    // list, because they go through the field.
                    mediaList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : mediaList) {
                        Log.i(TAG, "压缩::" + media.getCompressPath());
                        Log.i(TAG, "原图::" + media.getPath());
                        Log.i(TAG, "裁剪::" + media.getCutPath());
                        Log.i(TAG, "是否开启原图::" + media.isOriginal());
                        Log.i(TAG, "原图路径::" + media.getOriginalPath());
                        Log.i(TAG, "Android Q 特有Path::" + media.getAndroidQToPath());
                    }
                    // The new list object is handed to the adapter and the grid is redrawn in
                    // full.
                    imageAdapter.setList(mediaList);
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        }else if(resultCode == 99){
            finish();
        }
    }

    @Override
    public void onClick(View view) {
       int viewId =  view.getId();
       switch(viewId) {
           case R.id.tv_money0:
              setTimeVisible(false);
              this.updateMoneySelection(view,false);
              selectedMoney = "0";
              break;
           case R.id.tv_money1:
               this.updateMoneySelection(view,false);
               setTimeVisible(true);
               selectedMoney = "1";
              break;
           case R.id.tv_money2:
               this.updateMoneySelection(view,false);
               setTimeVisible(true);
               selectedMoney = "2";
               break;
           case R.id.tv_money5:
               this.updateMoneySelection(view,false);
               setTimeVisible(true);
               selectedMoney = "5";
               break;
           case R.id.tv_time1:
               selectedTime = "24h";
               this.updateTimeSelection(view,false);
               break;
           case R.id.tv_time2:
               selectedTime = "12h";
               this.updateTimeSelection(view,false);
               break;
           case R.id.tv_time3:
               selectedTime = "4h";
               this.updateTimeSelection(view,false);
              break;
           case R.id.tv_time4:
               selectedTime = "2h";
               this.updateTimeSelection(view,false);
              break;
           case R.id.btn_send:
                 //防止连续点击
               boolean rapidCall = RapidCallGuard.isRapidRepeat();
               if(rapidCall){
                   ToastUtils.showToast(context,"请勿连续点击提问!");
                   return;
               }
               // Checks run in the order content, category, then amount, and the first that fails
               // shows its toast and stops the send.
               String questionContent = this.questionEdit.getText().toString();
               boolean hasMedia = this.mediaList.size() > 0;//是否有媒体
               if(StringUtils2.isEmpty(questionContent)){
                   ToastUtils.showToast(context,"请输入问题内容!");
                   return;
               }
               if(this.categoryId == -1){
                   ToastUtils.showToast(context,"请选择问题分类!");
                   return;
               }
               // Parsing here means the Integer.parseInt in submitQuestion cannot fail. An empty
               // string left by focusing the empty custom field, or text such as "abc", stops the
               // send here.
               try {
                   Integer.parseInt(selectedMoney);
               } catch (NumberFormatException e) {
                   ToastUtils.showToast(context,"请输入正确的悬赏金额!");
                   return;
               }
              //如果自定义时间不为空，则提交的时间使用自定义的时间
              String customTime = this.customTimeEdit.getText().toString().trim();
              // A non-empty custom time replaces selectedTime, whether or not the time row is
              // shown, and it stays in the field after the send.
              if(!"".equals(customTime)){
                  selectedTime = customTime;
              }
               // With media, submission happens later from uploadPicture once every upload is
               // counted; without media it happens now, with mediaType -1.
               if(hasMedia){
                   //执行上传工作,上传媒体文件
                   this.uploadMedias(questionContent,selectedMoney,selectedTime);
               }else{
                   this.submitQuestion(questionContent,null,-1,selectedMoney,selectedTime);
               }

               break;
           default:
                break;
       }
    }

    /*
    提交问题
    @param  urls
    @param  mediaType 媒体的类别 -1 没有媒体 ，0 图片 ， 1视频
     */
    private void submitQuestion(String content,List<String> urls,int mediaType,String money,String time){
        // With null urls, both media fields are sent empty. With type 0 the urls are image
        // addresses and the video field comes from uploadedVideoUrls; any other type treats the
        // urls as videos. For example, two images and one video give urlImgs "u1,u2" and urlVideos
        // "v1".
        String urlImgs = "";
        String urlVideos = "";
        if(urls != null){
            if(mediaType == 0){
                urlImgs = joinWithComma(urls);
                urlVideos = joinWithComma(uploadedVideoUrls);
            }else{
                urlVideos = joinWithComma(urls);
                urlImgs = "";
            }
        }

        //如果money 大于0 ，则跳转到一个结算页面完成支付
        int moneyValue = Integer.parseInt(money);
        // A positive reward starts SettleAccountActivity with every field as a string extra, the
        // category id included as text, using request code 99. Any other value is posted from
        // here.
        if(moneyValue > 0){
            //需要结算的页面
            Intent intent = new Intent(context,SettleAccountActivity.class);
            intent.putExtra("money",money);
            intent.putExtra("time",time);
            intent.putExtra("content",content);
            intent.putExtra("type",String.valueOf(categoryId));
            intent.putExtra("img",urlImgs);
            intent.putExtra("video",urlVideos);
            startActivityForResult(intent,99);
        }else{
            showLoading(context);
            JsonRequest2<SendQuestionBean> request = new JsonRequest2<>(SendQuestionBean.class);
            // The uid and token come from UserInfoCache at the time of sending; the empty strings
            // are passed as they stand.
            RequestParams params = ApiRequests.buildQuestionPostParams(
                    UserInfoCache.getInstance().getUid(),
                    UserInfoCache.getInstance().getUserToken(),
                    "", money, "", time, content, String.valueOf(categoryId), urlImgs, urlVideos);
            request.addAuthParams(params);
            request.setCallback(new BaseRequest.OnResultListener() {
                @Override
                public void onRequestDone(BaseRequest request) {
                    dismissLoading();
                    // A result code of 1 toasts the server message and closes the screen. Any
                    // other outcome only toasts, leaving the form filled so the user can send
                    // again.
                    if (request.httpStatus == 200) {
                        if (request.resultCode == 1) {
                            SendQuestionBean bean = (SendQuestionBean) request.data;
                            SafeToastUtils.showShortToast(context, request.resultMsg);
                            finish();
                        } else {
                            SafeToastUtils.showShortToast(context, request.resultMsg);
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, request.statusMessage);
                    }
                }
            });
            request.requestWithParams(RequestCodes.submitRequest);
        }
    }


    //上传图片或视频，将返回的地址添加到picUrls中，全部上传完成后提交问题
    private void uploadPicture(String content, String money, String time, List<String> picUrls, String picturePath,int type){
        // Each upload shows the loading indicator. It is dismissed when the last upload succeeds
        // or when any response fails.
        this.showLoading(this.context);
        JsonRequest2<PictureUploadBean> uploadRequest = new JsonRequest2<>(PictureUploadBean.class);
        RequestParams upParams = ApiRequests.buildFileUploadParams(
                UserInfoCache.getInstance().getUid(),
                UserInfoCache.getInstance().getUserToken(), picturePath);
        uploadRequest.addAuthParams(upParams);
        uploadRequest.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        // Counted only on success. A failed response toasts and leaves the count
                        // below the media size, so that send never reaches submitQuestion.
                        uploadedCount ++;
                        PictureUploadBean uploadRsp = (PictureUploadBean) request.data;
                        // Only the first entry of url_key is read for each uploaded file.
                        PictureUploadBean.UrlKeyBean uploadInfo = uploadRsp.url_key.get(0);
                        String url = uploadInfo.url;
                        // Type 1 marks a compressed video, so its address goes to
                        // uploadedVideoUrls; images go to the shared picUrls.
                        if(type == 1){
                            uploadedVideoUrls.add(url);
                        }else{
                            picUrls.add(url);
                        }
                        // Compared with the current mediaList size. With one image and one video,
                        // the submit fires from whichever upload finishes second.
                        if(uploadedCount == mediaList.size()){
                            dismissLoading();
                            // Image URLs are passed as type 0; video URLs are collected
                            // separately in uploadedVideoUrls.
                            submitQuestion(content,picUrls,0,money,time);
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                        dismissLoading();
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                    dismissLoading();
                }
            }
        });
        uploadRequest.requestWithParams(RequestCodes.uploadRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews runs first because loadData writes into questionEdit and bindListeners
        // attaches to the views that initViews looks up.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home_ask_send_activity);
        this.initViews();  //子view的初始化工作，包括Picture 的初始化
        this.loadData();
        this.bindListeners();
        this.title = "提问";
        this.setTitle2(this.title);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the preview delete receiver registered in initViews, with the same action
        // string.
        super.onDestroy();
        if (deleteReceiver != null) {
            BroadcastManager.getInstance(HomeAskSendActivity.this)
                    .unregisterReceiver(deleteReceiver, "com.luck.picture.lib.action.delete_preview_position");
        }
    }
}
