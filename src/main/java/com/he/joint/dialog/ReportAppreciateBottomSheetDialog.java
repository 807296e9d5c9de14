/*
 * Bottom sheet offering share, report and attention actions plus cancel. onCreateView inflates
 * dialog_report, and initViews routes all four views to this fragment's onClick. That method calls
 * the matching listener method and then dismisses, while cancel dismisses without calling the
 * listener.
 */
package com.he.joint.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;

public class ReportAppreciateBottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private LinearLayout shareLayout;
    private LinearLayout reportLayout;
    private LinearLayout attentionLayout;
    private TextView cancelText;

    /**
     * Must be set before an action view is tapped, because onClick calls it with no null check.
     */
    public ReportActionListener listener;


    public interface ReportActionListener {
        void onShare();

        void onReport();

        void onAttention();
    }

    private void initViews(View rootView) {

        shareLayout = (LinearLayout) rootView.findViewById(R.id.ll_share);
        reportLayout = (LinearLayout) rootView.findViewById(R.id.ll_report);
        attentionLayout = (LinearLayout) rootView.findViewById(R.id.ll_attention);
        cancelText = (TextView) rootView.findViewById(R.id.tv_cancel);

        shareLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // An id outside the four handled ones is ignored and leaves the sheet open.
        int i = view.getId();
        if (i == R.id.ll_share) {
            listener.onShare();
            dismiss();

        } else if (i == R.id.ll_report) {
            listener.onReport();
            dismiss();

        } else if (i == R.id.ll_attention) {
            listener.onAttention();
            dismiss();

        } else if (i == R.id.tv_cancel) {
            dismiss();

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.dialog_report, container);
        initViews(contentView);
        return contentView;
    }


}
