// Stands in for cn.sharesdk.onekeyshare.OnekeyShare (share panel: no platform can be picked here, so show() only keeps itself in last, for a test to read and answer as the picked platform would).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    /** The share panel shown last. */
    public static OnekeyShare last;
    public String title, text, url;
    public PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The title link and images are dropped here; only the title, text and url are kept.
     */
    public void setTitleUrl(String url) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String path) {
    }

    public void setImageUrl(String url) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        last = this;
    }
}
