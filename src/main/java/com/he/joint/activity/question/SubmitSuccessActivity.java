/*
 * Confirms that a question was submitted, and wires the button to open that question's detail
 * screen before closing itself.
 */
package com.he.joint.activity.question;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.he.joint.R;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.base.BaseActivity;

/**
 * 提交问题成功。
 */
public class SubmitSuccessActivity extends BaseActivity {
    private Button watchButton;
    private String questionId;
    private void readIntent(){
        if (getIntent() != null && getIntent().getExtras() != null) {
            questionId = getIntent().getExtras().getString("questionId", "");
        }
    }
    private void bindWatchButton(){
        // Without a question id the button gets no listener, so tapping it does nothing.
        if (questionId == null || "".equals(questionId)) {
            return;
        }
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("questionId", questionId);
                ActivityNavigator.startActivity(context, QuestionDetailNewActivity.class, bundle);
                finish();
            }
        });

    }

    private void initViews(){
        watchButton = (Button) findView(R.id.btn_watch_question);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_submit_success_activity);
        initViews();
        // readIntent must run before bindWatchButton, which checks questionId, and after
        // initViews, which supplies the button.
        readIntent();
        bindWatchButton();
        setTitle2("提问成功");
    }
}
