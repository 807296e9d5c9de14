/*
 * Opens the attachment chooser for one report when a row's "more" link is tapped, and passes the
 * pick back to the adapter through an AttachmentSelectListener.
 */
package com.he.joint.adapter.product;

import android.view.View;

import com.he.joint.bean.ReportInfoBean;
import com.he.joint.dialog.AttachDialog;

class AttachmentMoreClickListener implements View.OnClickListener {
    final ReportListAdapter adapter;
    final ReportInfoBean.ReportList report;

    AttachmentMoreClickListener(ReportListAdapter adapter, ReportInfoBean.ReportList report) {
        this.adapter = adapter;
        this.report = report;
    }

    @Override
    public void onClick(View view) {
        // The dialog receives the report's full attach_url list.
        AttachDialog dialog = new AttachDialog(adapter.context, report.attach_url);
        dialog.listener = new AttachmentSelectListener(this);
        dialog.show();
    }
}
