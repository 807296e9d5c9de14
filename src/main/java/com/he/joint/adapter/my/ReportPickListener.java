/*
 * Passes an attachment picked in AttachDialog to ReportListAdapter.openReport, using the dialog
 * position as the index and the report's id and offline flag.
 */
package com.he.joint.adapter.my;

import com.he.joint.dialog.AttachDialog;

class ReportPickListener implements AttachDialog.AttachDialogListener {
    final ReportMoreClickListener moreClickListener;

    ReportPickListener(ReportMoreClickListener clickListener) {
        this.moreClickListener = clickListener;
    }

    @Override
    public void onSelect(int position, String url) {
        this.moreClickListener.reportListAdapter.openReport(position, this.moreClickListener.bean.id, url, this.moreClickListener.bean.isoffline);
    }
}
