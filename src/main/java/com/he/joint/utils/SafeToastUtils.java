/*
 * Shows a toast only when the message is non-null and non-empty; every toast uses
 * Toast.LENGTH_SHORT, whatever displayTime is passed, such as the 1500 from showShortToast.
 */
package com.he.joint.utils;

import android.content.Context;
import android.widget.Toast;

public class SafeToastUtils {

    public static void  showShortToast(Context context,String msg){
        showNonEmptyToast(context,msg,3000/2);
    }

    public static void showNonEmptyToast(Context context, String msg,int displayTime) {
        if (null != msg && msg.length() > 0) {
            Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
        }
    }

}
