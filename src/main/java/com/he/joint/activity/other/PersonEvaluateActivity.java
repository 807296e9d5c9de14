/*
 * Lets the user write a comment and a star rating for the expert whose id arrives in the
 * "expertid" extra, and submits both through CommentRequest. The rating bar keeps ratingScore at
 * twice the star value, and submission sends half of it. When the comment is accepted, the screen
 * returns result 200 to its caller and closes.
 */
package com.he.joint.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.base.BaseActivity;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.CommentRequest;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;

public class PersonEvaluateActivity extends BaseActivity implements View.OnClickListener {
    private TextView sendButton;
    private EditText contentEdit;
    private RatingBar ratingBar;
    /**
     * Twice the star count. The default of 10 is sent as "5" if the bar is never touched.
     */
    private int ratingScore = 10;

    private String expertId;

    private void initViews() {
        expertId = getIntent().getStringExtra("expertid");
        sendButton = findView(R.id.tv_send_evaluate);
        contentEdit = findView(R.id.et_content);
        ratingBar = findView(R.id.rating_bar);
        sendButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // For example, 3.5 stars gives 7, and submitEvaluation's integer division then
                // sends "3", so half stars are dropped.
                ratingScore = (int) (rating * 2);

            }
        });

    }

    private void submitEvaluation(String content) {
        CommentRequest commentRequest = new CommentRequest();
        // The screen closes with result 200 only when the server accepts the comment; otherwise
        // the toast shows why and the typed comment stays.
        commentRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {
            SafeToastUtils.showShortToast(PersonEvaluateActivity.this, response.httpStatus == 200 ? response.resultMsg : response.statusMessage);
            if (response.resultCode != 1) {
                return;
            }
            PersonEvaluateActivity.this.setResult(200);
            finish();

            }

        };
        commentRequest.sendComment(expertId, content,String.valueOf(ratingScore/2), UserInfoCache.getInstance().getUserToken());

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_evaluate:
                String content = contentEdit.getText().toString().trim();
                // Whitespace-only input is trimmed to empty and refused here, so no empty comment
                // is sent.
                if ("".equals(content)) {
                    SafeToastUtils.showShortToast(this, "请输入评论内容");
                    return;
                }
                submitEvaluation(content);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_evaluate);
        initViews();
        setTitle2("评论");

    }


}
