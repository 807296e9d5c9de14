// Stands in for cn.veltelio.MLinkAPIFactory (deep-link SDK entry point).
package cn.veltelio;

import android.content.Context;

public class MLinkAPIFactory {
    public static MLinkAPI createAPI(Context context) {
        return new MLinkAPI();
    }
}
