/*
 * Edits the signed-in user's profile: the nickname, the avatar and an entry point to phone
 * binding. The nickname and current avatar URL arrive as intent extras. Picking an image stores it
 * in avatarFile and shows a preview. Submitting runs a two-step chain: uploadAvatar uploads
 * avatarFile when one was picked and passes the returned URL to submitProfile. submitProfile sends
 * the nickname and avatar together and closes the screen on success. Without a new image,
 * submitProfile runs directly with an empty avatar value.
 */
package com.he.joint.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.PictureUploadBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.navigation.BitmapUtils;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.session.AppManager;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.FileUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;
import com.he.joint.utils.pictureselect.PictureSelectConfig;
import com.he.joint.view.RoundImageView;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import com.nostra13.universalimageloader.core.ImageLoader;
import id.zelory.compressor.Compressor;
import lib.permission.core.PermissionCallback;
import lib.permission.core.PermissionHelper;

import java.io.File;
import java.util.List;

public class MyHeadImgActivity extends BaseActivity implements View.OnClickListener {


    private RoundImageView avatarView;

    private LinearLayout nameLayout;//昵称
    private EditText nameEdit;

    private LinearLayout phoneLayout;//电话

    private TextView phoneText;
    /**
     * Image to upload on submit; it stays null until one is picked, and while it is null no upload
     * happens.
     */
    private File avatarFile;

    private void loadUserInfo() {
        // Each extra is applied only when present, so a missing one leaves the layout's default in
        // place.
        String name = getIntent().getStringExtra("name");
        String cover = getIntent().getStringExtra("cover");
        if (name != null)
            nameEdit.setText(name);
        if (cover != null)
            ImageLoader.getInstance().displayImage(cover, avatarView, AppManager.imageOptions);
    }


    private void initViews() {
        avatarView = findView(R.id.ivUserHead);
        // The tag starts as "default", and loadAvatarBitmap changes it to "ivUserHead" once a
        // local image is shown.
        avatarView.setTag("default");
        nameLayout = findView(R.id.llName);
        nameEdit = findView(R.id.editName);

        phoneLayout = findView(R.id.ll_phone);
        phoneText = findView(R.id.tv_phone_num);
        File cropDir = FileUtils.getImageDir(context);
        File cropPath = new File(cropDir.getPath() + "/pic.png");
        // The row reads bound when the cached login's mobile is non-null and not empty, and
        // unbound otherwise.
        if (UserInfoCache.getInstance().getLoginBean().mobile != null && !StringUtils2.isEmpty(UserInfoCache.getInstance().getLoginBean().mobile)) { //手机不为空
            phoneText.setText("已绑定");

        } else {
            phoneText.setText("未绑定");
        }

        // The avatar, the phone row and the name row all route their clicks to onClick.
        avatarView.setOnClickListener(this);

        phoneLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
    }

