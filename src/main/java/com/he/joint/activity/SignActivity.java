/*
 * Captures a hand-drawn signature on a LinePathView and uploads it. Clear wipes the canvas.
 * Confirm first checks write-storage permission on API 23 and up, then saves the drawing as pn.png
 * under the app storage directory and uploads that file with the order id. On success it returns
 * result code 1 with the response's question_id in the "imgUrl" extra and finishes. On failure the
 * canvas is cleared and a message shown. Denying the permission closes the screen.
 */
package com.he.joint.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.ImageUploadRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.QuestionAddBean;
import com.he.joint.utils.FileUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.view.LinePathView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SignActivity extends BaseActivity implements View.OnClickListener {
    private LinePathView paintView;
    private Button sureButton;
    private Button clearButton;
    private String orderId;
    List<String> filePaths;
    /**
     * Sent with the permission request and matched by case 2 in onRequestPermissionsResult.
     */
    int permissionRequestCode = 2;

    /**
     * The loading dialog opened by saveAndUploadSign is dismissed in every branch of this
     * callback.
     */
    private void uploadSign(List<String> paths, String orderId) {
        ImageUploadRequest req = new ImageUploadRequest();
        req.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1) {
                        SafeToastUtils.showShortToast(context,result.resultMsg);
                        // Assumes a success response always carries a QuestionAddBean.
                        QuestionAddBean retData = (QuestionAddBean) result.data;
                        String question_id = retData.question_id;
                        Intent intent = new Intent();
                        // The extra is named imgUrl but carries the question_id from the response.
                        intent.putExtra("imgUrl", question_id);

                        // The result has to be set before finish so the caller receives it.
                        setResult(1, intent);
                        dismissLoading();
                        finish();
                    } else {
                        // A failed upload clears the canvas, so the user must sign again.
                        paintView.clear();
                        dismissLoading();
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }

                } else {
                    paintView.clear();
                    dismissLoading();
                    SafeToastUtils.showShortToast(context, result.resultMsg);
                }
            }
        };
        req.uploadImages(paths, orderId);
    }

    private void initView() {
        orderId = getIntent().getStringExtra("order_id");
        paintView = (LinePathView) findView(R.id.paint_view);

        ImageView backButton = (ImageView) findView(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sureButton = (Button) findView(R.id.bt_sure);
        clearButton = (Button) findView(R.id.bt_clear);

        clearButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    /**
     * Shows the loading dialog first; it stays up until the upload callback dismisses it.
     */
    private void saveAndUploadSign() {
        showLoading(this);
        File file = new File(FileUtils.getStorageDir(context).getPath() + "/" + getString(R.string.app_name));
        if(!file.exists()) {
            file.mkdir();
        }
        try {
            // An IOException is only logged, and the upload still goes ahead with the same path.
            paintView.save(FileUtils.getStorageDir(context).getPath()+ "/pn.png", true, 10);
        } catch (IOException e) {
            e.printStackTrace();
        }
        filePaths = new ArrayList<>();
        // Must match the path passed to save above, or a different file would be uploaded.
        filePaths.add(FileUtils.getStorageDir(context).getPath() + "/pn.png");
        uploadSign(filePaths, orderId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_clear:
                paintView.clear();
                break;
            case R.id.bt_sure:
                // Runtime permission checks exist only from API 23; earlier versions get the
                // permission at install, so the signature is saved directly.
                if(Build.VERSION.SDK_INT>=23){
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The outcome of this request arrives in onRequestPermissionsResult, which
                        // continues the save and upload if the permission is granted.
                        ActivityCompat.requestPermissions(SignActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);
                    } else {
                        saveAndUploadSign();
                    }
                }else {
                    saveAndUploadSign();
                }
                break;
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty grantResults array means the request was interrupted, and it is treated
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveAndUploadSign();
                } else {
                    SafeToastUtils.showShortToast(context, "很遗憾你把读取文件权限禁用了!");
                    // Without the permission the signature cannot be saved, so the screen closes.
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
                break;
        }
    }
}
