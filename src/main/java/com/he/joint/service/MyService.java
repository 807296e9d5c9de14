/*
 * Service with no behaviour: the constructor is empty and onBind returns null, so no client can
 * bind.
 */
package com.he.joint.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class MyService extends Service {


    public MyService() {

    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