    private void loadAvatarBitmap(String path) {
        if (StringUtils2.isNotEmpty(path)) {
            // Target edge of 55 density-independent pixels converted to pixels and rounded. For
            // example, density 2.0 gives 110 and 3.0 gives 165, and the image is decoded sampled
            // to that size.
            int size = (int) (55 * AppManager.getInstance().screenDensity + 0.5);
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, size, size);
            avatarView.setImageBitmap(bitmap);
            avatarView.setTag("ivUserHead");
        }

    }

    /**
     * Builds a PictureSelector image gallery session from this activity; onActivityResult's branch
     * for request code 188 reads a selection through PictureSelector.
     */
    private void openPicker() {
        PictureSelectionModel selectionModel = PictureSelector.create(MyHeadImgActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .m(PictureSelectConfig.createEngine())
                .z(R.style.picture_WeChat_style)
                .k(true)
                .p(1)
                .o(0)
                .g(4)
                .n(1)
                .x(1)
                .t(true)
                .u(false)
                .h(true)
                .l(true)
                .a(true)
                .b(80)
                .y(true)
                .i(false)
                .c(90)
                .q(100);
        selectionModel.d(188);
    }

    private void submitProfile(String avatar) {
        // The nickname is trimmed first, so a name made only of spaces is rejected with a toast
        // and nothing is sent.
        String name = nameEdit.getText().toString().trim();
        if (StringUtils2.isEmpty(name)){
            ToastUtils.showToast(context, "昵称不可以为空!");
            return;
        }

        showLoading(context);
        // No response class is given, since only the status fields of the result are read.
        JsonRequest2 request = new JsonRequest2<>(null);
        // Sends uid, token, the trimmed name and the avatar value, which is either the uploaded
        // URL or an empty string.
        request.addAuthParams(ApiRequests.buildUpdateProfileParams(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), name, avatar));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();
                if (request.httpStatus == 200) {
                    // This call treats resultCode 6 as success and closes the screen; any other
                    // code shows the server message.
                    if (request.resultCode == 6) {
                        finish();
                    } else {
                        SafeToastUtils.showShortToast(context, request.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, request.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.UPDATE_PROFILE);
    }

    private void uploadAvatar() {
        if (avatarFile != null) {
            showLoading(context);
            JsonRequest2<PictureUploadBean> request = new JsonRequest2<PictureUploadBean>(PictureUploadBean.class);
            request.addAuthParams(ApiRequests.buildAudioUploadParams(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), avatarFile));
            request.setCallback(new BaseRequest.OnResultListener() {
                @Override
                public void onRequestDone(BaseRequest request) {
                    dismissLoading();
                    if (request.httpStatus == 200) {
                        if (request.resultCode == 1) {
                            PictureUploadBean uploadBean = (PictureUploadBean) request.data;
                            // The first uploaded entry's url becomes the avatar value and is
                            // passed straight to submitProfile.
                            String key = uploadBean.url_key.get(0).url;
                            submitProfile(key);
                        } else {
                            SafeToastUtils.showShortToast(context, request.resultMsg);
                        }
                    } else {
                        SafeToastUtils.showShortToast(context, request.statusMessage);
                    }
                }
            });
            request.requestWithParams(RequestCodes.UPLOAD_PICTURE);
        } else {
            submitProfile("");
        }
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Submitting starts with the upload step, so the profile is sent only after any upload
        // succeeds.
        uploadAvatar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and leave avatarFile unchanged.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 1) {
            Uri uri = data.getData();
            if (uri != null) {
                try {
                    // If conversion or compression throws, the trace is printed and avatarFile
                    // keeps its earlier value, though the preview may already show the new image.
                    File temp = org.kymjs.kjframe.utils.FileUtils.uri2File(this, uri);
                    loadAvatarBitmap(uri.getPath());
                    avatarFile = Compressor.getDefault(this).compressToFile(temp);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used, and its compressed path serves as both the
            // preview and the upload file.
            String path = selectList.get(0).getCompressPath();
            loadAvatarBitmap(path);
            avatarFile = new File(path);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivUserHead:

                openPicker();
                break;

            case R.id.ll_phone:
                Bundle bundle = new Bundle();
                // The bind-phone screen is opened with the extra "loginmode" set to the same
                // string.
                bundle.putString("loginmode","loginmode");
                ActivityNavigator.startActivity(context, MyBindPhoneCardActivity.class,bundle);
                break;
            default:
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_headimg);
        initTopBar("我的资料", "提交");
        initViews();
        loadUserInfo();
        // Camera and storage permissions are requested on every creation; both callbacks are
        // empty, so the screen carries on whatever the answer.
        PermissionHelper.getInstance().requestPermissions((Activity) context, new String[]{"android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE"},
                new PermissionCallback() {
                    @Override
                    public void onDenied(String deniedPermisson) {
                    }

                    @Override
                    public void onGranted() {

                    }
                });
    }


}
