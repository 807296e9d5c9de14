// Stand-in for android-pdf-viewer's listener.OnPageChangeListener, under the name its callers use.
package com.github.barteksc.pdfviewer.h;

public interface d_2 {
    /** onPageChanged(page, pageCount) */
    void s(int page, int pageCount);
}
