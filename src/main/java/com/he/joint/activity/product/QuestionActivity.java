/*
 * Screen where the user writes a question with a title, a body of up to 20000 characters and up to
 * nine pictures, then submits it with the top bar's right button. initViews wires the widgets, and
 * the adapter's add tile opens showImageSourceDialog. That dialog starts either the camera
 * (request code 1, writing into cameraFile) or the image selector (request code 0).
 * onActivityResult then folds the result back into photoPaths and refreshes the grid.
 * onRightButtonClick validates the text, compresses the listed pictures and posts them with
 * expertId, which onCreate reads from the launch extras; on success it opens the new question's
 * detail screen and closes.
 */
package com.he.joint.activity.product;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.question.DetailinformationActivity;
import com.he.joint.adapter.FeedbackImageAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.QuestionSubmitRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.QuestionAddBean;
import com.he.joint.dialog.ActionSheetDialog;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.utils.FileUtils;
import com.he.joint.utils.ImageSelectorLauncher;
import com.he.joint.utils.ImageUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;

import lib.permission.core.PermissionCallback;
import lib.permission.core.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses inherited helpers (context, findView, initTopBar, showLoading, dismissLoading) and
 * overrides the right-button hook for submitting.
 */
public class QuestionActivity extends BaseActivity {
    private EditText contentEdit;
    private EditText titleEdit;
    private TextView numberView;
    private GridView gridView;
    /**
     * Local paths of the attached pictures in grid order, so positions reported by the adapter
     * index straight into it; the selector result replaces the whole list.
     */
    private ArrayList<String> photoPaths;//图片路径
    private FeedbackImageAdapter photoAdapter;
    /**
     * Fixed camera target; each capture overwrites it, which is why onActivityResult copies it to
     * a timestamped file before it is listed.
     */
    private File cameraFile;  //保持摄像的图片路径
    private ImageView clearButton;
    /**
     * Set the first time the over-limit toast appears, so later overflows on this screen trim
     * silently.
     */
    private boolean limitWarned = false;
    /**
     * Sent with the question; stays an empty string when the screen was started without an
     * expert_id extra.
     */
    private String expertId = "";

