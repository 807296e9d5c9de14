/*
 * Runs a one-to-one chat screen with the user whose uid arrives in the launch extras. It loads the
 * history, sends text and images, and offers a report menu. History is fetched with
 * loadChatHistory: an id of 0 builds the list and a fresh ChatListAdapter, and any other id
 * appends through appendMessages only the rows newer than the last shown message. Sending text, or
 * an uploaded image's URL, goes through sendMessage, whose success triggers the same incremental
 * fetch. A Timer repeats that fetch every ten seconds on the main thread; it is cancelled in
 * onStop and rebuilt in onRestart, and all these paths share chatMessages.
 */
package com.he.joint.activity.other;

import com.loopj.android.http.RequestParams;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.adapter.question.ChatListAdapter;
import com.he.joint.bean.response.PersonChatBean;
import com.he.joint.bean.response.PictureUploadBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.ImageClickListener;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.dialog.OptionDialog;
import com.he.joint.dialog.ReportAppreciateBottomSheetDialog;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.pictureselect.PictureSelectConfig;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import id.zelory.compressor.Compressor;
import org.kymjs.chat.bean.Message;
import org.kymjs.chat.widget.KJChatKeyboard;
import org.kymjs.kjframe.KJActivity;

public class PersonChatActivity extends KJActivity {

