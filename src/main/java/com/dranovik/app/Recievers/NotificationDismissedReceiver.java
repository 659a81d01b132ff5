/*
 * On each broadcast it writes 1 to both the Follow_Counter and Comment_Counter preferences.
 * NotificationReceiver resets these same keys to 0 when it opens a profile or a post respectively.
 */
package com.dranovik.app.Recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranovik.app.Utils.SharedPref;

public class NotificationDismissedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
       SharedPref MyPref=new SharedPref(context);
        MyPref.SaveInt("Follow_Counter", 1);
        MyPref.SaveInt("Comment_Counter", 1);
    }
}
