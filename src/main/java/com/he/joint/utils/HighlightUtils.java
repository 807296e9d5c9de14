package com.he.joint.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class HighlightUtils {

    /**
     * Colours every occurrence of keyword in text, ignoring case. A null text gives "", an empty
     * keyword leaves the text plain.
     */
    public static CharSequence highlight(int color, String text, String keyword) {
        if (text == null) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        if (StringUtils2.isEmpty(keyword)) {
            return span;
        }
        // Spans go at the indices found in the lower-cased copy.
        String lower = text.toLowerCase();
        String key = keyword.toLowerCase();
        int start = lower.indexOf(key);
        while (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so overlaps are skipped: "aa" in "aaa" colours
            // only the first two.
            start = lower.indexOf(key, start + key.length());
        }
        return span;
    }
}
