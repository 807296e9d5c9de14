/*
 * Collects a text reply and posts it for the id passed in as "replyId". A text watcher keeps a
 * live count against a 20000-character cap and trims anything beyond it. The top bar's right
 * button ("提交") sends the trimmed text, and the screen closes only when the server returns result
 * code 1.
 */
package com.he.joint.activity.question;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.AnswerReplyRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.SafeToastUtils;

public class ReplyActivity extends BaseActivity {


    private EditText contentInput;
    private TextView numberText;
    private String replyId;

    /**
     * Makes the over-limit toast appear once per screen, since nothing sets it back to false.
     */
    private boolean limitWarned = false;

    private void initViews() {
        contentInput = (EditText) findView(R.id.etContent);
        numberText = (TextView) findView(R.id.tvNumber);
        contentInput.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the changed text so that afterTextChanged can read its length.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = contentInput.getSelectionStart();
                editEnd = contentInput.getSelectionEnd();
                // The counter is updated before trimming, so during an over-limit pass it briefly
                // shows, for example, "20005/20000".
                numberText.setText(temp.length() + "/20000");
                if (temp.length() > 20000) {
                    if (!limitWarned) {
                        limitWarned = true;
                        SafeToastUtils.showShortToast(context, "你输入的字数已经超过了限制！");
                    }
                    // The excess characters just before the cursor, the ones just entered, are
                    // removed in one step, and the cursor is put back after what remains.
                    int excess = temp.length() - 20000;
                    // Example: with 20000 characters, pasting 5 at the end gives a length of 20005
                    // and a cursor at 20005. The excess is 5, so the range 20000 to 20005 is
                    // deleted and the cursor goes to 20000.
                    s.delete(editStart - excess, editEnd);
                    int tempSelection = editStart - excess;
                    // setText runs the watcher again. By then the length is no longer above 20000,
                    // so that pass only redraws the counter.
                    contentInput.setText(s);
                    contentInput.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        initTopBar("回复","提交");
        initViews();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Defaults to "" when extras exist but have no "replyId"; it stays null when there are
            // no extras at all.
            replyId = getIntent().getExtras().getString("replyId", "");
        }
    }



    @Override
    protected void onRightButtonClick() {
        String content = contentInput.getText().toString().trim();
        // Checks the trimmed text, so input made only of whitespace is rejected before any
        // request.
        if (StringUtils2.isEmpty(content)) {
            SafeToastUtils.showShortToast(context, "请输入回复内容");
            return;
        }
        showLoading(context);
        AnswerReplyRequest answerReplyRequest = new AnswerReplyRequest();
        answerReplyRequest.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                if (result.httpStatus == 200) {
                    // Only result code 1 closes the screen. Other codes show the server message
                    // and keep the typed text for another try.
                    if (result.resultCode == 1) {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                        finish();
                    } else {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        };

        answerReplyRequest.postAnswerReply(replyId, content);
    }


}
