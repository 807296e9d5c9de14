// Stand-in for android-pdf-viewer's listener.OnPageChangeListener (older obfuscated names its callers use).
package com.github.barteksc.pdfviewer.b;

public interface d {
    /** onPageChanged(page, pageCount) */
    void a(int page, int pageCount);
}
