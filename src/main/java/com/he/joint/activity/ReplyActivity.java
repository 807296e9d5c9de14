/*
 * Lets the user write a reply of up to 20000 characters and submits it with the id passed in the
 * intent extras. A TextWatcher keeps a live "n/20000" count and, once the text goes over the
 * limit, trims it back and shows a one-time warning. onSubmit sends the trimmed text and finishes
 * the screen only when the server returns status 1.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.ApiResponse.ResponseCallback;
import com.he.joint.api.ReplyRequest;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.ToastUtils;

public class ReplyActivity extends BaseActivity {

    private EditText contentInput;
    private TextView numberView;
    /**
     * Empty string when extras exist but lack "replyId"; stays null when there are no extras at
     * all.
     */
    private String replyId;

    /**
     * Set on the first overflow and never reset, so the warning toast shows at most once per
     * screen instance.
     */
    private boolean warned = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        setTitle("回复", "提交");
        initViews();
        if (getIntent() != null && getIntent().getExtras() != null) {
            replyId = getIntent().getExtras().getString("replyId", "");
        }
    }

    private void initViews() {
        contentInput = (EditText) findView(R.id.etContent);
        numberView = (TextView) findView(R.id.tvNumber);
        contentInput.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            private int selectionStart, selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the current text so that afterTextChanged can measure it.
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = contentInput.getSelectionStart();
                selectionEnd = contentInput.getSelectionEnd();

                // Updated on every change, so the counter reads like 120/20000 while the user
                // types.
                numberView.setText(lastText.length() + "/20000");
                if (lastText.length() > 20000) {
                    if (!warned) {
                        warned = true;
                        ToastUtils.show(context, "你输入的字数已经超过了限制！");
                    }
                    // Deletes from one character before the cursor up to the selection end. Typing
                    // a 20001st character at the end removes range 20000 to 20001, which is that
                    // character.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart - 1;
                    // The edited text is set back and the cursor is placed where the removed
                    // character began.
                    contentInput.setText(s);
                    contentInput.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    protected void onSubmit() {
        String content = contentInput.getText().toString().trim();
        // Content is trimmed first, so whitespace-only input counts as empty and sends nothing.
        if (StringUtils2.isEmpty(content)) {
            ToastUtils.show(context, "请输入回复内容");
        } else {
            showLoading(context);
            ReplyRequest request = new ReplyRequest();
            request.callback = new ResponseCallback() {
                @Override
                public void onResponse(ApiResponse response) {
                    hideLoading();
                    if (response.code == 200) {
                        // Status 1 shows the server message and finishes the screen; any other
                        // status shows the message and keeps the draft open.
                        if (response.status == 1) {
                            ToastUtils.show(context, response.message);
                            finish();
                        } else {
                            ToastUtils.show(context, response.message);
                        }
                    } else {
                        ToastUtils.show(context, response.errorMessage);
                    }
                }
            };
            request.submit(replyId, content);
        }

    }
}
