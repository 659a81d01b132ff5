package com.dranovik.app.Recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranovik.app.ActivityViewArtwork;
import com.dranovik.app.ActivityViewSound;
import com.dranovik.app.Activity_Profile;
import com.dranovik.app.Utils.SharedPref;

/*
 * Extend BroadcastReceiver in order to receive the notification broadcast
 * */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
// Extracting extra from intent;
        String post_id, author_id, item_type;
        post_id = intent.getStringExtra("post_id");
        author_id = intent.getStringExtra("author_id");
        item_type = intent.getStringExtra("item_type");
        SharedPref MyPref = new SharedPref(context);
// Without a post, open the author's profile; otherwise open the post
        if (post_id == null || post_id.equals("null")) {
            Intent launchIntent = new Intent(context, Activity_Profile.class);
            // A receiver context is not an Activity, so starting an activity from it needs a new
            // task.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The profile screen reads "authorid", while the post screens read "author_id".
            launchIntent.putExtra("authorid", author_id);
            context.startActivity(launchIntent);
            MyPref.SaveInt("Follow_Counter", 0);

        } else {
            MyPref.SaveInt("Comment_Counter", 0);
            Intent intentnot;
            // Anything other than "sound", or no item_type (the push messages send none), opens
            // the artwork view.
            if (com.dranovik.app.Models.Object.ItemType.sound.toString().equals(item_type)) {
                intentnot = new Intent(context, ActivityViewSound.class);
            } else {
                intentnot = new Intent(context, ActivityViewArtwork.class);

            }
            intentnot.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentnot.putExtra("author_id", author_id);
            intentnot.putExtra("post_id", post_id);
            context.startActivity(intentnot);
        }
    }
}
