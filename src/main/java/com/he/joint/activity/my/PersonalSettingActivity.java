/*
 * Edits the user's introduction. loadSetting fetches the current settings, keeps them in setting
 * and fills the text box. The top-bar 保存 button then sends a profile update made of the edited
 * text plus every other field exactly as loaded. settingLoaded gates saving, so a save is never
 * built from the empty default bean.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.widget.EditText;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.response.MySettingBean;
import com.he.joint.navigation.RequestCodes;
import com.he.joint.network.request.ApiRequests;
import com.he.joint.network.request.JsonRequest2;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.SafeToastUtils;

/**
 * 个人设置: loads the own settings and saves the edited introduction; the other fields are sent
 * back as loaded.
 */
public class PersonalSettingActivity extends BaseActivity {

    private EditText introduceEdit;
    /**
     * Starts as an empty bean so it is never null; only a successful load replaces it.
     */
    private MySettingBean setting = new MySettingBean();
    /**
     * Becomes true only when the load returns resultCode 1 with data. loadSetting runs only from
     * onCreate, so after a failed load saving stays disabled for the life of this screen.
     */
    private boolean settingLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);
        initTopBar("个人设置", "保存");
        introduceEdit = findView(R.id.et_personal_introduce);
        loadSetting();
    }

    private void loadSetting() {
        showLoading(context);
        JsonRequest2<MySettingBean> request = new JsonRequest2<>(MySettingBean.class);
        request.addAuthParams(ApiRequests.buildCurrentUserParams());
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                if (result.httpStatus == 200) {
                    if (result.resultCode == 1 && result.data != null) {
                        setting = (MySettingBean) result.data;
                        settingLoaded = true;
                        // Only the introduction is shown for editing; the loaded bean keeps the
                        // other values for the save.
                        introduceEdit.setText(setting.describe);
                    } else {
                        SafeToastUtils.showShortToast(context, result.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.MY_SETTING);
    }

    @Override
    protected void onRightButtonClick() {
        if (!settingLoaded) {
            // Save taps before a successful load do nothing and show no message.
            return;
        }
        showLoading(context);
        JsonRequest2<Object> request = new JsonRequest2<>(null);
        // Arguments follow the order of buildProfileParams. personal_level is turned into text
        // with String.valueOf, and every other field is passed back as loaded, with only the
        // introduction taken from the edit box.
        request.addAuthParams(ApiRequests.buildProfileParams(UserInfoCache.getInstance().getUid(),
                UserInfoCache.getInstance().getUserToken(), introduceEdit.getText().toString().trim(),
                String.valueOf(setting.personal_level), setting.personal_value, setting.tags,
                setting.pos_province, setting.pos_city, setting.reply_time, setting.personal_cover, setting.nickname));
        request.setCallback(new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                dismissLoading();
                // On HTTP 200 the server message is shown, and the screen closes only for
                // resultCode 1.
                if (result.httpStatus == 200) {
                    SafeToastUtils.showShortToast(context, result.resultMsg);
                    if (result.resultCode == 1) {
                        finish();
                    }
                } else {
                    SafeToastUtils.showShortToast(context, result.statusMessage);
                }
            }
        });
        request.requestWithParams(RequestCodes.SAVE_PROFILE);
    }
}
