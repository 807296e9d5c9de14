/*
 * Shows one chat thread tied to an answer and keeps it in step with the server. On start it reads
 * the answer and user ids from the launching intent and fetches the full history with max id -1.
 * It then polls every 10 seconds from the id of the last shown message, merging each response into
 * the shared messages list and skipping ids already present. The adapter is built on the first
 * load and refreshed after that, and sending text or an uploaded image triggers the same
 * incremental fetch. The history responses also set the user's role, the report target and whether
 * the input box and menu button show, while polling stops in onStop and restarts in onRestart.
 */
package com.he.joint.activity.question;

import android.Manifest;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.he.joint.R;
import com.he.joint.activity.login.LoginActivity;
import com.he.joint.activity.other.ViewBigImageActivity;
import com.he.joint.adapter.question.ChatListAdapter;
import com.he.joint.bean.response.HistoryChatBean;
import com.he.joint.bean.response.PictureUploadBean;
import com.he.joint.dialog.OptionDialog;
import com.he.joint.dialog.ReportAppreciateBottomSheetDialog;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.ImageClickListener;
import com.he.joint.navigation.RequestCodes;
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

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.kymjs.chat.bean.Message;
import org.kymjs.chat.widget.KJChatKeyboard;
import org.kymjs.kjframe.KJActivity;

/**
 * 聊天页面
 */

public class ChatActivity extends KJActivity {
    /**
     * Timer tasks run on the timer's own thread, so they post their work here to touch views and
     * the list on the main thread; onDestroy clears whatever is still queued.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private ImageView backButton;
    private KJChatKeyboard chatKeyboard;//底部聊天框
    private ListView chatListView;

    /**
     * Ids read from the launching intent; askerUid decides in appendHistory whether the current
     * user is the asker.
     */
    private String answerId;
    private String askerUid;
    private String answerUid;
    /**
     * 1 提问者, 2 回复者
     */
    private String identityType;
    private ChatListAdapter chatAdapter;
    /**
     * 轮询定时器
     */
    private Timer pollTimer;

    /**
     * User a report is sent against, the other party of the chat; it is set together with
     * identityType on each history response.
     */
    private String targetUid;
    private ImageView aboutButton;
    private ReportAppreciateBottomSheetDialog menuDialog;
    private OptionDialog reportDialog;

