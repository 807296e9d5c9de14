/*
 * Screen for replying to a question. It shows the question title collapsed to three lines with an
 * expand toggle and takes a reply of up to 20000 characters with up to nine pictures. The reply is
 * posted with the top bar's right button. Pictures flow as in the question screen: the add tile
 * opens showImageSourceDialog, which starts the camera (request code 1) or the selector (request
 * code 0), and onActivityResult updates photoPaths and the grid. onCreate reads question_id and
 * question_title from the extras; the id goes with the reply, and a successful reply shows the
 * server's message and closes the screen.
 */
package com.he.joint.activity.question;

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
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.FeedbackImageAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.QuestionReplyRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.dialog.ActionSheetDialog;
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
 * Relies on inherited helpers (context, findView, initTopBar, loading indicator) and overrides the
 * right-button hook for sending the reply.
 */
public class AnswerActivity extends BaseActivity {

    private EditText contentEdit;
    private TextView numberView;
    private TextView contentView;
    private ImageView moreButton;
    private GridView gridView;
    /**
     * Local paths of the attached pictures in grid order; adapter positions index straight into
     * it.
     */
    private ArrayList<String> photoPaths; //图片路径
    private FeedbackImageAdapter photoAdapter;
    /**
     * Each capture overwrites this file, so it is copied to a timestamped path before being
     * listed.
     */
    private File cameraFile;  //保持摄像的图片路径
    /**
     * Keeps the over-limit toast to its first occurrence on this screen.
     */
    private boolean limitWarned = false;
    /**
     * Stays null when the screen is started without extras, since it is assigned only in the
     * extras branch of onCreate.
     */
    private String questionId;
    private String questionTitle;
    /**
     * True while the title is shown with the 500-line cap; the toggle flips it.
     */
    private boolean expanded = false;
    /**
     * Collapsed line count for the title; also the threshold that decides whether the toggle is
     * shown.
     */
    private static int maxLines = 3;

