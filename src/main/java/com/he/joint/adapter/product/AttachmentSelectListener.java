/*
 * Relays a choice from the attachment dialog to ReportListAdapter.openAttachment, adding the
 * report id and offline flag held by the click listener that created it.
 */
package com.he.joint.adapter.product;

import com.he.joint.dialog.AttachDialog;

class AttachmentSelectListener implements AttachDialog.AttachDialogListener {
    final AttachmentMoreClickListener outer;

    AttachmentSelectListener(AttachmentMoreClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSelect(int pos, String url) {
        this.outer.adapter.openAttachment(pos, this.outer.report.id, url, this.outer.report.isoffline);
    }
}
