/*
 * Shows a dialog in the caller's theme with three option buttons and widens its window to 80% of
 * the screen width. All three buttons share the one click listener passed in, which can tell them
 * apart by comparing the clicked view with the public button fields once onCreate has set them.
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

import com.he.joint.R;

/**
 * @use 三个选项按钮的弹出对话框
 */

public class ReviewDialog extends Dialog {

	public Button qualifiedButton, filingButton, notCheckedButton;
	private View.OnClickListener clickListener;
	Activity activity;

	/**
	 * The activity is kept so that onCreate can read its display width.
	 */
	public ReviewDialog(Activity activity, int theme, View.OnClickListener clickListener) {
		super(activity, theme);
		this.activity = activity;
		this.clickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gaijian_dialog);
		qualifiedButton = (Button) this.findViewById(R.id.bt_hege);
		filingButton = (Button) this.findViewById(R.id.bt_beian);
		notCheckedButton = (Button) this.findViewById(R.id.bt_weichoucha);

		Window dialogWindow = this.getWindow();
		Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// For example, a display 720 pixels wide gives 576.
		lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialogWindow.setAttributes(lp);

		qualifiedButton.setOnClickListener(clickListener);
		filingButton.setOnClickListener(clickListener);
		notCheckedButton.setOnClickListener(clickListener);
		this.setCancelable(true);
	}
}