    /**
     * Stays null until the reason request succeeds, and onReport builds no dialog while it is
     * null.
     */
    private ArrayList<String> reportReasons;
    /**
     * Backing list shared with ChatListAdapter and with image clicks by row position; entries are
     * only appended, and its last id is the cursor for incremental fetches.
     */
    List<Message> messages = new ArrayList<Message>();//消息显示

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_chat_lib);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        backButton = (ImageView) findViewById(R.id.topNavBarLeftBack);//触发返回事件的按钮
        chatKeyboard = (KJChatKeyboard) findViewById(R.id.chat_msg_input_box);//底部聊天框
        chatListView = (ListView) findViewById(R.id.chat_listview);//聊天列表
        aboutButton = (ImageView) findViewById(R.id.img_about);//右上角点击事件的按钮
        // The menu button stays hidden until a history response with q_edit other than 0 shows it.
        aboutButton.setVisibility(View.GONE);
        chatListView.setSelector(android.R.color.transparent);
        // The activity must be started with extras holding answerID, askUid and answerUid;
        // getExtras returns null when there are none, and the next lines would then throw.
        Bundle args = getIntent().getExtras();//获取传过来的参数
        answerId = args.getString("answerID");//回答的编号
        askerUid = args.getString("askUid");//提问问题的用户id
        answerUid = args.getString("answerUid");//回答问题的用户id
        args.getString("questionID");//问题编号
        initChatKeyboard();
        // -1 asks for the whole history; its response creates the adapter that later polls and
        // sends update.
        loadHistory(-1L);//首次加载聊天记录
        initBackButtonAndStorage();//检查存储权限,设置返回按钮
        loadReportReasons();//数据请求
        startPolling();
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting needs a login, so a guest is sent to the login screen instead of
                // seeing the menu.
                if (!UserInfoCache.getInstance().isLoggedIn()) {
                    ActivityNavigator.startActivity(ChatActivity.this, LoginActivity.class);
                    return;
                }

                showMoreMenu();
            }
        });
    }

    /**
     * 轮询请求数据
     */
    private void startPolling() {
        // The timer is reused if present, but onStop cancels and nulls it, so after a restart a
        // new Timer is built; a cancelled java.util.Timer cannot take new tasks.
        if (pollTimer == null) {
            pollTimer = new Timer();
        }

        final long pollIntervalMillis = 10 * 1000L;

        // Delay 0 and period 10 s: the first run is immediate, then every 10 s until cancel.
        // Nothing is fetched while messages is empty or the last message has no id, so polling
        // only extends a history that has already loaded.
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (messages.size() > 0 && handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The last message is read when the runnable runs, not when it was
                            // scheduled, so each poll starts from the newest merged message.
                            Message last = messages.get(messages.size() - 1);
                            if (last.getId() != null) {
                                loadHistory(last.getId());//调用聊天列表信息接口
                                Log.d("ChatActivity", "定时拉取数据");
                            }
                        }
                    });
                }
            }
        }, 0, pollIntervalMillis);
    }

    /**
     * 历史记录
     *
     * @param max_id 最大ID
     */
    private void loadHistory(final Long max_id) {
        JsonRequest2<HistoryChatBean> request = new JsonRequest2<>(HistoryChatBean.class);
        // max_id goes out as its decimal string, which is "-1" for the first load.
        request.addAuthParams(ApiRequests.buildChatHistoryParams(
                UserInfoCache.getInstance().getUid(), answerId, UserInfoCache.getInstance().getUserToken(), String.valueOf(max_id)));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {
                if (response.httpStatus == 200) {
                    if (response.resultCode == 1) {
                        HistoryChatBean result = (HistoryChatBean) response.data;//聊天记录
                        if (result == null) {//如果返回为空直接返回.
                            return;
                        }
                        // Compared as text: -1L gives "-1", so only the initial call creates the
                        // adapter (mode 1); fetches from a message id use mode 2, which refreshes
                        // it and scrolls to the end.
                        if ("-1".equals(String.valueOf(max_id))) {
                            appendHistory(result, 1);//添加
                        } else {
                            appendHistory(result, 2);//添加
                        }
                    } else {
                        // The server rejected the request: its message is shown and the list is
                        // left untouched.
                        SafeToastUtils.showShortToast(ChatActivity.this, response.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(ChatActivity.this, response.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.CHAT_HISTORY);
    }

    /**
     * 聊天列表图片点击监听事件
     */
    private ImageClickListener createImageListener() {
        return new ImageClickListener() {//聊天内容列表的图片点击,图片全屏显示.
            @Override
            public void onImageClick(int index) {
                ArrayList<String> list = new ArrayList<>();
                // index is the row position in messages, the same list the adapter shows, so its
                // content is the image address; the viewer gets a one-item list opened at position
                // 0.
                list.add(messages.get(index).getContent());
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", list);
                bundle.putString("title", "");
                bundle.putInt("index", 0);
                ActivityNavigator.startActivity(ChatActivity.this, ViewBigImageActivity.class, bundle);
            }

            @Override
            public void onTextClick(int index) {
            }

            @Override
            public void onFaceClick(int index) {
            }

        };
    }

    private View.OnTouchListener createTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Any touch on the list closes the panel and the soft keyboard; returning false
                // leaves the event to the list, so scrolling still works.
                chatKeyboard.hideLayout();
                chatKeyboard.hideKeyboard(aty);
                return false;
            }
        };
    }

    /**
     * 请求数据
     */

    private void loadReportReasons() {
        JsonRequest2<String> request = new JsonRequest2<>(String.class, true, "String");
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {
                if (response.httpStatus == 200) {
                    if (response.resultCode == 1) {
                        // The request was built to parse the body as strings. A resultCode other
                        // than 1 is ignored without a message, which leaves the reasons null.
                        reportReasons = (ArrayList<String>) response.data;
                    }
                } else {
                    SafeToastUtils.showShortToast(ChatActivity.this, response.statusMessage);
                }
            }
        });
        request.requestUrl(ApiRequests.buildTokenUrl());
    }

    private void openImagePicker() {
        // Below API 19 the generic content picker is used, and newer versions pick from external
        // images; both use request code 1, which onActivityResult handles.
        if (Build.VERSION.SDK_INT < 19) {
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

    private void configPictureSelector() {
        // Opens PictureSelector in camera mode for all mime types; the chained settings below are
        // applied as they stand.
        PictureSelectionModel model = PictureSelector.create(this)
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

    private void initBackButtonAndStorage() {
        // With write access granted, the selector's cache directory is wiped; otherwise access is
        // requested and the cache is left alone this time.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            com.luck.picture.lib.tools.PictureFileUtils.deleteAllCacheDirFile(this);
        } else {
            PermissionChecker.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initChatKeyboard() {
        // The box stays hidden until appendHistory sees q_edit other than 0, so nothing can be
        // sent before identityType is set.
        chatKeyboard.setVisibility(View.GONE);
        chatKeyboard.setOnOperationListener(new org.kymjs.chat.OnOperationListener() {
            @Override
            public void send(String content) {
                // Text from the input box goes out as message type 1.
                sendMessage(content, "1");
            }

            @Override
            public void selectedBackSpace(org.kymjs.chat.bean.Emojicon emoji) {
                org.kymjs.chat.emoji.DisplayRules.backspace(chatKeyboard.getEditTextBox());
            }

            @Override
            public void selectedEmoji(org.kymjs.chat.bean.Emojicon emoji) {
                EditText editText = chatKeyboard.getEditTextBox();
                String faceName = emoji.getValue();
                // The emoji's value text is added at the end of the box, not at the cursor.
                editText.append(faceName);
            }

            @Override
            public void selectedFace(org.kymjs.chat.bean.Faceicon face) {
            }

            @Override
            public void selectedFunction(int index) {
                // Function 0 picks from the gallery and 1 opens the camera selector; any other
                // index does nothing.
                switch (index) {
                    case 0:
                        openImagePicker();
                        break;
                    case 1:
                        configPictureSelector();
                        break;
                    default:
                        break;
                }
            }
        });

        List<String> data = new ArrayList<String>();
        File emojiFile = new File("");
        if (emojiFile.isDirectory()) {
            File[] files = emojiFile.listFiles();
            // Hidden entries are skipped, so only visible files' absolute paths become face data.
            for (File file : files) {
                if (file.isHidden()) {
                    continue;
                }
                data.add(file.getAbsolutePath());
            }
        }
        chatKeyboard.setFaceData(data);

        chatListView.setOnTouchListener(createTouchListener());
    }

    private void sendReport(String content) {
        JsonRequest2<Object> request = new JsonRequest2<>(null);
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {
                if (response.httpStatus == 200) {
                    // A 200 response shows the server's message whether or not it reports success.
                    Toast.makeText(ChatActivity.this, response.resultMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChatActivity.this, response.statusMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The report carries the chosen reason, the other party's uid and a fixed chat label.
        request.requestUrl(ApiRequests.buildContentPostUrl(content, targetUid, "聊天"));
    }

    /**
     * 发送信息
     *
     * @param content 提问的内容
     */
    private void sendMessage(String content, String msgType) {
        JsonRequest2<Object> request = new JsonRequest2<>(null);
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {
                if (response.httpStatus == 200) {
                    if (response.resultCode == 1) {
                        // After a successful send, the new message is fetched from the last shown
                        // id; with an empty list a full reload (-1) is done instead, which also
                        // creates the adapter.
                        if (messages.size() > 0) {
                            Message last = messages.get(messages.size() - 1);
                            if (last.getId() != null) {
                                loadHistory(last.getId());//获取聊天记录
                            }
                        } else {
                            loadHistory(-1L);
                        }
                    } else {
                        SafeToastUtils.showShortToast(ChatActivity.this, response.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(ChatActivity.this, response.statusMessage);
                }
            }
        });
        request.requestUrl(ApiRequests.buildSendChatUrl(
                answerId,//问题的回答
                UserInfoCache.getInstance().getUid(),//用户的id
                msgType,//1 文本消息, 2 图片消息
                identityType,//1 提问者, 2 回复者
                content//发送的评论内容
        ));
    }

    /**
     * 将聊天记录加入消息列表,count 为 1 时新建适配器
     */
    private void appendHistory(HistoryChatBean result, int count) {
        // The current user is the asker only if askUid was given and matches; otherwise the role
        // is replier (2) and the report target is the asker.
        if (askerUid != null && UserInfoCache.getInstance().getUid().equals(askerUid)) {
            identityType = "1";
            targetUid = answerUid;
        } else {
            targetUid = askerUid;
            identityType = "2";
        }
        // q_edit 0 hides the input and the menu, and any other value shows them; this is applied
        // on every response.
        if (result.q_edit == 0) {//如果问题编辑为0的时候隐藏键盘和右上角按钮。
            chatKeyboard.setVisibility(View.GONE);
            aboutButton.setVisibility(View.GONE);
        } else {
            chatKeyboard.setVisibility(View.VISIBLE);
            aboutButton.setVisibility(View.VISIBLE);
        }
        List<HistoryChatBean.MessagelistBean> contentList = result.messagelist;//消息列表
        if (contentList == null) {//如果消息为空直接返回
            return;
        }
        for (int i = 0; i < contentList.size(); i++) {
            HistoryChatBean.MessagelistBean msg = contentList.get(i);//取出消息体内容
            Boolean isRight = false;//判断消息的的出现位置
            // Own messages go right when q_edit is not 0 or user_type is 1, and others' messages
            // go right only when q_edit is 0 and user_type is 1. For example, with q_edit 0
            // another user's message with user_type 1 goes right, while an own message with
            // user_type 2 goes left.
            if (UserInfoCache.getInstance().getUid().equals(String.valueOf(msg.uid))) {
                if (result.q_edit != 0 || msg.user_type == 1) {
                    isRight = true;
                }
            } else {
                if (result.q_edit == 0 && msg.user_type == 1) {
                    isRight = true;
                }
            }
            Message entity = null;//构建消息显示实体类
            // Styles 1, 2 and 3 each pass a distinct first constructor argument, and any other
            // style takes the last branch; the remaining arguments are the same. The avatar fills
            // the first avatar slot for right-side messages and the second for left-side ones.
            if (msg.style == 1) {
                entity = new Message(3, 1, "\ue415",
                        isRight ? msg.personal_cover : "", "Jerry",
                        isRight ? "" : msg.personal_cover,
                        msg.content,
                        isRight, true, msg.create_at);
            } else if (msg.style == 2) {
                entity = new Message(1, 1, "\ue415",
                        isRight ? msg.personal_cover : "", "Jerry",
                        isRight ? "" : msg.personal_cover,
                        msg.content,
                        isRight, true, msg.create_at);
            } else if (msg.style == 3) {
                entity = new Message(5, 1, "\ue415",
                        isRight ? msg.personal_cover : "", "Jerry",
                        isRight ? "" : msg.personal_cover,
                        msg.content,
                        isRight, true, msg.create_at);
            } else {
                entity = new Message(4, 1, "\ue415",
                        isRight ? msg.personal_cover : "", "Jerry",
                        isRight ? "" : msg.personal_cover,
                        msg.content,
                        isRight, true, msg.create_at);
            }

            entity.setId(msg.id);//聊天记录编号
            // Messages are only ever appended; one whose id is already in the list is skipped, so
            // overlapping polls and sends add each message once.
            if (!containsMessage(msg.id)) {
                messages.add(entity);//消息显示
            }
        }
        // Mode 1 builds the adapter over messages. Mode 2 relies on an adapter from an earlier
        // mode 1 call, hands it the list and scrolls to the last row.
        if (count == 1) {
            chatAdapter = new ChatListAdapter(this, messages, createImageListener());
            chatListView.setAdapter(chatAdapter);
        } else {
            chatAdapter.setMessages(messages);
            chatListView.setSelection(chatAdapter.getCount() - 1);
        }
    }

    private boolean containsMessage(Object id) {
        // A null id never counts as a duplicate, so such messages are always added.
        if (id == null) {
            return false;
        }
        for (Message m : messages) {
            // Ids are compared as strings, so equal numbers held in different boxed types still
            // match.
            if (String.valueOf(id).equals(String.valueOf(m.getId()))) {
                return true;
            }
        }
        return false;
    }

    private void showMoreMenu() {
        // The menu dialog is built once and reused; its share and attention actions do nothing.
        if (menuDialog == null) {
            menuDialog = new ReportAppreciateBottomSheetDialog();
            menuDialog.listener = new ReportAppreciateBottomSheetDialog.ReportActionListener() {
                @Override
                public void onShare() {

                }

                @Override
                public void onReport() {
                    // The report dialog is built on the first report after the reasons arrive,
                    // then reused with the same list.
                    if (reportDialog == null) {
                        if (reportReasons != null) {
                            reportDialog = new OptionDialog(ChatActivity.this, reportReasons);
                            reportDialog.selectListener = new OptionDialog.OptionSelectListener() {
                                @Override
                                public void onOptionSelected(String reason) {
                                    sendReport(reason);
                                }
                            };
                        }
                    }
                    // 举报原因尚未加载时不弹出
                    if (reportDialog != null) {
                        reportDialog.show();
                    }
                }

                @Override
                public void onAttention() {

                }
            };
        }
        menuDialog.show(getSupportFragmentManager(), "BottomMenuFragmentDialog");
    }

    private void uploadImage(File file) {
        JsonRequest2<PictureUploadBean> request = new JsonRequest2<>(PictureUploadBean.class);
        request.addAuthParams(ApiRequests.buildPictureUploadParams(
                UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), file));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {
                if (response.httpStatus == 200) {
                    if (response.resultCode == 1) {
                        PictureUploadBean result = (PictureUploadBean) response.data;
                        // The first address in url_key is sent as an image message (type 2), and
                        // that send then fetches it back into the list.
                        String url = result.url_key.get(0).url;
                        sendMessage(url, "2");
                    } else {
                        SafeToastUtils.showShortToast(ChatActivity.this, response.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(ChatActivity.this, response.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.PICTURE_UPLOAD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // Gallery pick: the uri is turned into a file, compressed and uploaded. Any failure is
            // printed and dropped, so nothing is sent.
            Uri uri = data.getData();
            if (uri != null) {
                try {
                    File f = org.kymjs.kjframe.utils.FileUtils.uri2File(aty, uri);
                    File compressedFile = Compressor.getDefault(this).compressToFile(f);
                    uploadImage(compressedFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == 188) {
            // Selector result: the first item's compressed path is uploaded as it is.
            String p = ((LocalMedia) PictureSelector.obtainMultipleResult(data).get(0)).getCompressPath();
            File compressedFile = new File(p);
            uploadImage(compressedFile);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes poll runnables still queued, so none runs after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Back first closes the keyboard panel when isShow() reports true, and consumes the key;
        // otherwise normal back handling applies.
        if (keyCoder == KeyEvent.KEYCODE_BACK && chatKeyboard.isShow()) {
            chatKeyboard.hideLayout();
            return true;
        } else {
            return super.onKeyDown(keyCoder, event);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Polling resumes when the activity comes back from the stopped state.
        startPolling();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling and nulling the timer stops polls while the activity is not visible and lets
        // onRestart build a fresh one.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }
}
