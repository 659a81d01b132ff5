/*
 * Turns incoming push messages about comments and follows into local notifications. Both entry
 * points, onMessageReceived and handleIntent, check the saved PushNotificationsSettings flag and
 * whether the message targets the current user, then call sendNotification. That method reads the
 * sender's profile once from the people reference and loads their avatar through Picasso into a
 * Target. Only when the bitmap arrives does it build and post a notification with a circular large
 * icon. Per-kind counters in SharedPref supply the notification number and are incremented after
 * each post.
 */
package com.dranovik.app.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.dranovik.app.R;
import com.dranovik.app.Recievers.NotificationDismissedReceiver;
import com.dranovik.app.Recievers.NotificationReceiver;
import com.dranovik.app.Utils.Constants;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.SharedPref;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    private int NotificationNumber=0;

    // Picasso holds a target only weakly, so each avatar target is kept here until it has loaded
    // or failed; otherwise a collected target drops its notification.
    private static final Set<Target> mAvatarTargets = new HashSet<>();

    //Called when message is recived
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "onMessageReceived: " );
        // Only messages carrying a notification payload are handled here; data-only messages pass
        // through this method without effect.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "sendNotification: NotifyBuilder" + remoteMessage.getData().toString());
            // A notification is shown only when the setting is on (it is true if never saved) and
            // the notification title equals the current user's id, so the title acts as the
            // recipient id. The data map then supplies userid and postid.
            if(new SharedPref(this).LoadBoolean("PushNotificationsSettings",true)&&remoteMessage.getNotification().getTitle().equals(FirebaseUtil.getCurrentUserId())) {

                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle(), remoteMessage.getData().get("userid"), remoteMessage.getData().get("postid"));


            }
        }


    }

    /**
     * The body decides the kind: text containing "follow" gives a follow notice and anything else
     * gives a comment notice. postId travels in the tap intent and is null for follows. Nothing is
     * posted until the author's profile has been read and the avatar bitmap has loaded.
     */
    private void sendNotification(String body, String title, final String authorId, final String postId) {

        final SharedPref sp = new SharedPref(getApplicationContext());
        // Both counters are read now, before the asynchronous loads, and default to 1 when never
        // saved; the callback later saves the read value plus one. Example: with Comment_Counter
        // saved as 4, the comment notification shows number 4 and 5 is stored.
        final int comment_counter = sp.LoadInt("Comment_Counter", 1);
        final int Follow_Counter = sp.LoadInt("Follow_Counter", 1);
        Log.e(TAG, "sendNotification: Comment_Follow "+comment_counter);


        // This is a single read of the author's record; onCancelled does nothing, so a failed read
        // posts no notification.
        FirebaseUtil.getPeopleRef().child(authorId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                final String profileUrl = dataSnapshot.child("profile_url").getValue(String.class);
                // A user without a user name is named by the display name.
                final String UserName = dataSnapshot.hasChild("user_name") ? dataSnapshot.child("user_name").getValue().toString()
                        : dataSnapshot.child("display_name").getValue(String.class);

                // A user without a picture gets the default avatar.
                (profileUrl == null ? Picasso.with(MyFirebaseMessagingService.this).load(R.drawable.ic_comment_avatar)
                        : Picasso.with(MyFirebaseMessagingService.this).load(profileUrl)).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Removal comes before any notification work, so an exception further down
                        // still leaves this target out of the set.
                        mAvatarTargets.remove(this);
                        Random r = new Random();
                        NotificationNumber++;
                        // The current time in milliseconds, cast to int (low 32 bits), gives each
                        // tap intent its own request code, so FLAG_UPDATE_CURRENT does not
                        // overwrite the extras of an earlier notification's intent.
                        int requestID = (int) System.currentTimeMillis();
                        // A tap fires a NotificationReceiver broadcast carrying post_id and
                        // author_id.
                        Intent intent = new Intent(getApplicationContext(), NotificationReceiver.class);
                        intent.putExtra("post_id", postId);
                        intent.putExtra("author_id", authorId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        PendingIntent pendingIntent = PendingIntent.getBroadcast(MyFirebaseMessagingService.this, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        //build Notification
                        NotificationCompat.Builder NotifyBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, Constants.NOTIFICATION_DEFAULT_CHANNEL_ID);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // From Android O a notification needs a channel. Creating it again with
                        // the same id does not duplicate it, so it is done on every post. Both
                        // branches then configure the builder the same way.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                            NotificationChannel channel = new NotificationChannel(Constants.NOTIFICATION_DEFAULT_CHANNEL_ID, Constants.NOTIFICATION_DEFAULT_CHANNEL_TITLE, NotificationManager.IMPORTANCE_HIGH);

                            notificationManager.createNotificationChannel(channel);
                            // The delete intent is always built with id 0, so the dismissal
                            // receiver gets mObjectType 0 for both kinds.
                            NotifyBuilder
                                    .setSmallIcon(R.drawable.dranovik_logo_white)
                                    .setLargeIcon(getCroppedBitmap(bitmap))
                                    .setContentTitle("Dranovik")
                                    .setAutoCancel(true)
                                    .setSound(defaultSoundUri)
                                    .setDeleteIntent(createOnDismissedIntent(getApplicationContext(), 0))
                                    .setContentIntent(pendingIntent);
                        } else {
                            NotifyBuilder
                                    .setSmallIcon(R.drawable.dranovik_logo_white)
                                    .setLargeIcon(getCroppedBitmap(bitmap))
                                    .setContentTitle("Dranovik")
                                    .setAutoCancel(true)
                                    .setSound(defaultSoundUri)
                                    .setDeleteIntent(createOnDismissedIntent(getApplicationContext(), 0))
                                    .setContentIntent(pendingIntent);
                        }
                        //set big text style.

                        int notificationId = 2;
                        // The check is case-sensitive. Example: body "started to follow you" gives
                        // "@name followed you " with notification id 1, while "Nice shot" gives
                        // "@name commented :Nice shot" with id 2.
                        if(!body.contains("follow")) {
                            String bodyText = "@"+UserName+" commented :" + body;
                            NotifyBuilder.setContentText(bodyText);
                            NotifyBuilder.setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(bodyText));
                            NotifyBuilder.setNumber(comment_counter);
                            // The saved value comes from the count read before the loads and is
                            // not reread here.
                            sp.SaveInt("Comment_Counter", comment_counter + 1);

                        }else {
                            String bodyText = "@"+UserName+" followed you ";

                            NotifyBuilder.setContentText(bodyText);
                            NotifyBuilder.setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(bodyText));
                            notificationId = 1;
                            NotifyBuilder.setNumber(Follow_Counter);
                            sp.SaveInt("Follow_Counter", Follow_Counter + 1);
                        }


                        // Fixed ids mean each new comment notification replaces the previous
                        // comment one, and each follow replaces the previous follow; the running
                        // counter set above is what shows the count.
                        notificationManager.notify(notificationId /* ID of notification */, NotifyBuilder.build());
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        // A failed load only releases the target, so no notification is posted
                        // without an avatar.
                        mAvatarTargets.remove(this);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        // The target is held for the duration of the load. When Picasso serves the
                        // bitmap straight from memory it skips this call, and the removal in
                        // onBitmapLoaded finds nothing.
                        mAvatarTargets.add(this);
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * notificationId serves as both the mObjectType extra and the request code. With flags 0, an
     * existing matching PendingIntent is reused with its original extras.
     */
    private PendingIntent createOnDismissedIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("mObjectType", notificationId);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context.getApplicationContext(),
                        notificationId, intent, 0);
        return pendingIntent;
    }

    //Handling data from background
    @Override
    public void handleIntent(Intent intent) {

        //handle data
        if (intent.getExtras() != null) {
            // Read once and used by both branches; it defaults to true.
            Boolean NotificationsPref = new SharedPref(MyFirebaseMessagingService.this).LoadBoolean("PushNotificationsSettings",true);
            // notification_type chooses the path. "comment" uses object_author as the recipient,
            // comment_author as the author and object_id as the post. Any other type, including a
            // missing one, is treated as a follow keyed by followed_id and follower_id.
            if ("comment".equals(intent.getExtras().get("notification_type"))) {
                if(NotificationsPref&&intent.getExtras().get("object_author").equals(FirebaseUtil.getCurrentUserId())) {
                    sendNotification(intent.getExtras().get("gcm.notification.body").toString()
                            , intent.getExtras().get("gcm.notification.title").toString()
                            , intent.getExtras().get("comment_author").toString()
                            , intent.getExtras().get("object_id").toString());

                }
            } else {
                // A missing followed_id reads as an empty string rather than null.
                if(NotificationsPref&&intent.getExtras().getString("followed_id", "").equals(FirebaseUtil.getCurrentUserId())) {
                    // Follows pass a null post id; the body must still contain "follow" for
                    // sendNotification to label it a follow.
                    sendNotification(
                            intent.getExtras().get("gcm.notification.body").toString(),
                            intent.getExtras().get("gcm.notification.title").toString(),
                            intent.getExtras().get("follower_id").toString(),
                            null);
                }

            }
            Log.e(TAG, "handleIntent: "+intent.getExtras().toString());
        }
    }

    //Get cropped Circle Image
    private static Bitmap getCroppedBitmap(Bitmap bitmap) {
        // Draws a circle sized by the bitmap's width, then paints the bitmap with SRC_IN so that
        // only pixels inside the circle remain. Example: a 96x96 avatar gives a circle of radius
        // 48 centred at (48,48).
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        // Clears the new bitmap to full transparency, so the corners outside the circle keep zero
        // alpha.
        canvas.drawARGB(0, 0, 0, 0);

        // Any opaque colour works here, because SRC_IN keeps source pixels only where this circle
        // has alpha.
        paint.setColor(0xff424242);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

}
