// Stands in for cn.veltelio.mlink.YYBCallback (deep-link SDK: answer of MLinkAPI.checkYYB).
package cn.veltelio.mlink;

import android.content.Context;

public interface YYBCallback {
    void onSuccess();

    void onFailed(Context context);
}
