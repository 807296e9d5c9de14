/*
 * Handles the more link of one report row: it opens an AttachDialog listing all of that report's
 * attachment URLs and hands the chosen item to a ReportPickListener, which calls back into the
 * adapter.
 */
package com.he.joint.adapter.my;

import android.view.View;

import com.he.joint.bean.CollectListBean;
import com.he.joint.dialog.AttachDialog;

class ReportMoreClickListener implements View.OnClickListener {
    final ReportListAdapter reportListAdapter;
    final CollectListBean.BaoGaoBean bean;

    ReportMoreClickListener(ReportListAdapter adapter, CollectListBean.BaoGaoBean reportBean) {
        this.reportListAdapter = adapter;
        this.bean = reportBean;
    }

    @Override
    public void onClick(View v) {
        AttachDialog attachDialog = new AttachDialog(this.reportListAdapter.context5, this.bean.attach_url);
        attachDialog.listener = new ReportPickListener(this);
        attachDialog.show();
    }
}
