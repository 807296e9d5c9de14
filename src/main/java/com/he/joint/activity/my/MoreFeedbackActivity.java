/*
 * Feedback form whose top-bar 提交 button sends the trimmed content and contact, together with the
 * cached user id, to the FEEDBACK endpoint. Empty content is rejected before any request is made,
 * while the contact may be left empty.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.widget.EditText;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;

/**
 * 意见反馈: content and contact, sent with the top bar's 提交.
 */
public class MoreFeedbackActivity extends BaseActivity {

    private EditText contentEdit;
    private EditText contactEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_feedback);
        initTopBar("意见反馈", "提交");
        contentEdit = findView(R.id.et_feedback_content);
        contactEdit = findView(R.id.et_feedback_contact);
    }

    @Override
    protected void onRightButtonClick() {
        String content = contentEdit.getText().toString().trim();
        if (StringUtils2.isEmpty(content)) {
            SafeToastUtils.showShortToast(context, "请输入反馈内容");
            return;
        }
        // The dialog is dismissed in the callback on every outcome.
        showLoading(context);
        // No response type is given, because only the result code and message are used.
        JsonRequest2<Object> request = new JsonRequest2<>(null);
        request.setParams(ApiRequests.buildFeedbackParams(UserInfoCache.getInstance().getUid(), content, contactEdit.getText().toString().trim()));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                // On HTTP 200 the server's message is always shown, and the screen closes only
                // when resultCode is 1, so the user can retry after a rejection.
                if (result.httpStatus == 200) {
                    SafeToastUtils.showShortToast(context, result.resultMsg);
                    if (result.resultCode == 1) {
                        finish();
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.FEEDBACK);
    }
}
