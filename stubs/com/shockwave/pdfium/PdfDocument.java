// Stand-in for pdfium-android's PdfDocument (com.shockwave.pdfium): the types PDFView hands out.
package com.shockwave.pdfium;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {
    /** Document information (title, author, ...); none is read here. */
    public static class Meta {
    }

    /** One outline entry, under the member names its callers use. */
    public static class Bookmark {
        /**
         * Never filled here, so every bookmark is a leaf.
         */
        private final List<Bookmark> children = new ArrayList<>();

        public List<Bookmark> getChildren() {
            return children;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }
    }
}
