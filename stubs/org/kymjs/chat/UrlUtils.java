// Stand-in for KJChat's UrlUtils (message text with tappable links), under the names its callers use.
package org.kymjs.chat;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

public final class UrlUtils {
    public static void handleHtmlText(TextView view, String content) {
        view.setText(Html.fromHtml(content));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Web addresses become links. */
    public static void handleText(TextView view, String content) {
        view.setText(content);
        Linkify.addLinks(view, Linkify.WEB_URLS);
    }
}
