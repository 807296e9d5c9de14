/*
 * Screen for entering a custom amount: it shows the name and avatar passed in the intent extras,
 * checks the typed amount, and for a valid amount requests an order from a transfer URL built from
 * that amount and informationid. A successful response carries WeChat pay parameters, which
 * startWxPay sends through the WeChat SDK. The activity registers with EventBus in onCreate,
 * unregisters in onDestroy, and closes when a Token event with value "success" arrives.
 */
package com.he.joint.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.WxPayBean;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.view.RoundImageView;
import com.he.joint.session.AppManager;
import com.he.joint.receiver.event.Token;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 其他金额
 */
public class OtherMoneyActivity extends BaseActivity {

	private RoundImageView headImage;
	private TextView nameView;
	private TextView fixedMoneyView;
	private EditText moneyEdit;
	private Button submitButton;
	private Button cancelButton;

	private String name;
	/**
	 * Extra "informationid", used only when building the transfer URL.
	 */
	private String informationId;
	private String title;

	private String avatarUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_money);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// name and avatar must be read before initViews, which displays them.
		name = extras.getString("name");
		avatarUrl = extras.getString("avatar");

		informationId = extras.getString("informationid");
		initViews();
		setupPlaceholder();
		bindListeners();

		title = "其他金额";
		setTitle2(title);

		// Paired with the unregister in onDestroy, so onGetMessage receives Token events only
		// while this activity exists.
		EventBus.getDefault().register(this);

	}

	private void createOrder(String totalFee) {
		JsonRequest2<WxPayBean> request = new JsonRequest2<WxPayBean>(WxPayBean.class);
		request.setCallback(new BaseRequest.OnResultListener() {

			@Override
			public void onRequestDone(BaseRequest response) {

				// Only resultCode 1 on an HTTP 200 starts payment; a non-200 status shows its
				// message, and other outcomes leave the screen as it is.
				if (response.httpStatus == 200) {
					if (response.resultCode == 1) {
						WxPayBean wxPayBean = (WxPayBean) response.data;
						startWxPay(wxPayBean);
					}
				} else {
					SafeToastUtils.showShortToast(context, response.statusMessage);
				}
			}
		});
		// totalFee is the trimmed text the user typed, already checked to lie between 1 and 200.
		String url = ApiRequests.buildTransferUrl(totalFee, informationId);
		
		request.requestUrl(url);
	}

	@Override
	protected void setTitle2(String title) {
		super.setTitle2(title);
	}

	private void startWxPay(WxPayBean bean) {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, bean.appid);

		PayReq req = new PayReq();
		req.appId = bean.appid;
		req.partnerId = String.valueOf(bean.partnerid);
		req.prepayId = bean.prepayid;
		// Fixed package value of the WeChat app pay request; the other fields come from the
		// server's bean, with partnerid and timestamp turned into strings.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = bean.noncestr;
		req.timeStamp = String.valueOf(bean.timestamp);
		req.sign = bean.sign;
		msgApi.sendReq(req);
	}

	private void bindListeners() {
		fixedMoneyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}

		});
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String money = moneyEdit.getText().toString().trim();
				try {
					Float num = Float.valueOf(money);
					// Bounds are inclusive: "1" and "200" pass, "0.5" and "200.5" fail; text that
					// cannot be parsed, such as an empty field, throws and gets the same toast,
					// and duration 0 is the short toast length.
					if (num < 1 || num > 200) {
						// 超过范围
						Toast.makeText(context, "超过范围!", 0).show();
						return;
					}
				} catch (Exception e) {
					Toast.makeText(context, "超过范围!", 0).show();
					return;
				}

				// The typed string is sent, not the parsed number, so "05" goes out as typed.
				createOrder(money);

			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}

	private void initViews() {

		headImage = (RoundImageView) findViewById(R.id.round_head_img);
		nameView = (TextView) findViewById(R.id.tv_name);
		fixedMoneyView = (TextView) findViewById(R.id.tv_fixed_money);
		moneyEdit = (EditText) findViewById(R.id.edit_money);
		submitButton = (Button) findViewById(R.id.btn_submit);
		cancelButton = (Button) findViewById(R.id.btn_cancel);

		nameView.setText(name);
		ImageLoader.getInstance().displayImage(avatarUrl, headImage, AppManager.imageOptions);

	}

	private void setupPlaceholder() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetMessage(Token result) {
		String msg = result.value;
		// Any other value leaves the screen open.
		if ("success".equals(msg)) {
			finish();
		}
	}
}
