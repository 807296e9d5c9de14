/*
 * Lets the user compose and publish a post: pick one of six category tabs, write rich text with
 * inline uploaded images, optionally record a voice clip, and choose or auto-fill an address.
 * onCreate binds the views, starts both the district download and periodic location updates, then
 * wires every listener. The publish flow checks the category and text, uploads the recorded clip
 * first if its file still exists, and then sends the post with the returned URL or an empty key.
 * Picked images are compressed on a worker thread and handed to imageHandler on the main thread,
 * which uploads them and inserts the URL into the editor. The shared fields audioPath,
 * richContent, category, selectedCity and the three district lists connect these separate
 * callbacks.
 */
package com.he.joint.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.he.joint.GApp;
import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.DistrictBean;
import com.he.joint.bean.response.LoginBean;
import com.he.joint.bean.response.PictureUploadBean;
import com.he.joint.dialog.AudioLoadingDialog;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.he.joint.utils.RapidCallGuard;
import com.he.joint.utils.pictureselect.PictureSelectConfig;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import support.permission.core.PermissionCallback;
import support.permission.core.PermissionHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Acts as the click listener for the six category tabs and as the location listener for the client
 * created in startLocation.
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener,AMapLocationListener {
    private String title;
    private RelativeLayout rootLayout;
    private Button publishButton;
    private ImageButton voiceButton;
    private LinearLayout voiceBubble;
    private TextView messageText,voiceLengthText,tvBusiness,tvNews,tvRecruit,tvJob,tvLaw,tvOther,tvAddress;
    private List<TextView> tabs = new ArrayList<>();
    private HorizontalScrollView contentScroll;
    private OptionsPickerView cityPicker;
    /**
     * provinces, provinceCities and provinceAreas are parallel lists filled by showCityPicker:
     * index i in each refers to the same province, so picker positions (i, j, k) index all three.
     */
    ArrayList<String> provinces = new ArrayList<>();
    ArrayList<List<String>> provinceCities = new ArrayList<>();
    ArrayList<List<List<String>>> provinceAreas = new ArrayList<>();
    /**
     * cities, cityAreas and areas are scratch lists rebuilt for each province while the picker
     * data is built; after the build, cities holds the last province's list, and the address click
     * guard only checks that it is non-null.
     */
    ArrayList<String> cities;
    ArrayList<List<String>> cityAreas;
    ArrayList<String> areas;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    private AudioLoadingDialog recordingDialog;
    private MediaRecorder recorder;
    /**
     * audioPath is the cache file of the latest recording; it is not cleared when that file is
     * deleted, so readers check file.exists() before using it.
     */
    private String audioPath,selectedProvince,selectedCity;
    private MediaPlayer mediaPlayer;
    /**
     * Set while the voice bubble plays a clip so that a second tap does not start overlapping
     * playback; the completion listener clears it.
     */
    private boolean isPlaying;
    private RelativeLayout voiceLayout;
    /**
     * Defaults to the first tab's label, matching initViews marking tvBusiness as selected;
     * getCategoryCode turns this label into the code sent with the post.
     */
    private String category = "招商";
    /**
     * Created on the main thread with no explicit Looper, so messages from the compression thread
     * in onActivityResult are handled on the UI thread, where the editor and loading dialog can be
     * touched.
     */
    private Handler imageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what == 1 is the only message type, posted by onActivityResult with the compressed
            // image File as obj.
            if(msg.what == 1){
                final File file = (File) msg.obj;
                showLoading(context);
                JsonRequest2 request = new JsonRequest2<>(PictureUploadBean.class);
                request.addAuthParams(ApiRequests.buildAudioUploadParams(UserInfoCache.getInstance().getUid(),
                        UserInfoCache.getInstance().getUserToken(),file));
                request.setCallback(new BaseRequest.OnResultListener() {
                    @Override
                    public void onRequestDone(BaseRequest baseRequest) {
                        dismissLoading();
                        if (baseRequest.httpStatus == HttpURLConnection.HTTP_OK) {
                            if (baseRequest.resultCode == 1) {
                                PictureUploadBean uploadBean = (PictureUploadBean) baseRequest.data;
                                // Takes the first returned URL and inserts it into the editor at
                                // the cursor, so the image becomes part of the HTML that the
                                // text-change listener stores in richContent.
                                mEditor.insertImage(uploadBean.url_key.get(0).url, "dachshund");
                            } else {
                                SafeToastUtils.showShortToast(context, baseRequest.resultMsg);
                            }
                        } else {
                            SafeToastUtils.showShortToast(context, baseRequest.statusMessage);
                        }
                        // The compressed file lives in the cache directory only to be uploaded, so
                        // it is deleted on success and on every failure branch alike.
                        file.delete();
                    }
                });
                request.requestWithParams(RequestCodes.UPLOAD_FILE);
            }
        }
    };
    /**
     * Detects the soft keyboard by comparing the window's visible bottom edge with the screen
     * height, then swaps the formatting toolbar in place of the publish button and voice bar.
     */
    ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private int screenHeight() {//获取屏幕的高度
            WindowManager windowmanager = (WindowManager) getSystemService(WINDOW_SERVICE);
            int h = 0;
            h = windowmanager.getDefaultDisplay().getHeight();
            return h;
        }
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //测量布局区域大小的方法
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //计算出键盘的高度
            int heightDifference  = screenHeight() - r.bottom;
            boolean result = heightDifference > (screenHeight() / 3);
            if (result) {
                //软键盘可见
                publishButton.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                // The toolbar appears 100 ms after the other controls are hidden, and on close the
                // swap back is also delayed, which lets the layout settle between keyboard frames.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentScroll.setVisibility(View.VISIBLE);
                    }
                },100);
            } else {
                //软键盘不可见
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentScroll.setVisibility(View.INVISIBLE);
                        publishButton.setVisibility(View.VISIBLE);
                        voiceLayout.setVisibility(View.VISIBLE);
                    }
                },100);
            }
        }
    };

    private RichEditor mEditor;
    private boolean imageToggled, boldOn, underlineOn, strikeOn, italicOn, heading1Selected, heading2Selected,
            heading3Selected, heading4Selected, undoPressed, redoPressed, textColorToggled, bulletsOn, numbersOn;
    private ImageButton heading1Button,heading2Button,heading3Button,heading4Button;

    /**
     * initViews must run first because startLocation and setupListeners dereference the views it
     * binds; loadDistricts is started from startLocation, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dt);
        initViews();
        startLocation();
        setupListeners();
        title = "发布";
        setTitle2("发布");
    }

    @Override
    public void onClick(View view) {
        // Each tab click stores the label that getCategoryCode understands, then highlights only
        // that tab; clicks from any other view are ignored.
        switch (view.getId()){
            case R.id.tv_business:
                category = "招商";
                selectTab(view);
                break;
            case R.id.tv_news:
                category = "资讯";
                selectTab(view);
                break;
            case R.id.tv_recruit:
                category = "招聘";
                selectTab(view);
                break;
            case R.id.tv_job:
                category = "求职";
                selectTab(view);
                break;
            case R.id.tv_law:
                category = "法律援助";
                selectTab(view);
                break;
            case R.id.tv_other:
                category = "其他";
                selectTab(view);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the province/city/area tree and builds the picker from it; on an app-level failure
     * (resultCode other than 1) nothing is shown and the picker is left unbuilt.
     */
    private void loadDistricts(){
        showLoading(context);
        JsonRequest2 request = new JsonRequest2<>(DistrictBean.class,true);
        request.addAuthParams(ApiRequests.newEmptyParams());
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest baseRequest) {
                dismissLoading();
                if(baseRequest.httpStatus == HttpURLConnection.HTTP_OK){
                    if(baseRequest.resultCode == 1){
                        List<DistrictBean> districts = (List<DistrictBean>) baseRequest.data;
                        if(districts != null){
                            showCityPicker(districts);
                        }
                    }
                }else{
                    SafeToastUtils.showShortToast(context, baseRequest.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.GET_DISTRICTS);
    }

    /**
     * Opens the image gallery through PictureSelector; the number 188 in the last call of the
     * chain is the same requestCode that onActivityResult handles.
     */
    private void openPictureSelector() {
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage());
        pictureSelectionModel.m(PictureSelectConfig.createEngine())
                .z(R.style.picture_WeChat_style)
                .k(true)
                .h(true)
                .p(1)
                .n(1)
                .x(1)
                .t(true)
                .l(true)
                .a(true)
                .b(80)
                .y(true)
                .c(90)
                .q(100)
                .d(188);
    }


    /**
     * Maps each of the six tab labels to the category code string sent in the post; any other
     * value, including null, gives null, which makes the publish button refuse to send.
     */
    private String getCategoryCode(){
        if(category != null){
            switch (category){
                case "招商":
                    return "392";
                case "资讯":
                    return "387";
                case "招聘":
                    return "385";
                case "求职":
                    return "386";
                case "法律援助":
                    return "396";
                case "其他":
                    return "388";
            }
        }
        return null;
    }
    /**
     * Starts the district download before creating the location client so the picker data loads
     * even if location setup throws; any exception here is swallowed and can leave locationClient
     * null.
     */
    private void startLocation(){
        loadDistricts();
        try {
            //初始化定位
            locationClient = new AMapLocationClient(this);
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            locationOption.setInterval(2000);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            //按固定间隔持续发起定位请求
            locationClient.startLocation();
        }catch (Exception e){}
    }
    /**
     * Stops and destroys the location client if it was created, so no more location callbacks
     * arrive after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }
    private void setupListeners() {
        tvBusiness.setOnClickListener(this);
        tvNews.setOnClickListener(this);
        tvRecruit.setOnClickListener(this);
        tvJob.setOnClickListener(this);
        tvLaw.setOnClickListener(this);
        tvOther.setOnClickListener(this);
        // cities stays null until showCityPicker has added at least one province, so this guard
        // also keeps show() from being called before cityPicker exists or when the download
        // failed.
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cities!=null){
                    cityPicker.show();
                }
            }
        });
        // richContent is only set here, so it stays null until the user first edits the text; the
        // publish button checks for that.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                Log.d("richText", text);
                richContent = text;
            }
        });

        findViewById(R.id.action_insert_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image flag is flipped but never used for highlighting; each tap simply opens
                // the gallery again.
                imageToggled = !imageToggled;
                openPictureSelector();
            }
        });

        // Style buttons flip a local flag and mirror it as a yellow background; the flag tracks
        // taps only, not the editor's actual style at the cursor.
        findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boldOn = !boldOn;
                setButtonHighlight(boldOn, v);
                mEditor.setBold();
            }
        });
        findViewById(R.id.action_underline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                underlineOn = !underlineOn;
                setButtonHighlight(underlineOn, v);
                mEditor.setUnderline();
            }
        });
        findViewById(R.id.action_strikethrough).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strikeOn = !strikeOn;
                setButtonHighlight(strikeOn, v);
                mEditor.setStrikeThrough();
            }
        });

        findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                italicOn = !italicOn;
                setButtonHighlight(italicOn, v);
                mEditor.setItalic();
            }
        });
        // The four heading buttons act as a radio group: all backgrounds are cleared, the other
        // three flags are reset, and only this flag is toggled, so a second tap on the same button
        // unhighlights it.
        heading1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHeadingBackgrounds();
                heading1Selected = !heading1Selected;
                heading2Selected = false;
                heading3Selected = false;
                heading4Selected = false;
                setButtonHighlight(heading1Selected, v);
                mEditor.setHeading(1);
            }
        });
        heading2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHeadingBackgrounds();
                heading1Selected = false;
                heading2Selected = !heading2Selected;
                heading3Selected = false;
                heading4Selected = false;
                setButtonHighlight(heading2Selected, v);
                mEditor.setHeading(2);
            }
        });
        heading3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHeadingBackgrounds();
                heading1Selected = false;
                heading2Selected = false;
                heading3Selected = !heading3Selected;
                heading4Selected = false;
                setButtonHighlight(heading3Selected, v);
                mEditor.setHeading(3);
            }
        });
        heading4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHeadingBackgrounds();
                heading1Selected = false;
                heading2Selected = false;
                heading3Selected = false;
                heading4Selected = !heading4Selected;
                setButtonHighlight(heading4Selected, v);
                mEditor.setHeading(4);
            }
        });
        findViewById(R.id.action_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoPressed = !undoPressed;
                setButtonHighlight(undoPressed, v);
                mEditor.undo();
            }
        });
        findViewById(R.id.action_redo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redoPressed = !redoPressed;
                setButtonHighlight(redoPressed, v);
                mEditor.redo();
            }
        });
        findViewById(R.id.action_txt_color).setOnClickListener(new View.OnClickListener() {
            private boolean blackText;

            // blackText starts false, so the first tap sets red, the second black, and so on,
            // alternating independently of the highlight flag.
            @Override
            public void onClick(View v) {
                textColorToggled = !textColorToggled;
                mEditor.setTextColor(blackText ? Color.BLACK : Color.RED);
                setButtonHighlight(textColorToggled, v);
                blackText = !blackText;
            }
        });
        findViewById(R.id.action_insert_bullets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bulletsOn = !bulletsOn;
                setButtonHighlight(bulletsOn, v);
                mEditor.setBullets();
            }
        });
        findViewById(R.id.action_insert_numbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numbersOn = !numbersOn;
                setButtonHighlight(numbersOn, v);
                mEditor.setNumbers();
            }
        });
        rootLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(keyboardListener);

        // Press-and-hold recording: press starts, release saves, and dragging above the button
        // cancels; stopRecording sets recorder to null, so after a cancel the later release does
        // nothing.
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action=event.getAction();
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        startRecording();
                        return true;
                    case MotionEvent.ACTION_UP:
                        if(recorder!=null){
                            stopRecording(false);
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // getY is relative to the button, so a value below -10 means the finger
                        // has moved more than 10 px above its top edge.
                        if(event.getY()<-10&&recorder!=null){
                            stopRecording(true);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first so that rapid repeated taps cannot send the same post twice while
                // the first request is still running.
                if(RapidCallGuard.isRapidRepeat()){
                    ToastUtils.showToast(context,"请勿连续点击发布!");
                    return;
                }
                String code = getCategoryCode();
                if(code == null || StringUtils2.isEmpty(code)){
                    ToastUtils.showToast(context,"请选择资讯分类!");
                    return;
                }
                if(richContent == null || StringUtils2.isEmpty(richContent)){
                    ToastUtils.showToast(context,"请输入发表内容!");
                    return;
                }
                // A recording is uploaded only if its file still exists; a cancelled or failed
                // recording deletes the file, and in that case the post is sent with an empty
                // audio key.
                if(audioPath!=null&&!StringUtils2.isEmpty(audioPath)){
                    File file = new File(audioPath);
                    if(file.exists()){
                        uploadImage(file);
                    }else{
                        publishArticle("");
                    }
                }else{
                    publishArticle("");
                }
            }
        });
        voiceBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPlaying){
                    return;
                }
                // A new player is created for each playback and released in the completion
                // callback, which also clears isPlaying to allow the next tap.
                mediaPlayer = new MediaPlayer();
                try {
                    isPlaying = true;
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            isPlaying = false;
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    });
                } catch (IOException e) {
                    Log.e("", "播放失败");
                }
            }
        });
    }

    private void initViews() {
        mEditor = (RichEditor) findViewById(R.id.editor);
        rootLayout = (RelativeLayout) findViewById(R.id.ll_all);
        publishButton = (Button) findViewById(R.id.btn_publish);
        contentScroll = (HorizontalScrollView) findViewById(R.id.hscroll_content);
        voiceButton = (ImageButton) findViewById(R.id.img_voice);
        voiceBubble = (LinearLayout) findViewById(R.id.jmui_voice_fl);
        messageText = (TextView) findViewById(R.id.jmui_msg_content);
        ImageView voiceIcon = (ImageView) findViewById(R.id.jmui_voice_iv);
        voiceLengthText = (TextView) findViewById(R.id.jmui_voice_length_tv);
        voiceLayout = (RelativeLayout) findViewById(R.id.rl_voice);
        tvBusiness = (TextView) findViewById(R.id.tv_business);
        tvNews = (TextView) findViewById(R.id.tv_news);
        tvRecruit = (TextView) findViewById(R.id.tv_recruit);
        tvJob = (TextView) findViewById(R.id.tv_job);
        tvLaw = (TextView) findViewById(R.id.tv_law);
        tvOther= (TextView) findViewById(R.id.tv_other);
        // The first tab starts selected to match the default category value.
        tvBusiness.setSelected(true);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        heading1Button = (ImageButton) findViewById(R.id.action_heading1);
        heading2Button = (ImageButton) findViewById(R.id.action_heading2);
        heading3Button = (ImageButton) findViewById(R.id.action_heading3);
        heading4Button = (ImageButton) findViewById(R.id.action_heading4);
        // The order of tabs is the order selectTab walks; each tab view has to be in this list to
        // be highlighted.
        tabs.add(tvBusiness);
        tabs.add(tvNews);
        tabs.add(tvRecruit);
        tabs.add(tvJob);
        tabs.add(tvLaw);
        tabs.add(tvOther);
        new DisplayMetrics();
        mEditor.setEditorHeight(400);
        mEditor.setEditorFontSize(16);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setPlaceholder("请输入正文内容");
        checkPermissions();
    }

    /**
     * Asks at once for storage, camera, microphone and coarse-location permissions; both callbacks
     * are empty, so denial does not change the screen's behavior.
     */
    private void checkPermissions(){
        String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.ACCESS_COARSE_LOCATION};
        PermissionHelper.getInstance().requestPermissions((Activity) context, permission, new PermissionCallback() {
            @Override
            public void onDenied(String permission) {
            }

            @Override
            public void onGranted() {
            }
        });
    }

    /**
     * Flattens the district tree into three parallel lists, skipping the entry named 全国 (the
     * nationwide entry) so that only real provinces appear in the picker's first column.
     */
    private void showCityPicker(final List<DistrictBean> districts){
        for(int i=0;i<districts.size();i++){
            if(!"全国".equals(districts.get(i).name)) {
                provinces.add(districts.get(i).name);
                cities = new ArrayList<>();
                cityAreas = new ArrayList<>();
                List<DistrictBean.City> city = districts.get(i).second_list;
                // Each city gets its own areas list, so cityAreas.get(j) lines up with
                // cities.get(j) within one province.
                for (int j = 0; j < city.size(); j++) {
                    cities.add(city.get(j).name);
                    areas = new ArrayList<>();
                    List<DistrictBean.City.Area> area = districts.get(i).second_list.get(j).third_list;
                    for (int k = 0; k < area.size(); k++) {
                        areas.add(area.get(k).name);
                    }
                    cityAreas.add(areas);
                }
                provinceCities.add(cities);
                provinceAreas.add(cityAreas);
            }
        }
        //条件选择器
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(PublishActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                //返回的分别是三个级别的选中位置
                String address = provinceCities.get(options1).get(option2)+provinceAreas.get(options1).get(option2).get(options3);
                selectedProvince = provinces.get(options1);
                // Setting selectedCity stops onLocationChanged from overwriting the text the user
                // just chose.
                selectedCity = provinceCities.get(options1).get(option2);
                tvAddress.setText(address);
            }
        });
        pvOptions.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int option2, int options3) {

            }
        });
        pvOptions.setSubmitText("确定");
        pvOptions.setCancelText("取消");
        pvOptions.setTitleText("城市选择");
        pvOptions.setSubCalSize(18);
        pvOptions.setTitleSize(20);
        pvOptions.setTitleColor(Color.BLACK);
        pvOptions.setSubmitColor(0xFFFFBB00);
        pvOptions.setCancelColor(Color.GRAY);
        pvOptions.setTitleBgColor(Color.WHITE);
        pvOptions.setBgColor(0xFFEEEEEE);
        pvOptions.setContentTextSize(18);
        pvOptions.isCenterLabel(false);
        pvOptions.setCyclic(false,false,false);
        // Starts at the first province, city and area; isRestoreItem resets the lower columns to
        // their first item when a higher column changes.
        pvOptions.setSelectOptions(0,0,0);
        pvOptions.isRestoreItem(true);
        pvOptions.isDialog(false);
        pvOptions.setOutSideCancelable(true);
        // Attaching to the content view makes the picker draw inside this activity's layout
        // instead of as a separate dialog.
        pvOptions.setDecorView( (ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content));
        cityPicker = pvOptions.build();
        cityPicker.setPicker(provinces, provinceCities, provinceAreas);
    }
    private void clearHeadingBackgrounds() {
        heading1Button.setBackground(null);
        heading2Button.setBackground(null);
        heading3Button.setBackground(null);
        heading4Button.setBackground(null);
    }

    /**
     * Shared by all toolbar buttons: a true flag paints the yellow color resource as background,
     * false removes the background entirely.
     */
    private void setButtonHighlight(boolean buttonOn, View clickedButton) {
        if (buttonOn) {
            clickedButton.setBackgroundResource(R.color.yellow);
        } else {
            clickedButton.setBackground(null);
        }
    }

    /**
     * Compares views by identity, so exactly one tab ends up selected when the clicked view is in
     * tabs and none when it is not.
     */
    private void selectTab(View view){
        for(int i=0;i<tabs.size();i++){
            if(view == tabs.get(i)){
                tabs.get(i).setSelected(true);
            }else{
                tabs.get(i).setSelected(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 188 matches the number passed last in openPictureSelector's chain; only the
                // first selected item is used.
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if(selectList.size()>0){
                        final LocalMedia media = selectList.get(0);
                        // Decoding and writing the image file runs off the main thread; the result
                        // is handed to imageHandler, which uploads it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Uses the selector's compressed path as the source, then
                                    // downsamples it again in compressImage before upload.
                                    File file = compressImage(media.getCompressPath());
                                    Message message = imageHandler.obtainMessage();
                                    message.what = 1;
                                    message.obj = file;
                                    imageHandler.sendMessage(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast(context,"图片解析出错");
                                }
                            }
                        }).start();
                    }
                    break;
            }
        }
    }
    /**
     * Encodes the bitmap as JPEG at quality 100 in memory, then copies the bytes through a 100 KB
     * buffer into a cache file named by the current time in milliseconds.
     */
    public File saveBitmap(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        File tem = new File(context.getCacheDir()+"/"+System.currentTimeMillis()+".jpeg");
        Log.d("loadBitmap",tem.getPath());
        try {
            tem.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(tem);
            InputStream input = new ByteArrayInputStream(baos.toByteArray());
            byte[] buff = new byte[1024*100];
            int len = 0;
            while((len=input.read(buff))!=-1){
                outputStream.write(buff, 0, len );
            }
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The File is returned even when writing threw, so the caller receives the path whether or
        // not the file was fully written.
        return tem;
    }
    /**
     * Reads only the image bounds first, picks an integer sample size from the longer side, then
     * decodes for real.
     */
    public File compressImage(String path) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap tem = BitmapFactory.decodeFile(path, options);
        int mWidth = options.outWidth;
        int mHeight = options.outHeight;
        options.inSampleSize = 1;
        // Landscape images divide the width by 340 and others the height by 220; for example a
        // 4000 x 3000 image gives 4000 / 340 = 11, while a 300 x 200 image gives 0 and keeps the
        // sample size at 1.
        if (mWidth > mHeight) {
            int xsx = mWidth/340;
            if(xsx>1) options.inSampleSize = xsx;
        }else{
            int xsz = mHeight/220;
            if(xsz>1) options.inSampleSize = xsz;
        }
        Log.d("loadBitmap",""+options.inSampleSize);
        options.inJustDecodeBounds = false;
        tem = BitmapFactory.decodeFile(path, options);
        // A null decode means the file could not be read as an image, which is reported as
        // FileNotFoundException so the worker thread's catch handles it.
        if (tem == null)
        {
            throw new FileNotFoundException("Couldn't open " + path);
        }
        return saveBitmap(tem);
    }
    /**
     * Despite its name this uploads the recorded audio file, then chains into publishArticle with
     * the first returned URL as the audio key.
     */
    private void uploadImage(final File file){
        showLoading(context);
        JsonRequest2 request = new JsonRequest2<>(PictureUploadBean.class);
        request.addAuthParams(ApiRequests.buildAudioUploadParams(UserInfoCache.getInstance().getUid(),
                UserInfoCache.getInstance().getUserToken(),file));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest baseRequest) {
                dismissLoading();
                if (baseRequest.httpStatus == HttpURLConnection.HTTP_OK) {
                    if (baseRequest.resultCode == 1) {
                        PictureUploadBean uploadBean = (PictureUploadBean) baseRequest.data;
                        publishArticle(uploadBean.url_key.get(0).url);
                    } else {
                        SafeToastUtils.showShortToast(context, baseRequest.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, baseRequest.statusMessage);
                }
                // The recording is deleted after the upload attempt whatever the result, so a
                // later publish tap goes straight to publishArticle with an empty key.
                if(file.exists()){
                    file.delete();
                }
            }
        });
        request.requestWithParams(RequestCodes.UPLOAD_FILE);
    }
    /**
     * Latest editor HTML, written only by the text-change listener; null means the user has not
     * typed yet.
     */
    private String richContent;
    /**
     * Needs a cached login; otherwise it shows a message and sends nothing. On success it sets the
     * app-wide recommendFlag to 1 and closes the screen.
     */
    private void publishArticle(String audioKey){
        LoginBean user = UserInfoCache.getInstance().getLoginBean();
        if(user == null){
            ToastUtils.showToast(context,"未获得用户信息!请重新登录!");
            return;
        }
        showLoading(context);
        String address = tvAddress.getText().toString();
        // This string is the address view's placeholder, so leaving it unchanged sends an empty
        // address.
        if("选择你的地址>>".equals(address)){
            address = "";
        }
        JsonRequest2 request = new JsonRequest2<>(null);
        request.addAuthParams(ApiRequests.buildVideoPostParams(UserInfoCache.getInstance().getUid(),user.nickname,
                user.personal_cover,category,richContent,getCategoryCode(),audioKey,address));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest baseRequest) {
                dismissLoading();
                if (baseRequest.httpStatus == HttpURLConnection.HTTP_OK) {
                    if (baseRequest.resultCode == 1) {
                        GApp.getInstance().recommendFlag = 1;
                        SafeToastUtils.showShortToast(context, baseRequest.resultMsg);
                        finish();
                    } else {
                        SafeToastUtils.showShortToast(context, baseRequest.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, baseRequest.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.PUBLISH_POST);
    }
    /**
     * The recorder is reused if it already exists, for example after a failed start; audioPath
     * gets a fresh timestamped cache path on every press.
     */
    public void startRecording() {
        Log.d("startRecord", "startRecord______________---------");
        if(recorder == null){
            recorder = new MediaRecorder();
        }
        try {
            if(recordingDialog == null){
                recordingDialog = new AudioLoadingDialog(context);
            }
            recordingDialog.startAnimation();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            audioPath = context.getCacheDir() + "/" + System.currentTimeMillis() + ".mp3";
            recorder.setOutputFile(audioPath);
            recorder.prepare();
            recorder.start();
        } catch (IllegalStateException e) {
            Log.i("failed!", e.getMessage());
            recordingDialog.stopAnimation();
        } catch (IOException e) {
            Log.i("failed!",e.getMessage());
            recordingDialog.stopAnimation();
        }
    }
    /**
     * isCancel true discards the clip and hides the bubble; false measures the clip's length and
     * shows the bubble. Any exception resets the recorder and deletes the file, so a failed stop
     * leaves no clip to upload.
     */
    public void stopRecording(boolean isCancel) {
        // stopping recorder
        try{
            recorder.stop();
            recorder.release();
            recorder = null;
            if(isCancel){
                File file = new File(audioPath);
                if(file.exists()){
                    file.delete();
                }
                voiceBubble.setVisibility(View.GONE);
            }else{
                // A temporary player is prepared only to read the duration in milliseconds and is
                // released right away.
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.prepare();
                int time = mediaPlayer.getDuration();
                mediaPlayer.release();
                int seconds = time/1000;
                voiceBubble.setVisibility(View.VISIBLE);
                // The bubble grows 20 px per whole second on top of a base width, for example a 5
                // s clip gives (int)(20.214 + 100) = 120 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(20.214+seconds*20),LinearLayout.LayoutParams.WRAP_CONTENT);
                messageText.setLayoutParams(params);
                voiceLengthText.setText(seconds+"");
            }
            Log.d("startRecord", "stopRecord");
            if (recordingDialog != null) {
                recordingDialog.stopAnimation();
            }
        }catch (Exception e){
            if (recordingDialog != null) {
                recordingDialog.stopAnimation();
            }
            if (recorder != null) {
                recorder.reset();
                recorder.release();
                recorder = null;
            }
            File file = new File(audioPath);
            if(file.exists()){
                file.delete();
            }
        }
    }
    /**
     * Only a result with error code 0 updates the screen; the location fields read here are not
     * stored, and the address text is changed only while the user has not picked a city.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            //可在其中解析amapLocation获取相应内容。
            if(aMapLocation.getErrorCode() == 0){
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                if (selectedCity == null) {
                    // Shows the city followed by the district; with the 2000 ms interval this is
                    // refreshed on each report until selectedCity is set.
                    tvAddress.setText(aMapLocation.getCity()+aMapLocation.getDistrict());
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }
}