    /**
     * Called from onCreate after setContentView so the view ids resolve; it also creates
     * photoPaths and cameraFile, which the dialog and result handlers rely on.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        contentEdit = (EditText) findView(R.id.etContent);
        numberView = (TextView) findView(R.id.tvNumber);
        gridView = (GridView) findView(R.id.gvPhoto);
        titleEdit = (EditText) findView(R.id.etTitle);
        clearButton = (ImageView) findView(R.id.ivClean);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the title watcher below, which hides this button again.
                titleEdit.getText().clear();
            }
        });
        photoAdapter = new FeedbackImageAdapter(context);
        gridView.setAdapter(photoAdapter);
        // The adapter reports a tapped position for delete and the add tile for add.
        photoAdapter.listener = new FeedbackImageAdapter.OnPhotoActionListener() {
            @Override
            public void onDelete(int pos) {
                //移除选中的某一条
                if (photoPaths != null && photoPaths.size() > pos) {
                    String pathDir = photoPaths.get(pos);
                    photoPaths.remove(pos);
                    // The list is handed back to the adapter and the grid redrawn so the removed
                    // picture disappears.
                    photoAdapter.setPhotos(photoPaths);
                    photoAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onAdd() { //添加图片
                showImageSourceDialog();
            }

        };

        // Starts empty; showImageSourceDialog reads its size, so it must exist before the add tile
        // can be tapped.
        photoPaths = new ArrayList<>();
        // Only a path: constructing a File creates nothing on disk, and the camera app writes the
        // picture here.
        cameraFile = new File(FileUtils.getImageDir(context).getPath() + "/pic.png");
        //实时监听文本变化
        contentEdit.addTextChangedListener(new TextWatcher() {
            // Keeps the text passed to onTextChanged so afterTextChanged can measure it.
            private CharSequence temp;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Selection is read before any change so the excess just typed or pasted (right
                // before selectionStart) can be removed in one step when the limit is exceeded.
                int selectionStart = contentEdit.getSelectionStart();
                int selectionEnd = contentEdit.getSelectionEnd();
                numberView.setText(temp.length() + "/20000");   //实时显示已输入字数
                // Trim example: 19998 chars, 5 pasted at cursor 100 gives length 20003 and
                // selection 105..105. excess is 3, so 102..105 is deleted, keeping only the first
                // 2 pasted chars, and the cursor goes to 102.
                if (temp.length() > 20000) {   //当前输入数超过限制时，提示不能输入且截断。
                    if(!limitWarned) {
                        limitWarned = true;
                        SafeToastUtils.showShortToast(context, "你输入的字数已经超过了限制！");
                    }
                    int excess = temp.length() - 20000;
                    s.delete(selectionStart - excess, selectionEnd);
                    // setText re-enters this watcher, but the length is now exactly 20000, so no
                    // further trim happens. The selection is set again because setText moves the
                    // cursor.
                    contentEdit.setText(s);
                    contentEdit.setSelection(selectionStart - excess);
                }
            }
        });
        // Shows the clear icon only while the trimmed title has characters, so a whitespace-only
        // title keeps it hidden.
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String title = s.toString().trim();
                if (title.length() > 0){
                    clearButton.setVisibility(View.VISIBLE);
                }else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取图片的选择方式（拍照或者从相册中选择）
     */
    private void showImageSourceDialog(){
        // A size above 8 means nine pictures are already attached, the same cap the selector gets
        // as 9 - size.
        if (photoPaths.size() > 8) {
            SafeToastUtils.showShortToast(context, "最多只能上传9张图片");
            return;
        }
        ActionSheetDialog sheetDialog = new ActionSheetDialog(context);
        sheetDialog.init();
        sheetDialog.setCancelable(true);
        sheetDialog.setCanceledOnTouchOutside(true);
        sheetDialog.addItem("拍照", ActionSheetDialog.ItemColor.Blue, new ActionSheetDialog.ItemClickListener() {
            @Override
            public void onItemClick(int which) {
                // The permission is only checked here, not requested; a denial just shows a toast.
                if (!PermissionHelper.getInstance().hasPermission(context, Manifest.permission.CAMERA)) {
                    //您已拒绝使用相机，如果需要使用相机，请打开应用的相机权限（设置->应用->权限）
                    SafeToastUtils.showNonEmptyToast(context, "你已拒绝使用相机，如果需要使用相机，请打开应用的相机权限（设置->应用->权限）", 2000);
                }else{
                    try {
                        Intent it2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if(Build.VERSION.SDK_INT > 23) {
                            it2.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.he.joint.fileprovider", cameraFile));
                        }else{
                            it2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                        }
                        // Request code 1 routes the result to the camera branch of
                        // onActivityResult.
                        startActivityForResult(it2, 1);
                    }catch (Exception e){
                        FileUtils.logError(Log.getStackTraceString(e));
                        e.printStackTrace();
                    }
                }
            }
        });
        sheetDialog.addItem("从相册中选择", ActionSheetDialog.ItemColor.Blue, new ActionSheetDialog.ItemClickListener() {
            @Override
            public void onItemClick(int which) {
                // If storage permission is granted, this opens the selector with request code 0
                // and room for 9 - size more picks (3 attached gives 6), passing the current list
                // along.
                if(!PermissionHelper.getInstance().hasPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    //请打开应用的存储权限（设置->应用->权限）
                    SafeToastUtils.showShortToast(context, "请打开应用的存储权限（设置->应用->权限）");
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("photoNum", photoPaths.size());
                    //启动图片选择控件
                    ImageSelectorLauncher.launchImageSelector((Activity) context, 0, false, (9 - photoPaths.size()), photoPaths);
                }
            }
        });
        sheetDialog.show();
    }


