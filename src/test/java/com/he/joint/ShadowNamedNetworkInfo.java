package com.he.joint;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Robolectric's network infos carry no type name, which a device always gives: name them by type. */
@Implements(NetworkInfo.class)
public class ShadowNamedNetworkInfo extends ShadowNetworkInfo {
    @Implementation
    protected String getTypeName() {
        // Every type other than Wi-Fi reports "MOBILE", not only the cellular ones.
        return getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
