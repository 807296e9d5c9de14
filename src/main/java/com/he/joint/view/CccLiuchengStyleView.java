/*
 * A LinearLayout that shows a sample's personal text and sample text. It finds its child views
 * once inflation is done. It hides the personal line when that text is empty, and makes the style
 * marker and number invisible when there is no sample text.
 */
package com.he.joint.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.bean.CccLiuchegnBean;
import com.he.joint.utils.StringUtils2;

public class CccLiuchengStyleView extends LinearLayout {
    TextView personalInfoView, sampleInfoView, numberView;
    View styleView;

    public CccLiuchengStyleView(Context context) {
        super(context);
    }

    public CccLiuchengStyleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CccLiuchengStyleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resolved after inflation; setData depends on these being set.
     */
    private void initViews() {
        personalInfoView = (TextView) findViewById(R.id.tv_text1);
        sampleInfoView = (TextView) findViewById(R.id.tv_text2);
        numberView = (TextView) findViewById(R.id.tv_number);
        styleView = (View) findViewById(R.id.need_style_v);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            initViews();
        }
    }

    /**
     * The bean must be non-null. Literal backslash-n sequences in its text become real line
     * breaks.
     */
    public void setData(CccLiuchegnBean.SamplesAskBean samplesAskBean) {
        if (StringUtils2.isNotEmpty(samplesAskBean.personal_info)) {
            personalInfoView.setVisibility(VISIBLE);
            personalInfoView.setText(samplesAskBean.personal_info.replace("\\n", "\n"));
        } else {
            // GONE removes the line from the layout entirely.
            personalInfoView.setVisibility(GONE);
        }
        if (StringUtils2.isEmpty(samplesAskBean.sample_info)) {
            // INVISIBLE keeps their space, so the layout does not shift. Nothing in this method
            // sets them back to visible.
            styleView.setVisibility(INVISIBLE);
            numberView.setVisibility(INVISIBLE);
        }
        // Runs even when empty; a null sample_info is shown as empty text.
        sampleInfoView.setText(samplesAskBean.sample_info == null ? "" : samplesAskBean.sample_info.replace("\\n", "\n"));
    }
}