    /**右边的提交*/
    @Override
    protected void onRightButtonClick() {
        // Both fields are trimmed, so whitespace-only input counts as empty; the emoji check below
        // applies to the title alone.
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (StringUtils2.isEmpty(title)){
            SafeToastUtils.showShortToast(context,"请输入提问标题");
            return;
        }
        if (StringUtils2.containsEmoji(title)){
            SafeToastUtils.showShortToast(context,"输入标题不能有表情");
            return;
        }
        if (StringUtils2.isEmpty(content)){
            SafeToastUtils.showShortToast(context,"输入内容不能为空");
            return;
        }
        // The loading indicator is shown before compression and dismissed first thing in the
        // result listener.
        showLoading(context);
        // The compressed list, not photoPaths itself, is what gets uploaded.
        List<String> compressImages = ImageUtils.compressImages(context, photoPaths);
        QuestionSubmitRequest request = new QuestionSubmitRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                // HTTP 200 is checked first, then resultCode 1 means success. Otherwise a server
                // error shows resultMsg and a transport error shows statusMessage.
                if (request.httpStatus == 200){
                    if (request.resultCode == 1){
                        AppManager.getInstance();
                        AppManager.initialized = true;
                        // The detail screen opens only when the response parsed into a bean, but
                        // the screen closes on any successful result.
                        QuestionAddBean addBean = (QuestionAddBean) request.data;
                        if (addBean != null){
                            Bundle bundle = new Bundle();
                            bundle.putString("question_id",addBean.question_id);
                            ActivityNavigator.startActivity(context,
                                    DetailinformationActivity.class, bundle);
                        }
                        finish();
                    }else {
                        SafeToastUtils.showShortToast(context,request.resultMsg);
                    }
                }else {
                    SafeToastUtils.showShortToast(context,request.statusMessage);
                }
            }
        };
        // The reply arrives in the listener set above.
        request.postQuestionSubmit(title, content, compressImages, expertId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is Activity.RESULT_CANCELED, so cancelled captures and selections change nothing.
        if (resultCode != 0) {
            if (requestCode == 1) {
                //更新刚拍的图片
                Uri photoUri ;
                // Rebuilds the same URI that was given to the camera, so the copy reads what the
                // camera wrote.
                if(Build.VERSION.SDK_INT > 23) {
                    photoUri = FileProvider.getUriForFile(context, "com.he.joint.fileprovider", cameraFile);
                }else {
                    photoUri = Uri.fromFile(cameraFile);
                }
                // A timestamped .jpg gives each shot its own file; this copy's path is what gets
                // listed and uploaded.
                String photoPath = FileUtils.imageDirPath + System.currentTimeMillis() + ".jpg";
                try {
                    FileUtils.saveUriToFile(photoUri,photoPath,context);
                    photoPaths.add(photoPath);
                    photoAdapter.setPhotos(photoPaths);//刷新图片

                    photoAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 0) {//更新相册选择的图片
                // The returned list replaces photoPaths rather than being appended, since the
                // selector was opened with the current list.
                photoPaths = data.getStringArrayListExtra("select_result");
                photoAdapter.setPhotos(photoPaths);//刷新图片
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        initTopBar("提问", "提交");
        // initViews must follow setContentView so findView can resolve the ids.
        initViews();
        if (getIntent() != null && getIntent().getExtras() != null){
            Bundle extras = getIntent().getExtras();
            // getString with a default makes expertId empty when the key is absent, matching the
            // else branch.
            expertId = extras.getString("expert_id", "");
        }else {
            expertId = "";
        }
        // Both callbacks are empty, so the outcome matters only later, when the dialog items check
        // each permission.
        PermissionHelper.getInstance().requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {//全部允许

                    }
                    @Override
                    public void onDenied(String permission) {//拒绝某些权限
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the directory at FileUtils.imageDirPath, where the camera copies were saved,
        // when the screen is destroyed.
        FileUtils.deleteFile(new File(FileUtils.imageDirPath));
    }
}
