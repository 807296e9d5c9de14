/*
 * Collects a star rating and a text comment for one answer and submits them, closing the screen on
 * success. initViews reads the question, answer and evaluated-user ids from the intent extras
 * under the public key constants, and the rating bar's listener keeps the rating field current.
 * The send button checks that the text is not empty and then calls submitEvaluate. submitEvaluate
 * builds the request parameters from the cached user id and token together with those ids.
 */
package com.he.joint.activity.question;

import com.loopj.android.http.RequestParams;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.base.BaseActivity;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;

import java.util.Map;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys that callers must use when starting this activity.
     */
    public static String questionIdKey = "QuestionId";
    public static String answerIdKey = "AnswerId";
    public static String evaluateUidKey = "evaluateUid";

    private String questionId;
    private String answerId;
    private String evaluateUid;
    /**
     * Defaults to 5 until the user touches the rating bar.
     */
    private int rating = 5;

    private TextView sendText;
    private EditText contentEdit;
    private RatingBar ratingBar;

    private void initViews() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, all three ids stay null.
        if (bundle != null) {
            questionId = bundle.getString(questionIdKey);
            answerId = bundle.getString(answerIdKey);
            evaluateUid = bundle.getString(evaluateUidKey);
        }

        sendText = (TextView)findView(R.id.tv_send_evaluate);
        contentEdit = (EditText)findView(R.id.et_content);
        ratingBar = (RatingBar)findView(R.id.rating_bar);

        sendText.setOnClickListener(this);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The cast drops the fraction, so 3.5 stars is stored as 3.
                rating = (int)v;
            }
        });

    }
    private void submitEvaluate(final String evaluate) {
        showLoading(context);
        JsonRequest2 request = new JsonRequest2<>(null);
        // The rating goes as a decimal string beside the text. Only resultCode 1 finishes the
        // activity; any failure keeps the screen open so the user can retry.
        RequestParams params = ApiRequests.buildEvaluateParams(UserInfoCache.getInstance().getUid(),
                UserInfoCache.getInstance().getUserToken(), questionId, answerId, evaluateUid,String.valueOf(rating),evaluate);
        request.addAuthParams(params);
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                dismissLoading();

                if(request.httpStatus == 200) {
                    if (request.resultCode == 1) {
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
        request.requestWithParams(RequestCodes.EVALUATE);
     }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_evaluate:
                // The text is trimmed, so input of only spaces counts as empty and shows the
                // prompt instead of being sent.
                String evaluate = contentEdit.getText().toString().trim();
                if ("".equals(evaluate)) {
                    SafeToastUtils.showShortToast(this,"请输入评论内容");
                } else {
                    submitEvaluate(evaluate);
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_evaluate);
        initViews();
        setTitle2("评价");
    }
}
