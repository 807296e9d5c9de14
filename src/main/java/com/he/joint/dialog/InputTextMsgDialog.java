/*
 * Bottom-anchored comment dialog with a text box, a live character counter, the user's avatar,
 * name and sign, and send and close controls. The constructor makes the window transparent, wires
 * every view through initViews, then sizes the window with configureWindow, so all views exist as
 * soon as the dialog is constructed. The send row passes the trimmed text to the listener and
 * dismisses, while texts over maxLength are refused with a toast. The close icon, back key, taps
 * outside and on the dialog view, a valid done action and a send action all dismiss too.
 */
package com.he.joint.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.he.joint.R;
import com.he.joint.session.AppManager;
import com.he.joint.view.RoundImageView;

/**
 * Description:自定义的评论对话框
 */
public class InputTextMsgDialog extends AppCompatDialog {

    /**
     * 字数统计
     */
    private TextView countText;

    /**
     * 输入框
     */
    private EditText inputEdit;

    /**
     * 发送按钮
     */
    private TextView sendButton;

    /**
     * 软键盘管理类
     */
    private InputMethodManager inputMethodManager;

    /**
     * EditText监听器
     */
    private OnMessageSendListener listener;

    /**
     * 对话框关闭按钮
     */
    private ImageView closeButton;

    /**
     * Kept for resources, toasts and the input method service used inside the listeners.
     */
    private Context context;
    /**
     * 输入框最多字数
     */
    private int maxLength = 200;
    private RelativeLayout outsideView;

    private RoundImageView avatarView;
    private TextView nameText;
    private TextView signText;

    /**
     * theme goes straight to AppCompatDialog. The window background and animation are set before
     * the content view is inflated.
     */
    public InputTextMsgDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
        //设置window背景
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置窗口动画
        getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        initViews();
        configureWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initViews() {
        //关联布局
        setContentView(R.layout.dialog_input_text_msg);
        inputEdit = (EditText) findViewById(R.id.et_input_message);
        countText = (TextView) findViewById(R.id.tv_test);
        closeButton = (ImageView) findViewById(R.id.img_close);
        avatarView = (RoundImageView) findViewById(R.id.round_head_img);
        nameText = (TextView) findViewById(R.id.tv_my_card_name);
        signText = (TextView) findViewById(R.id.tv_my_sign);

        final LinearLayout dialogView = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        final RelativeLayout submitLayout = (RelativeLayout) findViewById(R.id.ll_submit_all);

        //给输入框设置监听 TextWatcher
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on each edit after construction, so sendButton, which is found further down, is
            // already set by then. The counter shows length over limit; for example 201 characters
            // shows 201/200 in the warning color, while exactly 200 keeps the normal color. Empty
            // text gets the normal send background and any text gets the pressed one.
            @Override
            public void afterTextChanged(Editable s) {
                countText.setText(s.length() + "/" + maxLength);
                if (s.length() > maxLength) {
                    countText.setTextColor(context.getResources().getColor(R.color.dot_hong));
                } else {
                    countText.setTextColor(context.getResources().getColor(R.color.text_bottom_comment));
                }
                if (s.length() == 0) {
                    sendButton.setBackgroundResource(R.drawable.btn_send_normal);
                } else {
                    sendButton.setBackgroundResource(R.drawable.btn_send_pressed);
                }
            }
        });

        sendButton = (TextView) findViewById(R.id.confrim_btn);
        LinearLayout btnLayout = (LinearLayout) findViewById(R.id.ll_tv);
        //软键盘管理类
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The whole btnLayout row acts as the send control. The limit check uses the trimmed text,
        // so surrounding spaces do not count, and whitespace-only input counts as empty and gets
        // the "please enter text" toast. setListener must have been called before a non-empty
        // send.
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = inputEdit.getText().toString().trim();
                if (msg.length() > maxLength) {
                    Toast.makeText(context, "超过最大字数限制", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        listener.onMessageSent(msg);

                        //强制显示输入法键盘
                        inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
                        //隐藏输入法键盘
                        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

                        inputEdit.setText("");

                        dismiss();
                    } else {
                        Toast.makeText(context, "请输入文字", Toast.LENGTH_LONG).show();
                    }
                }

                // Runs after a send and after the empty-text toast; the over-limit branch returns
                // before it, so too long a text stays for the user to shorten.
                inputEdit.setText(null);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // One branch matches actionId against both KEYCODE_ENTER and IME_ACTION_DONE. It
                // checks the untrimmed length, and on valid text it hides the keyboard and
                // dismisses without calling the listener. It returns true to consume the action.
                // IME_ACTION_SEND dismisses with no checks and falls through to return false.
                switch (actionId) {

                    case KeyEvent.KEYCODE_ENTER:
                    case EditorInfo.IME_ACTION_DONE: {
                        if (inputEdit.getText().length() > maxLength) {
                            Toast.makeText(context, "超过最大字数限制", Toast.LENGTH_LONG).show();
                        } else {
                            if (inputEdit.getText().length() > 0) {
                                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                                dismiss();
                            } else {
                                Toast.makeText(context, "请输入文字", Toast.LENGTH_LONG).show();
                            }
                        }
                        return true;
                    }
                    case EditorInfo.IME_ACTION_SEND: {
                        dismiss();
                        break;
                    }
                    default:
                        break;
                }

                return false;
            }
        });

        // Only logs the key's characters and returns false, so every key still reaches the text
        // box.
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("My test", "onKey " + event.getCharacters());
                return false;
            }
        });

        outsideView = (RelativeLayout) findViewById(R.id.rl_outside_view);
        // v is outsideView itself, so a tap on the area around the dialog content dismisses.
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() != R.id.rl_inputdlg_view) {
                    dismiss();
                }
            }
        });

        // A tap on the dialog's own view also hides the keyboard and dismisses.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                Log.d("InputTextMsgDialog", "rldlgview");
                dismiss();
            }
        });

        // Dismisses on the first back press only, ignoring repeats. It returns false so normal key
        // handling still runs.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Anchors the window to the bottom at full width and content height, and asks for the soft
     * keyboard to be visible when the dialog shows.
     */
    private void configureWindow() {
        getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(p); // 设置生效
        setCancelable(true); // 用户可以点击后退键关闭Dialog

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        );//弹出对话框时显示软键盘


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The views are created in the constructor, so this can be called any time after it. avatarUrl
     * goes to the shared image loader with the app's display options.
     */
    public void setUserInfo(String userName, String avatarUrl, String info) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(avatarUrl, avatarView,
                AppManager.imageOptions);

        nameText.setText(userName);
        signText.setText(info);
    }

    /**
     * Must be called before the user sends, since the send row calls the listener without checking
     * it.
     */
    public void setListener(OnMessageSendListener messageSendListener) {
        listener = messageSendListener;
    }

    public interface OnMessageSendListener {
        /**
         * 发送消息
         */
        void onMessageSent(String message);
    }
}
