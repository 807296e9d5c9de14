/*
 * Splits an HTML string at each img tag. Text between images becomes a TextView parsed with
 * Html.fromHtml, and each image becomes a full-width ImageView loaded by Universal Image Loader
 * with AppManager's shared options. render clears the container first, so calling it again
 * rebuilds the views instead of adding duplicates.
 */
package com.he.joint.common;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.session.AppManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders an HTML fragment into a vertical container: the text between images as styled text
 * views, each <img> as a full-width image view loaded from its src.
 */
public class HtmlRenderer {
    /**
     * Group 1 captures the src value inside single or double quotes; an img without a quoted src
     * is not matched and stays in the text.
     */
    private static final Pattern IMG = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    private LinearLayout container;
    private String html;

    public HtmlRenderer(LinearLayout container, String html) {
        this.container = container;
        this.html = html;
    }

    public void render() {
        container.removeAllViews();
        Matcher m = IMG.matcher(html);
        int start = 0;
        while (m.find()) {
            // For "a<img src='x'>b" this adds text "a", then image x, and the loop's end leaves
            // "b" for the final addText.
            addText(html.substring(start, m.start()));
            ImageView image = new ImageView(container.getContext());
            image.setAdjustViewBounds(true);
            container.addView(image, new LinearLayout.LayoutParams(-1, -2));
            ImageLoader.getInstance().displayImage(m.group(1), image, AppManager.imageOptions);
            start = m.end();
        }
        addText(html.substring(start));
    }

    private void addText(String part) {
        // Whitespace-only pieces, such as the gap between two adjacent images, add no view.
        if (part.trim().length() == 0) {
            return;
        }
        TextView text = new TextView(container.getContext());
        text.setText(Html.fromHtml(part));
        text.setMovementMethod(LinkMovementMethod.getInstance());
        container.addView(text, new LinearLayout.LayoutParams(-1, -2));
    }
}
