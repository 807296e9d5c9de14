// Stand-in for android-pdf-viewer's listener.OnLoadCompleteListener (older obfuscated names its callers use).
package com.github.barteksc.pdfviewer.b;

public interface c_2 {
    /** loadComplete(nbPages) */
    void a(int nbPages);
}
