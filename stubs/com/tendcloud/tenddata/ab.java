// Stands in for TalkingData's internal context holder (com.tendcloud.tenddata.ab): the context TCAgent.init got.
package com.tendcloud.tenddata;

import android.content.Context;

public class ab {
    public static Context mContext;
}