    /**
     * Called from onCreate after setContentView; contentView is looked up only after this runs,
     * which the toggle can tolerate because it reads contentView on click.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        contentEdit = (EditText) findView(R.id.etContent);
        numberView = (TextView) findView(R.id.tvNumber);
        gridView = (GridView) findView(R.id.gvPhoto);
        moreButton = (ImageView) findView(R.id.ivMore);
        // Each click flips expanded, swapping the icon and moving the cap between 500 and
        // maxLines.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded){
                    expanded = !expanded;
                    moreButton.setImageResource(R.drawable.shouhui);
                    contentView.setMaxLines(500);
                }else {
                    expanded = !expanded;
                    moreButton.setImageResource(R.drawable.zhankai);
                    contentView.setMaxLines(maxLines);
                }
            }
        });
        photoAdapter = new FeedbackImageAdapter(context);
        gridView.setAdapter(photoAdapter);
        // Delete ignores out-of-range positions; add opens the source dialog.
        photoAdapter.listener = new FeedbackImageAdapter.OnPhotoActionListener() {
            @Override
            public void onDelete(int position) {
                //移除选中的某一条
                if (photoPaths != null && photoPaths.size() > position) {
                    String pathDir = photoPaths.get(position);
                    photoPaths.remove(position);
                    photoAdapter.setPhotos(photoPaths);
                    photoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAdd() { //添加图片
                showImageSourceDialog();
            }

        };
        // Must exist before the add tile can be tapped, since the dialog reads its size.
        photoPaths = new ArrayList<>();
        cameraFile = new File(FileUtils.getImageDir(context).getPath() + "/pic.png");
        //实时监听文本变化
        contentEdit.addTextChangedListener(new TextWatcher() {
            // The text passed to onTextChanged, measured in afterTextChanged.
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
                // Selection is read before the trim so the excess characters just before
                // selectionStart, the ones just entered, can be removed.
                int selectionStart = contentEdit.getSelectionStart();
                int selectionEnd = contentEdit.getSelectionEnd();
                numberView.setText(temp.length() + "/20000");   //实时显示已输入字数
                // Trim example: 20000 chars, one typed at cursor 50 gives length 20001 and
                // selection 51..51. excess is 1, so 50..51 is deleted and the cursor is returned
                // to 50.
                if (temp.length() > 20000) {   //当前输入数超过限制时，提示不能输入且截断。
                    if (!limitWarned) {
                        limitWarned = true;
                        SafeToastUtils.showShortToast(context, "你输入的字数已经超过了限制！");
                    }
                    int excess = temp.length() - 20000;
                    s.delete(selectionStart - excess, selectionEnd);
                    // This setText re-enters the watcher with exactly 20000 chars, so no second
                    // trim; the selection is then restored.
                    contentEdit.setText(s);
                    contentEdit.setSelection(selectionStart - excess);
                }
            }
        });
    }

    /**
     * 获取图片的选择方式（拍照或者从相册中选择）
     */
    private void showImageSourceDialog() {
        // More than 8 attached means the nine-picture cap is reached.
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
                // Only checks the camera permission; a denial shows a toast and asks nothing.
                if (!PermissionHelper.getInstance().hasPermission(context, Manifest.permission.CAMERA)) {
                    //您已拒绝使用相机，如果需要使用相机，请打开应用的相机权限（设置->应用->权限）
                    SafeToastUtils.showNonEmptyToast(context, "你已拒绝使用相机，如果需要使用相机，请打开应用的相机权限（设置->应用->权限）", 2000);
                } else {
                    try {
                        Intent it2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT > 23) {
                            it2.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.he.joint.fileprovider", cameraFile));
                        } else {
                            it2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                        }
                        // Request code 1 selects the camera branch in onActivityResult.
                        startActivityForResult(it2, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        sheetDialog.addItem("从相册中选择", ActionSheetDialog.ItemColor.Blue, new ActionSheetDialog.ItemClickListener() {
            @Override
            public void onItemClick(int which) {
                // With storage permission, this opens the selector under request code 0, allowing
                // 9 - size more picks and passing the current list.
                if (!PermissionHelper.getInstance().hasPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //请打开应用的存储权限（设置->应用->权限）
                    SafeToastUtils.showShortToast(context, "请打开应用的存储权限（设置->应用->权限）");
                } else {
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
        // Trimmed, so a whitespace-only reply is rejected as empty.
        String content = contentEdit.getText().toString().trim();
        if (StringUtils2.isEmpty(content)){
            SafeToastUtils.showShortToast(context,"请输入回复内容");
            return;
        }
        if (StringUtils2.isEmpty(content)){
            SafeToastUtils.showShortToast(context,"输入内容不能有表情");
            return;
        }
        // Dismissed first thing in the result listener, whatever the outcome.
        showLoading(context);
        // The compressed list is what gets uploaded in place of photoPaths.
        List<String> compressImages = ImageUtils.compressImages(context, photoPaths);
        QuestionReplyRequest request = new QuestionReplyRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                // HTTP 200 is checked first, then resultCode 1 for success. Both server outcomes
                // toast resultMsg, but only success closes the screen; a transport failure toasts
                // statusMessage.
                if (request.httpStatus == 200){
                    if (request.resultCode == 1){
                        SafeToastUtils.showShortToast(context,request.resultMsg);
                        finish();
                    }else {
                        SafeToastUtils.showShortToast(context,request.resultMsg);
                    }
                }else {
                    SafeToastUtils.showShortToast(context,request.statusMessage);
                }
            }
        };
        // Posts against the question_id read in onCreate; the outcome arrives in the listener
        // above.
        request.postQuestionReply(questionId, content, compressImages);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is Activity.RESULT_CANCELED, so a cancelled capture or selection leaves the pictures
        // untouched.
        if (resultCode != 0) {
            if (requestCode == 1) {
                //更新刚拍的图片
                Uri photoUri ;
                // Rebuilds the URI the camera wrote to, so the copy reads that file.
                if(Build.VERSION.SDK_INT > 23) {
                    photoUri = FileProvider.getUriForFile(context, "com.he.joint.fileprovider", cameraFile);
                }else {
                    photoUri = Uri.fromFile(cameraFile);
                }
                // Each shot gets its own timestamped .jpg under FileUtils.imageDirPath, and that
                // path is the one listed and uploaded.
                String photoPath = FileUtils.imageDirPath + System.currentTimeMillis() + ".jpg";
                try {
                    FileUtils.saveUriToFile(photoUri,photoPath, context);
                    photoPaths.add(photoPath);
                    photoAdapter.setPhotos(photoPaths);//刷新图片
                    photoAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 0 && data != null) {//更新相册选择的图片
                photoPaths = data.getStringArrayListExtra("select_result");
                photoAdapter.setPhotos(photoPaths);//刷新图片
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        initTopBar("回答", "提交");
        initViews();
        // Looked up after initViews; the toggle's click handler reads it only when clicked, after
        // this has run.
        contentView = (TextView) findView(R.id.tvContent);
        if (getIntent() != null && getIntent().getExtras() != null){
            Bundle extras = getIntent().getExtras();
            questionId = extras.getString("question_id", "");
            questionTitle = extras.getString("question_title", "");
        }
        // With no title, no line-count check is posted.
        if (StringUtils2.isNotEmpty(questionTitle)){
            contentView.setText(questionTitle);
            // getLineCount reports 0 before the text view is laid out, so the check is posted to
            // run after layout.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    // A title wrapping to 5 lines is clipped to 3 with the toggle shown. A title
                    // of 3 lines or fewer gets the 500-line cap with the toggle hidden.
                    if (contentView.getLineCount() > maxLines) {
                        //文本行数超过n行
                        contentView.setMaxLines(maxLines);//设置最大显示行数
                        moreButton.setVisibility(View.VISIBLE);
                    } else {
                        //文本行数小于等于n行
                        contentView.setMaxLines(500);
                        moreButton.setVisibility(View.GONE);
                    }
                }
            });
        }
        // Requests camera and storage up front; both callbacks are empty, so the result is read
        // later by the dialog items' own checks.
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
        // Deletes the FileUtils.imageDirPath directory, where the camera copies were saved, when
        // the screen is destroyed.
        FileUtils.deleteFile(new File(FileUtils.imageDirPath));
    }
}
