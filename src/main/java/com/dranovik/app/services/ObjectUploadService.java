/*
 * Declares a service that refuses binding by returning null from onBind and defines no other
 * behaviour.
 */
package com.dranovik.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class ObjectUploadService extends Service {


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
