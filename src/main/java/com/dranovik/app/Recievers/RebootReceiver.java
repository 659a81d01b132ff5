/*
 * On every broadcast it passes 3 to UpdateAllObjects on DBHelper.getInstance(context) and reads
 * nothing from the intent.
 */
package com.dranovik.app.Recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranovik.app.Database.DBHelper;

public class RebootReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        DBHelper.getInstance(context).UpdateAllObjects(3);

    }
}
