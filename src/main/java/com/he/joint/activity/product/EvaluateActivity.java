/*
 * Collects a comment text and a star rating for the company whose id arrives in the intent, and
 * submits them in one request. When the request completes, the screen shows the returned message,
 * sets result code 200 and closes.
 */
package com.he.joint.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CompanyCommentSubmitRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.utils.SafeToastUtils;

//    评论
public class EvaluateActivity extends BaseActivity implements View.OnClickListener {

    private TextView submitView;
    private EditText contentEdit;
    private RatingBar ratingBar;
    /**
     * Score on a doubled scale, sent as a string with the comment. It stays 10 until the rating
     * bar reports a change.
     */
    private int score = 10;

    private String companyId;

    private void initViews() {
        Intent intent = getIntent();

        companyId = intent.getStringExtra("company_id");
        submitView = (TextView) findView(R.id.tv_send_evaluate);
        contentEdit = (EditText) findView(R.id.et_content);
        ratingBar = (RatingBar) findView(R.id.rating_bar);
        submitView.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The star value is doubled and truncated. For example, 3.5 stars gives 7 and 2.25
                // stars gives 4.
                score = (int)(v * 2);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.tv_send_evaluate:
                String content = contentEdit.getText().toString().trim();
                // The text is trimmed first, so input made only of whitespace is also refused with
                // a toast and never sent.
                if ("".equals(content)) {
                    SafeToastUtils.showShortToast(this, "请输入评论内容");
                    return;
                }
                submitEvaluation(content);
                break;
        }
    }

    private void submitEvaluation(String content) {
        CompanyCommentSubmitRequest request = new CompanyCommentSubmitRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                SafeToastUtils.showShortToast(EvaluateActivity.this, request.resultMsg);
                setResult(200);
                finish();
            }
        };
        request.submitComment(companyId, content, String.valueOf(score));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        initViews();
        setTitle2("评论");
    }

}
