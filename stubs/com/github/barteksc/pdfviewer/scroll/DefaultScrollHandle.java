// Stand-in for android-pdf-viewer's scroll.DefaultScrollHandle: the page handle beside the document.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.view.View;

public class DefaultScrollHandle extends View {
    public DefaultScrollHandle(Context context) {
        super(context);
    }
}
