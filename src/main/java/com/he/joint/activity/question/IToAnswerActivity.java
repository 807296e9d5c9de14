/*
 * Screen for posting an answer to a question: it shows the question passed in the launch intent,
 * lets the user pick images into a four-column grid, and sends the typed text with or without
 * media. With no media, send goes straight to submitAnswer. Otherwise sendAnswer starts one upload
 * per selected item, compressing videos first, and each upload callback adds its URL to a shared
 * list and counter. When the count reaches selectList.size(), submitAnswer posts the text with the
 * joined URLs. A broadcast receiver registered during setup keeps selectList in step with
 * deletions made from the library's preview and is unregistered in onDestroy.
 */
package com.he.joint.activity.question;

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
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.PictureUploadBean;
import com.he.joint.bean.response.QuestionDetailBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.RapidCallGuard;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.he.joint.utils.pictureselect.FullyGridLayoutManager;
import com.he.joint.utils.pictureselect.PictureSelectConfig;
import com.he.joint.utils.pictureselect.adapter.GridImageAdapter;
import com.he.joint.view.RoundImageView;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemNotBothDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.vincent.videocompressor.VideoCompress;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IToAnswerActivity extends BaseActivity {

    private static final String TAG = IToAnswerActivity.class.getSimpleName();

    private TextView cancelButton;
    private RoundImageView headImage;
    private TextView nameView, timeView;
    private TextView contentView;
    private EditText editContent;

    private TextView sendButton;

    private RecyclerView recyclerView;
    private GridImageAdapter imageAdapter;
    private QuestionDetailBean questionDetail;

    /**
     * Current selection, shared by the grid adapter, the gallery request and the upload loop;
     * onActivityResult replaces it with a new list, so the adapter must be handed it again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * The same limit is given to both the grid adapter and the gallery model, so both use one cap
     * of 9 items.
     */
    private int maxSelectNum = 9;

    /**
     * Evaluated once when the activity is constructed; sendAnswer builds compressed video file
     * names inside this public Downloads folder.
     */
    private String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /**
     * Counts successful uploads for the current send only; sendAnswer resets it to 0 before
     * starting a new round.
     */
    private int uploadedCount = 0;
    /**
     * Holds the URLs of uploaded videos apart from image URLs; submitAnswer reads it only when
     * uploadType is 0.
     */
    private List<String> uploadedVideoUrls = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_i_to_answer);

        setTitle2("我来回答");

        // The launching intent must carry extras holding a serialized QuestionDetailBean under
        // "question_detail"; getExtras() is dereferenced directly.
        questionDetail = (QuestionDetailBean) getIntent().getExtras().getSerializable("question_detail");


        // initViews must run first: initPictureSelector uses recyclerView and the header views,
        // and initClickListeners uses the two buttons.
        initViews();

        initPictureSelector();

        initClickListeners();
    }

    private void initClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 防重复提交
                if (RapidCallGuard.isRapidRepeat()) {
                    ToastUtils.showToast(context, "请勿连续点击提交!");
                    return;
                }


                // The text is required even when media is selected; an empty answer stops here
                // before any upload starts.
                String desc = editContent.getText().toString();
                if (StringUtils2.isEmpty(desc)) {
                    ToastUtils.showToast(context, "请输入回答内容!");
                    return;
                }

                // With media selected, submission waits for the uploads. Otherwise a null list and
                // type -1 make submitAnswer send empty image and video fields.
                if (selectList.size() > 0) {
                    sendAnswer(desc);
                } else {
                    submitAnswer(desc, null, -1);
                }
            }
        });
    }

    private void initViews() {

        headImage = (RoundImageView) findViewById(R.id.round_head_img);
        nameView = (TextView) findViewById(R.id.tv_question_detail_name);
        timeView = (TextView) findViewById(R.id.tv_question_detail_time);
        contentView = (TextView) findViewById(R.id.tv_question_detail_content);
        editContent = (EditText) findViewById(R.id.edit_content);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        sendButton = (TextView) findViewById(R.id.btn_send);
    }

    private void initPictureSelector() {

        // Four columns, matching the span count of 4 in the spacing decoration below; the 8dp gap
        // is converted to pixels for this screen.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, ScreenUtils.dip2px(this, 8.0F), true, false));
        imageAdapter = new GridImageAdapter(this, onAddPicClickListener);
        imageAdapter.setList(selectList);
        imageAdapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(imageAdapter);


        // 有存储权限时直接处理，否则申请权限
        if (com.luck.picture.lib.permissions.PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteAllCacheDirFile(this);
        } else {
            com.luck.picture.lib.permissions.PermissionChecker.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {

                // The tapped position indexes selectList directly, so the preview opens the
                // matching item. The type code picks video or audio playback, and any other code
                // falls through to the image preview.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getMimeType();
                    switch (PictureMimeType.isPictureType(pictureType)) {
                        case 2:
                            // 预览视频
                            PictureSelector.create(IToAnswerActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(IToAnswerActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            // 图片预览
                            PictureSelectionModel previewModel = PictureSelector
                                    .create(IToAnswerActivity.this)
                                    .themeStyle(R.style.picture_WeChat_style);
                            previewModel.x(1);
                            previewModel.j(true);
                            previewModel.m(PictureSelectConfig.createEngine());
                            previewModel.r(position, selectList);
                            break;
                    }
                }
            }
        });

        // The header fields are filled only when a question detail was passed, so a missing bean
        // leaves the header views as the layout sets them.
        if (questionDetail != null) {
            ImageLoader.getInstance().displayImage(questionDetail.ask_picture, headImage, AppManager.imageOptions);
            nameView.setText(questionDetail.ask_name);
            timeView.setText(questionDetail.create_at);
            contentView.setText(questionDetail.content);
        }

        // The action string here must match the one in onReceive and in onDestroy, or deletions go
        // unseen or the receiver stays registered.
        com.luck.picture.lib.broadcast.BroadcastManager.getInstance(this).registerReceiver(deleteReceiver,
                "com.luck.picture.lib.action.delete_preview_position");
    }

    /**
     * Called by the adapter when its add tile is tapped. It opens the gallery for images only,
     * then sets options on the model one call at a time. maxSelectNum and the current selectList
     * are passed in, and the last call passes 188, the same number onActivityResult switches on.
     */
    private GridImageAdapter.OnAddPictureListener onAddPicClickListener = new GridImageAdapter.OnAddPictureListener() {
        @Override
        public void onAddPicture() {
            PictureSelectionModel selectionModel = PictureSelector.create(IToAnswerActivity.this).openGallery(PictureMimeType.ofImage());
            selectionModel.m(PictureSelectConfig.createEngine());
            selectionModel.z(R.style.picture_WeChat_style);
            selectionModel.k(true);
            selectionModel.p(1);
            selectionModel.o(1);
            selectionModel.g(4);
            selectionModel.n(maxSelectNum);
            selectionModel.x(1);
            selectionModel.t(true);
            selectionModel.u(false);
            selectionModel.h(true);
            selectionModel.l(true);
            selectionModel.a(true);
            selectionModel.b(80);
            selectionModel.y(true);
            selectionModel.i(false);
            selectionModel.v(selectList);
            selectionModel.c(90);
            selectionModel.q(100);
            selectionModel.d(188);
        }
    };

    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.luck.picture.lib.action.delete_preview_position":
                    // 外部预览删除按钮回调
                    Bundle extras = intent.getExtras();
                    // Bundle.getInt returns 0 when the key is absent. The index is applied only
                    // while it is below the adapter's item count, so an out-of-range index removes
                    // nothing.
                    int position = extras.getInt("position");
                    SafeToastUtils.showShortToast(context, "delete image index:" + position);
                    if (position < imageAdapter.getItemCount()) {
                        selectList.remove(position);
                        imageAdapter.notifyItemRemoved(position);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current selection and grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i(TAG, "压缩::" + media.getCompressPath());
                        Log.i(TAG, "原图::" + media.getPath());
                        Log.i(TAG, "裁剪::" + media.getCutPath());
                        Log.i(TAG, "是否开启原图::" + media.isOriginal());
                        Log.i(TAG, "原图路径::" + media.getOriginalPath());
                        Log.i(TAG, "Android Q 特有Path::" + media.getAndroidQToPath());
                    }
                    // The adapter gets the new list object and a full refresh, since the old
                    // reference no longer matches selectList.
                    imageAdapter.setList(selectList);
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 发表回答
     */
    private void submitAnswer(final String desc, List<String> uploadUrls, int uploadType) {

        // The URL field that is not used is sent as an empty string. An uploadType of 0 fills the
        // image field and the uploaded videos the video field; any other value fills the video field.
        String imageUrl = "", videoUrl = "";
        if (uploadUrls != null) {
            if (uploadType == 0) {
                imageUrl = joinUrls(uploadUrls);
                videoUrl = joinUrls(uploadedVideoUrls);
            } else {
                videoUrl = joinUrls(uploadUrls);
            }
        }


        // The loading indicator stays up until the request callback dismisses it, whatever the
        // outcome.
        showLoading(context);

        // No response type is given, because the callback reads only the HTTP status, result code
        // and messages.
        JsonRequest2 request = new JsonRequest2<>(null);
        request.addAuthParams(ApiRequests.buildAnswerPostParams(UserInfoCache.getInstance().getUid(),
                UserInfoCache.getInstance().getUserToken(), String.valueOf(questionDetail.id), imageUrl, videoUrl, desc));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                // Only HTTP 200 with resultCode 1 counts as success and closes the screen. Any
                // other result shows the server or status message and leaves the activity open, so
                // the user can send again.
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        SafeToastUtils.showShortToast(context, "回答成功");
                        finish();
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.ANSWER_REQUEST);
    }


    private void sendAnswer(String desc) {

        // This list is local to one send and is captured by every upload callback of that send, so
        // URLs from an earlier attempt never mix in.
        List<String> imageUrls = new ArrayList<>();
        // Both counters are reset before any upload starts, because callbacks from this round
        // compare uploadedCount with selectList.size(). Example: 2 images and 1 video produce
        // three successful callbacks, and the third one calls submitAnswer.
        uploadedCount = 0;
        uploadedVideoUrls = new ArrayList<>();
        showLoading(context);
        // One upload request is started for each selected item. Images use the path from
        // media.getCompressPath(); items whose type is neither image nor video are sent with an
        // empty path and type -1.
        for (int index = 0; index < selectList.size(); index++) {

            LocalMedia media = selectList.get(index);
            String mimeType = media.getMimeType();
            String path;
            int mediaType = -1;
            if (mimeType.contains("image")) {
                path = media.getCompressPath();
                mediaType = 0;
            } else if (mimeType.contains("video")) {
                // The compressed video is written to the public Downloads folder under a name
                // stamped to the second with yyyyMMdd_HHmmss, followed by the item's index, so
                // two videos compressed within the same second get different file names.
                String tempDir = downloadPath + File.separator + "VID_"
                        + new SimpleDateFormat("yyyyMMdd_HHmmss", getAppLocale()).format(new Date())
                        + "_" + index + ".mp4";

                // On Android Q and later the source is the media's Android Q path, otherwise its
                // plain path; the compressed copy goes to tempDir.
                path = SdkVersionUtils.checkedAndroid_Q() ? media.getAndroidQToPath() : media.getPath();
                // 压缩视频，成功后上传压缩文件
                VideoCompress.compressVideoMedium(path, tempDir, new VideoCompress.CompressListener() {
                    @Override
                    public void onStart() {
                        showLoading(context);
                    }

                    @Override
                    public void onFail() {
                        // On failure only the loading indicator is dismissed; this video is not
                        // uploaded, so uploadedCount cannot reach the selection size in this
                        // round.
                        dismissLoading();

                    }

                    @Override
                    public void onSuccess() {
                        dismissLoading();
                        // The compressed file in Downloads is uploaded, not the original, with
                        // type 1 so its URL lands in uploadedVideoUrls.
                        uploadImage(desc, imageUrls, tempDir, 1);
                    }

                    @Override
                    public void onProgress(float percent) {
                    }
                });
                mediaType = 1;
                // Skips the shared upload call below, because a video is uploaded only from
                // onSuccess once compression finishes.
                continue;
            } else {
                path = "";
            }

            // Images and other items upload at once, in selection order; their responses may still
            // arrive in any order.
            uploadImage(desc, imageUrls, path, mediaType);
        }

    }

    /**
     * Supplies the date-format locale for video file names: the first entry of the configuration's
     * locale list on API 24 and later, the older single locale field before that.
     */
    private Locale getAppLocale() {
        Configuration config = getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getLocaleApi24(config);
        } else {
            return getLocaleLegacy(config);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getLocaleApi24(Configuration config) {
        return config.getLocales().get(0);
    }

    @SuppressWarnings("deprecation")
    public static Locale getLocaleLegacy(Configuration config) {
        return config.locale;
    }


    private void uploadImage(final String desc, final List<String> imageUrls, String path, final int mediaType) {


        // Each upload shows the loading indicator. A failure dismisses it, and on success it is
        // dismissed only when the last expected upload completes.
        showLoading(context);
        JsonRequest2<PictureUploadBean> request = new JsonRequest2<>(PictureUploadBean.class);
        request.addAuthParams(ApiRequests.buildFileUploadParams(UserInfoCache.getInstance().getUid(),
                UserInfoCache.getInstance().getUserToken(), path));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {

                        uploadedCount++;
                        // Only the first entry of the response's url_key list is used for each
                        // uploaded file.
                        String url = ((PictureUploadBean) request.data).url_key.get(0).url;
                        // URLs are appended as each request returns, so their order follows
                        // completion order, not the order of selectList. Video URLs are kept
                        // apart, so each is sent as what it is.
                        if (mediaType == 1) uploadedVideoUrls.add(url);
                        else imageUrls.add(url);
                        // Every upload callback shares uploadedCount, and the answer is submitted
                        // only once the number of successful uploads equals selectList.size(). A
                        // failed upload never increments the count, so the answer is not
                        // submitted.
                        if (uploadedCount == selectList.size()) {
                            dismissLoading();
                            // Type 0 is passed whenever uploads finish, so image URLs fill the
                            // image field and uploadedVideoUrls fills the video field, even when
                            // one of the two lists is empty.
                            submitAnswer(desc, imageUrls, 0);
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
        request.requestWithParams(RequestCodes.UPLOAD_REQUEST);
    }

    /**
     * 合并图片地址
     */
    public static String joinUrls(List<String> list) {

        // Joins entries with commas and adds none after the last one. Example: ["a","b","c"] gives
        // "a,b,c", a single entry gives just that entry, and a null or empty list gives "".
        StringBuilder stringBuilder = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    stringBuilder.append(list.get(i) + ",");
                } else {
                    stringBuilder.append(list.get(i));
                }
            }
        }

        return stringBuilder.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same action string used at registration in initPictureSelector.
        if (deleteReceiver != null) {
            com.luck.picture.lib.broadcast.BroadcastManager.getInstance(this).unregisterReceiver(deleteReceiver,
                    "com.luck.picture.lib.action.delete_preview_position");
        }
    }

}
