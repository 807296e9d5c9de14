package com.he.joint.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.CccLiuchegnBean;

import java.util.List;

/**
 * Shows one step of the certification flow notes (流程须知): its title and content. The first step
 * shows once data arrives; the popup list picks another.
 */
public class CccLiuchengXuzhiView extends LinearLayout {
    TextView titleView, contentView;
    private List<CccLiuchegnBean.FlowListBean> flows;

    public CccLiuchengXuzhiView(Context context) {
        super(context);
    }

    public CccLiuchengXuzhiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.tv_title);
        // setData and selectPosition use these views, so call them only after inflation.
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    public void setData(List<CccLiuchegnBean.FlowListBean> flows) {
        this.flows = flows;
        // A null or empty list shows nothing new and leaves the previous step on screen.
        selectPosition(0);
    }

    public void selectPosition(int position) {
        // With null data, or a position past the end, the shown step stays as it is.
        if (flows == null || position >= flows.size()) {
            return;
        }
        CccLiuchegnBean.FlowListBean flow = flows.get(position);
        titleView.setText(flow.title);
        // Like the other flow views, literal backslash-n pairs in the data become line breaks.
        contentView.setText(flow.content == null ? "" : flow.content.replace("\\n", "\n"));
    }
}
