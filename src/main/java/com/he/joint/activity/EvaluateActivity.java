/*
 * Collects a written comment and a star rating for the company whose id arrives in the Intent, and
 * submits both through EvaluateRequest. The rating listener keeps score up to date, so onClick
 * only needs to check the text before submitting.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.ApiResponse;
import com.he.joint.api.ApiResponse.ResponseCallback;
import com.he.joint.api.EvaluateRequest;
import com.he.joint.utils.ToastUtils;

/**
 * 
 * 评论页
 * 
 * 
 */
public class EvaluateActivity extends BaseActivity implements OnClickListener {

	private TextView sendButton;
	private EditText contentEdit;
	private RatingBar ratingBar;

	private String companyId;
	/**
	 * This default of 10 is sent if the rating is never touched; a 5-star rating gives the same
	 * value.
	 */
	private int score = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		initViews();
		setTitleText("评论");
	}

	private void initViews() {

		companyId = getIntent().getStringExtra("company_id");
		sendButton = (TextView) findView(R.id.tv_send_evaluate);
		contentEdit = (EditText) findView(R.id.et_content);
		ratingBar = (RatingBar) findView(R.id.rating_bar);

		sendButton.setOnClickListener(this);
		ratingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Stars are doubled and truncated to an int; for example, 3.5 stars gives 7.
				score = (int) (rating * 2); // 评分乘2后提交
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send_evaluate:
			String content = contentEdit.getText().toString().trim();
			// The text was trimmed first, so input made only of whitespace is rejected too.
			if ("".equals(content)) {
				ToastUtils.show(this, "请输入评论内容");
				return;
			}
			submitEvaluate(content);
			break;

		default:
			break;
		}
	}

	private void submitEvaluate(String content) {
		EvaluateRequest req = new EvaluateRequest();
		req.responseCallback = new ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				// Every response, whether it succeeded or not, shows its message, sets result code
				// 200 and closes the screen.
				ToastUtils.show(EvaluateActivity.this, response.message);
				EvaluateActivity.this.setResult(200);
				finish();
			}
		};
		req.send(companyId, content, String.valueOf(score));
	}
}
