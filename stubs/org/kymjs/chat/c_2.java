// Stand-in for KJChat's UrlUtils (message text with tappable links), under the names its callers use.
package org.kymjs.chat;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

public final class c_2 {
    /** handleHtmlText(view, html) */
    public static void b(TextView view, String content) {
        view.setText(Html.fromHtml(content));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** handleText(view, text): web addresses become links. */
    public static void c(TextView view, String content) {
        view.setText(content);
        Linkify.addLinks(view, Linkify.WEB_URLS);
    }
}