    /**
     * Messages in display order, and the same list object the adapter is given. The last element's
     * id is the cursor for every incremental fetch.
     */
    List<Message> chatMessages = new ArrayList<>();
    private ChatListAdapter chatAdapter;
    private ListView chatListView;
    private KJChatKeyboard chatKeyboard;
    private ImageView backButton, aboutImage;
    private TextView titleView;
    private String personalUid;
    private String personalName;
    /**
     * Created lazily by startPolling and set to null in onStop, so a returning screen gets a new
     * Timer; a cancelled java.util.Timer cannot schedule new tasks.
     */
    private Timer refreshTimer;
    /**
     * Bound to the main looper, so work from timer ticks, which run on the Timer's own thread,
     * touches the list and the adapter only on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Schedules a fetch with no initial delay and then every 10000 ms. A tick does nothing until
     * at least one message is shown and the last message has an id, so polling never does the
     * first full load itself.
     */
    private void startPolling() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }

        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (chatMessages.size() > 0 && mainHandler != null) {
                    // The last message is read inside the posted runnable rather than on the timer
                    // thread, so it includes rows appended since the tick fired.
                    mainHandler.post(() -> {
                        Message lastMessage = chatMessages.get(chatMessages.size() - 1);
                        if (lastMessage.getId() != null) {
                            loadChatHistory(lastMessage.getId());
                            Log.d("PersonChatActivity", "定时拉取数据");
                        }

                    });
                }
            }
        }, 0, 10000); // 每10秒重复一次
    }
    /**
     * Requests the messages between the cached uid and personalUid that come after the given id.
     * Id 0 is the initial load (appendMessages mode 1); any other id, e.g. 57, is an incremental
     * load (mode 2). A null list with resultCode 1 is ignored silently, while other failures show
     * the server message or the HTTP status message.
     */
    private void loadChatHistory(final Long id) {
        JsonRequest2<List<PersonChatBean>> request = new JsonRequest2(PersonChatBean.class, true);
        request.setCallback(new BaseRequest.OnResultListener<List<PersonChatBean>>() {
            @Override
            public void onRequestDone(BaseRequest<List<PersonChatBean>> response) {
                if (response.httpStatus == 200) {
                    if (response.resultCode == 1) {
                        List<PersonChatBean> list = response.data;
                        if (list == null) {
                            return;
                        }
                        // Compared as text, so a boxed 0L matches "0"; a null id becomes "null"
                        // and takes the append path.
                        if ("0".equals(String.valueOf(id))) {
                            appendMessages(list,1);
                        } else {
                            appendMessages(list,2);
                        }

                    } else {
                        SafeToastUtils.showShortToast(PersonChatActivity.this, response.resultMsg);

                    }
                } else {
                    SafeToastUtils.showShortToast(PersonChatActivity.this, response.statusMessage);

                }
            }
        });
        request.requestUrl(ApiRequests.buildMessageListUrl(UserInfoCache.getInstance().getUid(), personalUid, String.valueOf(id)));
    }

    /**
     * Image rows open ViewBigImageActivity with a one-element list holding that message's content,
     * which for image messages is the uploaded URL, so the index is 0. Text and face taps do
     * nothing.
     */
    private ImageClickListener createImageListener() {
        return new ImageClickListener() {

            @Override
            public void onImageClick(int position) {

                List<String> list = new ArrayList<>();
                list.add(chatMessages.get(position).getContent());

                Bundle mBundle = new Bundle();
                mBundle.putSerializable("data", (Serializable) list);
                mBundle.putString("title", "");
                mBundle.putInt("index", 0);
                ActivityNavigator.startActivity(PersonChatActivity.this, ViewBigImageActivity.class, mBundle);
            }

            @Override
            public void onTextClick(int position) {
            }

            @Override
            public void onFaceClick(int position) {
            }
        };
    }

    /**
     * Tapping the list collapses the input panel and the soft keyboard. Returning false leaves the
     * event to the ListView, so scrolling still works.
     */
    private View.OnTouchListener createTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chatKeyboard.hideLayout();
                chatKeyboard.hideKeyboard(aty);
                return false;
            }
        };
    }

    /**
     * Built on first use and reused for every later tap on the about icon.
     */
    private ReportAppreciateBottomSheetDialog menuDialog;

    private OptionDialog reportDialog;
    /**
     * Filled asynchronously by loadReportReasons and stays null if that request fails.
     */
    private ArrayList<String> reportReasons;

    /**
     * Fetches the report reasons once, at start-up. A 200 response whose resultCode is not 1
     * leaves reportReasons null and shows no message.
     */
    private void loadReportReasons() {
        JsonRequest2<ArrayList<String>> request = new JsonRequest2(String.class, true, "String");
        request.setCallback(new BaseRequest.OnResultListener<ArrayList<String>>() {
            @Override
            public void onRequestDone(BaseRequest<ArrayList<String>> response) {
                if (response.httpStatus == 200) {

                    if (response.resultCode == 1) {
                        reportReasons = response.data;
                    }

                } else {
                    SafeToastUtils.showShortToast(PersonChatActivity.this, response.statusMessage);
                }

            }
        });
        request.requestUrl(ApiRequests.buildTokenUrl());

    }

    /**
     * Posts the chosen reason against personalUid with the fixed "聊天" tag. Any 200 response shows
     * resultMsg whatever its resultCode, so the user sees the server's answer for both acceptance
     * and refusal.
     */
    private void sendReport(String report) {

        JsonRequest2 request = new JsonRequest2<String>(null);
        request.setCallback(new BaseRequest.OnResultListener<String>() {
            @Override
            public void onRequestDone(BaseRequest<String> response) {
                if (response.httpStatus == 200) {

                    Toast.makeText(PersonChatActivity.this, response.resultMsg, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(PersonChatActivity.this, response.statusMessage, Toast.LENGTH_SHORT).show();

                }

            }
        });
        request.requestUrl(ApiRequests.buildContentPostUrl(report, personalUid, "聊天"));

    }

    /**
     * The report dialog is created on the first report tap that finds the reasons loaded. After
     * that it keeps the list it was given, even if reportReasons is replaced later. The share and
     * attention callbacks are empty.
     */
    private void showMenuDialog() {

        if (menuDialog == null) {
            menuDialog = new ReportAppreciateBottomSheetDialog();

            menuDialog.listener = new ReportAppreciateBottomSheetDialog.ReportActionListener() {
                @Override
                public void onShare() {

                }

                @Override
                public void onReport() {
                    if (reportDialog == null) {
                        // 举报原因尚未加载成功时不弹出对话框
                        if (reportReasons == null) {
                            return;
                        }
                        reportDialog = new OptionDialog(PersonChatActivity.this, reportReasons);

                        reportDialog.selectListener = new OptionDialog.OptionSelectListener() {
                            @Override
                            public void onOptionSelected(String option) {

                                sendReport(option);
                            }
                        };
                    }

                    reportDialog.show();

                }

                @Override
                public void onAttention() {

                }
            };

        }
        menuDialog.show(getSupportFragmentManager(), "BottomMenuFragmentDialog");
    }

    /**
     * If write-storage permission is held, the picture library's cache directory is cleared each
     * time the screen starts. Otherwise the permission is requested with code 1 and the cache is
     * left as it is.
     */
    private void setupTopBar() {
        if (PermissionChecker
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//检查权限
            PictureFileUtils.deleteAllCacheDirFile(this);
        } else {
            PermissionChecker.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * Sent text goes out as message type "0" and emoji are appended to the edit box. Function
     * index 0 opens the system gallery, index 1 opens the camera selector, and any other index is
     * ignored.
     */
    private void setupKeyboard() {
        chatKeyboard.setOnOperationListener(new org.kymjs.chat.OnOperationListener() {


            @Override
            public void send(String content) {
                sendMessage(content, "0");

            }

            @Override
            public void selectedEmoji(org.kymjs.chat.bean.Emojicon item) {
                chatKeyboard.getEditTextBox().append(item.getValue());
            }

            @Override
            public void selectedBackSpace(org.kymjs.chat.bean.Emojicon item) {
                org.kymjs.chat.emoji.DisplayRules.backspace(chatKeyboard.getEditTextBox());
            }

            @Override
            public void selectedFunction(int index) {
                switch (index) {
                    case 0:
                        pickImage();
                        break;
                    case 1:
                        openPictureSelector();
                        break;

                }
            }

            @Override
            public void selectedFace(org.kymjs.chat.bean.Faceicon item) {
            }


        });

        List<String> facelist = new ArrayList<String>();
        File f = new File("");
        if (f.isDirectory()) {
            for (File file : f.listFiles()) {
                if (!file.isHidden()) {
                    facelist.add(file.getAbsolutePath());
                }
            }
        }

        chatKeyboard.setFaceData(facelist);

        // Attached here, after chatKeyboard has been found in initWidget, because the listener
        // calls into it.
        chatListView.setOnTouchListener(createTouchListener());
    }

    /**
     * type is "0" for typed text and "1" for an uploaded image URL. On success the new row is not
     * added locally: it arrives through a fetch after the last shown id, or through a full load
     * from 0 when nothing is shown yet, so the rows on screen carry server ids.
     */
    private void sendMessage(String content, String type) {

        JsonRequest2 request = new JsonRequest2<String>(null);
        request.setCallback(new BaseRequest.OnResultListener<String>() {
            @Override
            public void onRequestDone(BaseRequest<String> response) {
                if (response.httpStatus == 200) {
                    if (response.resultCode == 1) {
                        if (chatMessages.size() > 0) {
                            Message lastMessage = chatMessages.get(chatMessages.size() - 1);
                            if (lastMessage.getId() != null) {
                                loadChatHistory(lastMessage.getId());

                            }
                        } else {
                            loadChatHistory(0L);
                        }

                    } else {
                        SafeToastUtils.showShortToast(PersonChatActivity.this, response.resultMsg);

                    }

                } else {
                    SafeToastUtils.showShortToast(PersonChatActivity.this, response.statusMessage);

                }

            }
        });
        request.requestUrl(ApiRequests.buildMessageUrl(UserInfoCache.getInstance().getUid(), personalUid, content, type));

    }

    /**
     * Mode 1 adds every row and installs a new adapter over chatMessages. Any other mode needs
     * chatAdapter to exist already, which the first load from id 0 provides; it adds only the new
     * rows and scrolls to the bottom. Server type 0 becomes Message kind 3, type 1 becomes kind 1
     * and any other type becomes kind 4.
     */
    private void appendMessages(List<PersonChatBean> messages,int type) {

        if (messages == null) {
            return;
        }
        // Rows already shown (server id not above the current last row) are skipped on appends.
        Long shownId = null;
        if (type != 1 && chatMessages.size() > 0) {
            shownId = chatMessages.get(chatMessages.size() - 1).getId();
        }
        for (int i = 0; i < messages.size(); i++) {
            PersonChatBean chatBean = messages.get(i);
            // For example, with last shown id 42 and a response holding ids 40 to 45, rows 40, 41
            // and 42 are skipped and 43, 44 and 45 are added. Overlapping replies from polling and
            // from sendMessage therefore do not repeat rows.
            if (shownId != null && (long) chatBean.id <= shownId) {
                continue;
            }

            boolean isMe;

            // Compared as text, so the cached uid must have the same decimal form as the server's
            // uid for a row to count as the user's own.
            if (UserInfoCache.getInstance().getUid().equals(String.valueOf(chatBean.uid))) {
                isMe = true;
            } else {
                isMe = false;
            }
            Message message;
            if (chatBean.type == 0) {
                message = new Message(3, 1, "\ue415", chatBean.avatar, "Jerry", chatBean.to_avatar, chatBean.content, isMe, Boolean.TRUE, chatBean.createtime_text);
            } else if (chatBean.type == 1) {
                message = new Message(1, 1, "\ue415", chatBean.avatar, "Jerry", chatBean.to_avatar, chatBean.content, isMe, Boolean.TRUE, chatBean.createtime_text);
            } else {
                message = new Message(4, 1, "\ue415", chatBean.avatar, "Jerry", chatBean.to_avatar, chatBean.content, isMe, Boolean.TRUE, chatBean.createtime_text);
            }
            // The server id is stored on each message so that the last one can serve as the cursor
            // for the next fetch.
            message.setId((long) chatBean.id);
            chatMessages.add(message);
        }
        if(type==1){
            chatAdapter = new ChatListAdapter(this, chatMessages, createImageListener());
            chatListView.setAdapter(chatAdapter);
        }else {
            chatAdapter.setMessages(chatMessages);
            // Scrolls to the last row so that newly fetched messages are in view.
            chatListView.setSelection(chatAdapter.getCount() - 1);
        }

    }

    /**
     * The launch intent must carry extras with personalUid, while personalName is optional; with
     * no extras at all, getString is called on null. Polling starts last and stays idle until the
     * first load has put rows into chatMessages. The about icon sends logged-out users to
     * LoginActivity instead of opening the report menu.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        backButton = (ImageView) findViewById(R.id.topNavBarLeftBack);
        chatKeyboard = (KJChatKeyboard) findViewById(R.id.chat_msg_input_box);
        chatListView = (ListView) findViewById(R.id.chat_listview);
        titleView = (TextView) findViewById(R.id.tv_title);
        aboutImage = (ImageView) findViewById(R.id.img_about);
        chatListView.setSelector(android.R.color.transparent);
        Bundle mBundle = getIntent().getExtras();
        personalName = mBundle.getString("personalName");
        personalUid = mBundle.getString("personalUid");
        if (personalName != null) titleView.setText(personalName);

        setupKeyboard();
        loadChatHistory(0L);
        setupTopBar();
        loadReportReasons();
        startPolling();
        aboutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(PersonChatActivity.this, LoginActivity.class);
                } else {
                    showMenuDialog();
                }

            }
        });


    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_chat_lib);
    }

    // 选取图片
    private void pickImage() {
        // Both branches use request code 1, which onActivityResult turns into a file, compresses
        // and uploads. Below KitKat a generic GET_CONTENT chooser is used; from KitKat on,
        // ACTION_PICK over external-storage images is used.
        if (Build.VERSION.SDK_INT
                < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
        }
    }


    /**
     * 打开图片选择器
     */
    private void openPictureSelector() {
        PictureSelectionModel model;
        // Opens the picture library in camera mode for all media types.
        model = PictureSelector.create(PersonChatActivity.this)
                .openCamera(PictureMimeType.ofAll());
        model.z(R.style.picture_WeChat_style);
        model.m(PictureSelectConfig.createEngine());
        model.n(1);
        model.p(1);
        model.w(2);
        model.t(true);
        model.u(true);
        model.h(true);
        model.a(true);
        model.b(60);
        model.e(160, 160);
        model.f(true);
        model.s(false);
        model.c(90);
        model.q(100);
        model.d(188);

    }

    /**
     * Uploads the file with the user's uid and token to UPLOAD_URL, then sends the first url_key
     * entry of the reply as an image message (type "1"). A failed upload only shows a toast, and
     * no message is sent.
     */
    private void uploadImageAndSend(File file) {

        JsonRequest2<PictureUploadBean> request = new JsonRequest2<>(PictureUploadBean.class);
        RequestParams textParams = ApiRequests.buildAudioUploadParams(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), file);
        request.addAuthParams(textParams);
        request.setCallback(new BaseRequest.OnResultListener<PictureUploadBean>() {
            @Override
            public void onRequestDone(BaseRequest<PictureUploadBean> response) {
                if (response.httpStatus == 200) {

                    if (response.resultCode == 1) {
                        PictureUploadBean bean = response.data;
                        String url = bean.url_key.get(0).url;
                        sendMessage(url, "1");
                    } else {
                        SafeToastUtils.showShortToast(PersonChatActivity.this, response.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(PersonChatActivity.this, response.statusMessage);
                }

            }
        });
        request.requestWithParams(RequestCodes.UPLOAD_URL);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mData) {
        super.onActivityResult(requestCode, resultCode, mData);
        // A cancelled picker returns a code other than RESULT_OK and is ignored here, so mData is
        // only read for successful results.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 1:
                // 如果是直接从相册获取
                Uri uri = mData.getData();
                if (uri != null) {
                    try {
                        // The content URI is turned into a real file and compressed before upload.
                        // Any failure in these steps is only printed, and the picked image is
                        // dropped.
                        File output = org.kymjs.kjframe.utils.FileUtils.uri2File(aty, uri);
                        File file = Compressor.getDefault(PersonChatActivity.this).compressToFile(output);
                        uploadImageAndSend(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 188: {
                // Only the first selected item is used, and its compressed path is uploaded rather
                // than the original file.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(mData);
                String img = selectList.get(0).getCompressPath();
                uploadImageAndSend(new File(img));
            }
            break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops fetch runnables the timer has already posted, so none of them run after the
        // activity is destroyed.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open input panel and consumes the key; only a second press leaves
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && chatKeyboard.isShow()) {
            chatKeyboard.hideLayout();
            return true;
        }
        return super.onKeyDown(keyCode, event);


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Recreates the timer that onStop cancelled when the user comes back to the screen.
        startPolling();
    }

    /**
     * Stops polling whenever the screen is hidden. Setting the field to null lets startPolling
     * build a fresh Timer.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }


}
