// Stands in for cn.veltelio.MLinkAPI (deep-link SDK: no deep-link service here, so nothing is routed).
package cn.veltelio;

import android.content.Context;
import android.net.Uri;

import cn.veltelio.mlink.YYBCallback;

public class MLinkAPI {
    /** Would register the @MLinkDefaultRouter screens; there is no service to route from. */
    public void registerWithAnnotation(Context context) {
    }

    /** No deferred deep link is waiting: always answers onFailed. */
    public void checkYYB(Context context, YYBCallback callback) {
        callback.onFailed(context);
    }

    public void checkYYB() {
    }

    /** Would open the screen registered for the link; none is. */
    public void router(Uri uri) {
    }
}
