// Stand-in for android-pdf-viewer's listener.OnPageChangeListener, under the name its callers use.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
