/*
 * Sends a TCAgent analytics event whose label is the cached user id and the caller's label joined
 * by a plus sign.
 */
package com.he.joint.utils;

import android.content.Context;

import com.he.joint.session.UserInfoCache;
import com.tendcloud.tenddata.TCAgent;

public class AnalyticsTracker {

    public static void trackEvent(Context context, String id, String lable) {
        try {
            // For uid 42 and label "share" the event label becomes "42+share".
            String iid = UserInfoCache.getInstance().getUid() + "+"+lable;
            TCAgent.onEvent(context, id, iid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
