/*
 * Resets stored objects when the app's task goes away. This happens on a start request whose
 * extras set ClearApp to true, or when the task is removed from recents; in both cases DBHelper
 * marks all objects with 3. Task removal also cancels every posted notification and stops the
 * service.
 */
package com.dranovik.app.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dranovik.app.Database.DBHelper;

public class OnClearFromRecentService extends Service {

    public static final String KEY_RECENT_CLEAR_SERVICE = "ClearApp";
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("AppDestroyed", "onBind: ");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Extras must be present on the start intent; a start without the flag does nothing.
        if(intent.getExtras().getBoolean(KEY_RECENT_CLEAR_SERVICE)) {
            ClearApp();
        }
        // START_NOT_STICKY stops the system from restarting the service after it is killed.
        return START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        ClearApp();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        stopSelf();
    }

    private void ClearApp(){
        DBHelper.getInstance(this).UpdateAllObjects(3);
        Log.d("AppDestroyed", "ClearApp: ");
    }
}
