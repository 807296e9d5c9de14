// Stands in for cn.sharesdk.onekeyshare.OnekeyShare (share panel: no platform can be picked here, so show() only keeps the callback for a test to answer).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    /** The callback of the share panel shown last: a test answers it as the picked platform would. */
    public static PlatformActionListener shown;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String url) {
    }

    public void setText(String text) {
    }

    public void setImagePath(String path) {
    }

    public void setImageUrl(String url) {
    }

    public void setUrl(String url) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        shown = callback;
    }
}
