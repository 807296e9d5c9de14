/*
 * Bottom sheet that asks for a tip amount for one information item. newInstance packs the name,
 * avatar URL and information id into the fragment arguments, and onCreateView reads them back
 * before binding the layout, which shows the name and avatar. Tapping one of six fixed amounts
 * reports that amount as a string to the public listener and closes the sheet. The "other money"
 * text instead opens OtherMoneyActivity with the same three values.
 */
package com.he.joint.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.home.OtherMoneyActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.session.AppManager;
import com.he.joint.view.RoundImageView;

/**
 * Description:赞赏对话框
 */
public class AppreciateBottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private String userName;
    private String avatarUrl;
    private String informationId;
    private TextView otherMoneyText;

    private TextView nameText;
    private RoundImageView avatarView;
    private TextView moneyOption1;
    private TextView moneyOption2;
    private TextView moneyOption3;
    private TextView moneyOption4;
    private TextView moneyOption5;
    private TextView moneyOption6;

    /**
     * Set by the caller before any amount can be tapped, because onClick calls it with no null
     * check. Only the six amount views reach it.
     */
    public OnMoneySelectedListener listener;

    public interface OnMoneySelectedListener {
        void onMoneySelected(String money);
    }

    /**
     * Arguments are the only way the three values reach the fragment, so build it through this
     * factory. The keys must match those read in readArguments and forwarded in the other-money
     * bundle.
     */
    public static AppreciateBottomSheetDialog newInstance(String name, String url, String informationid) {

        AppreciateBottomSheetDialog f = new AppreciateBottomSheetDialog();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("avatar", url);
        args.putString("informationid", informationid);
        f.setArguments(args);
        return f;
    }

    /**
     * Needs readArguments to have run first, since the name and avatar shown here come from its
     * fields. The six amount views share this fragment's onClick, while the other-money text gets
     * its own handler.
     */
    private void initViews(View rootView) {
        otherMoneyText = (TextView) rootView.findViewById(R.id.tv_other_money);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        avatarView = (RoundImageView) rootView.findViewById(R.id.round_head_img);
        Button cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);

        nameText.setText(userName);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(avatarUrl, avatarView,
                AppManager.imageOptions);

        moneyOption1 = (TextView) rootView.findViewById(R.id.tv_money_1);
        moneyOption2 = (TextView) rootView.findViewById(R.id.tv_money_2);
        moneyOption3 = (TextView) rootView.findViewById(R.id.tv_money_3);
        moneyOption4 = (TextView) rootView.findViewById(R.id.tv_money_4);
        moneyOption5 = (TextView) rootView.findViewById(R.id.tv_money_5);
        moneyOption6 = (TextView) rootView.findViewById(R.id.tv_money_6);

        // Forwards the same three values under the same keys as newInstance, then closes the
        // sheet. The listener is not called on this path.
        otherMoneyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("name", userName);
                bundle.putString("avatar", avatarUrl);
                bundle.putString("informationid", informationId);
                ActivityNavigator.startActivity(getContext(), OtherMoneyActivity.class, bundle);
                dismiss();
            }
        });

        moneyOption1.setOnClickListener(this);
        moneyOption2.setOnClickListener(this);
        moneyOption3.setOnClickListener(this);
        moneyOption4.setOnClickListener(this);
        moneyOption5.setOnClickListener(this);
        moneyOption6.setOnClickListener(this);
    }

    /**
     * A missing key yields an empty string rather than null. getArguments() is non-null only when
     * the fragment was built with arguments, as newInstance does.
     */
    public void readArguments() {
        Bundle args = getArguments();
        userName = args.getString("name", "");
        avatarUrl = args.getString("avatar", "");
        informationId = args.getString("informationid", "");
    }

    @Override
    public void onClick(View view) {
        // Maps each option view to a fixed amount: tv_money_1 to tv_money_6 give 1, 5, 10, 20, 50
        // and 200. Each amount branch notifies the listener before dismissing, btn_cancel only
        // dismisses, and any other id does nothing.
        int i = view.getId();
        if (i == R.id.btn_cancel) {
            dismiss();
        } else if (i == R.id.tv_money_1) {
            listener.onMoneySelected("1");
            dismiss();
        } else if (i == R.id.tv_money_2) {
            listener.onMoneySelected("5");
            dismiss();
        } else if (i == R.id.tv_money_3) {
            listener.onMoneySelected("10");
            dismiss();
        } else if (i == R.id.tv_money_4) {
            listener.onMoneySelected("20");
            dismiss();
        } else if (i == R.id.tv_money_5) {
            listener.onMoneySelected("50");
            dismiss();
        } else if (i == R.id.tv_money_6) {
            listener.onMoneySelected("200");
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // readArguments must come before initViews, which displays the values it loads.
        View contentView = inflater.inflate(R.layout.dialog_appreciate, container);
        readArguments();
        initViews(contentView);
        return contentView;
    }


}
