// Stand-in for android-pdf-viewer's listener.OnLoadCompleteListener, under the name its callers use.
package com.github.barteksc.pdfviewer.h;

public interface c_2 {
    /** loadComplete(nbPages) */
    void u(int nbPages);
}
