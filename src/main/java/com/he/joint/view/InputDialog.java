/*
 * Shows a dialog in the caller's theme with one text field and a cancel and a confirm button, and
 * widens its window to 80% of the screen. Both buttons get the one click listener passed in, which
 * can tell them apart by comparing the clicked view with the public button fields and can read the
 * entry through getInputText.
 */
package com.he.joint.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.he.joint.R;

/**
 * @use 提交评论等需要用户输入弹窗
 */

public class InputDialog extends Dialog {

	/**
	 * These are assigned in onCreate, so they stay null until the dialog is first created.
	 */
	public Button negativeButton;        //取消按钮
	public Button positiveButton;        //确定按钮
	public EditText inputEditText;       //输入文字内容
	private View.OnClickListener clickListener;
	Activity activity;

	/**
	 * Surrounding whitespace is trimmed, so "  ok " gives "ok".
	 */
	public String getInputText() {
		return inputEditText.getText().toString().trim();
	}

	public InputDialog(Activity activity, int theme, View.OnClickListener clickListener) {
		super(activity, theme);
		this.activity = activity;
		this.clickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_dialog);
		inputEditText = (EditText) this.findViewById(R.id.et_content);
		negativeButton = (Button) this.findViewById(R.id.bt_negative);
		positiveButton = (Button) this.findViewById(R.id.bt_positive);

		Window dialogWindow = this.getWindow();
		Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// For example, a display 1080 pixels wide gives 864.
		lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialogWindow.setAttributes(lp);

		negativeButton.setOnClickListener(clickListener);
		positiveButton.setOnClickListener(clickListener);
		this.setCancelable(true);
	}
}
