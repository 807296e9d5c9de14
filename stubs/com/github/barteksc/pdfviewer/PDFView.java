// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc.pdfviewer), under the member names its callers use.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders nothing: loading reads the file, counts its pages and reports them to the listeners,
 * as the library does once a document is open.
 */
public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private Uri shown;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    /** The document last loaded (the stand-in keeps it in place of drawing it). */
    public Uri getShownUri() {
        return shown;
    }

    public PdfDocument.Meta getDocumentMeta() {
        return new PdfDocument.Meta();
    }

    /** The outline is not read here. */
    public List<PdfDocument.Bookmark> getTableOfContents() {
        return new ArrayList<>();
    }

    /** Number of pages in a PDF file's bytes (page objects, else the largest page-tree count). */
    static int countPages(byte[] pdf) {
        String text = new String(pdf, java.nio.charset.StandardCharsets.ISO_8859_1);
        int pages = 0;
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            pages++;
        }
        // /Count is read only when no page object matched. The largest count found wins.
        for (Matcher m = COUNT.matcher(text); pages == 0 && m.find(); ) {
            pages = Math.max(pages, Integer.parseInt(m.group(1)));
        }
        return pages;
    }

    public class Configurator {
        private final Uri uri;
        private int defaultPage;
        private OnPageChangeListener pageChange;
        private OnLoadCompleteListener loadComplete;

        Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int page) { defaultPage = page; return this; }
        public Configurator onPageChange(OnPageChangeListener l) { pageChange = l; return this; }
        public Configurator onLoad(OnLoadCompleteListener l) { loadComplete = l; return this; }
        /** Only unencrypted files are read here. */
        public Configurator password(String password) { return this; }
        /**
         * Annotations and the scroll handle are ignored, since nothing is drawn.
         */
        public Configurator enableAnnotationRendering(boolean on) { return this; }
        public Configurator scrollHandle(DefaultScrollHandle handle) { return this; }

        /** Reads the file, then reports on the main thread as the library does. */
        public void load() {
            int count;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                count = countPages(out.toByteArray());
            } catch (IOException | RuntimeException e) {
                return;
            }
            shown = uri;
            final int pages = count;
            // A default page past the end is clamped; for example, page 9 of a 5-page file opens
            // on 4.
            final int page = Math.max(0, Math.min(defaultPage, pages - 1));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (loadComplete != null) loadComplete.loadComplete(pages);
                    if (pageChange != null) pageChange.onPageChanged(page, pages);
                }
            });
        }
    }
}
