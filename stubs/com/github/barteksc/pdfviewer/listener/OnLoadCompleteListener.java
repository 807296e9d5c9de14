// Stand-in for android-pdf-viewer's listener.OnLoadCompleteListener, under the name its callers use.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
