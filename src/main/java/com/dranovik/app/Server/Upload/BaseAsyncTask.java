/*
 * Tracks one upload's life cycle across three outputs: a status notification, broadcasts under a
 * single upload action, and a local database row keyed by the media file path. An Init method must
 * be called first, because it fills every shared field: context, object, path, tags, categories
 * and the notification id. InitArtwork shows the notification and announces the start at once;
 * InitSound calls execute(), so onPreExecute does the same on the main thread, choosing artwork or
 * sound from the stored type. UpdateUIOnFailure and onUploadSuccess then end the cycle, and both
 * reuse the same builder and notification id.
 */
package com.dranovik.app.Server.Upload;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.dranovik.app.Database.DBHelper;
import com.dranovik.app.Models.Object;
import com.dranovik.app.R;
import com.dranovik.app.Utils.Constants;
import com.dranovik.app.Utils.SharedPref;

import java.util.List;

public class BaseAsyncTask extends AsyncTask<Void, Void, Void> {

    public static final String UPLOAD_INTENT_BROADCAST = "dranovik.upload.broadcast";
    public static final String RETRY_UPLOAD_INTENT_BROADCAST = "Dranovik.UploadRetryReceiver";
    public final static String KEY_OBJECT_ID = "Object_ID";
    public final static String KEY_UPLOAD_STATUS = "Upload_Status";
    private final static String NOTIFICATION_INTENT_BROADCAST = "Dranovik.Notification_intent";
    /**
     * Status codes sent in the "Upload_Status" extra and used as the cases of both broadcast
     * switches; the database row stores 0 for started and 1 for error.
     */
    public final static int UPLOAD_STARTED = 0;
    public final static int UPLOAD_ERROR = 1;
    public final static int UPLOAD_COMPLETE = 2;
    public final static int UPLOAD_CANCELED = 3;

    public Context mApplicationContext;
    public String[] mTags_List;
    private String ObjectType;
    /**
     * Only InitSound sets this; after InitArtwork it stays 0.
     */
    long timestamp;

    List<String> categories;
    com.dranovik.app.Models.Object uploadObject;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Taken from the hash of the media path, so every update for one file replaces the same
     * notification; two paths with equal hashes would share one.
     */
    private int mNotificationNumber;
    private DBHelper dbHelper;
    String artworkPath;
    String soundPath;
    String uriPath;

    /**
     * No background work is done here; returning null lets the task finish right after
     * onPreExecute.
     */
    protected Void doInBackground(Void... params) {

        return null;
    }

    /**
     * Unlike InitSound, this does not call execute(): it shows the notification and sends the
     * started broadcast itself, which also inserts the database row.
     */
    public void InitArtwork(Context mApplicationContext, String ArtworkPath, Object uploadObject, String[] mTags_List, List<String> Categories, String objectType) {

        this.mApplicationContext = mApplicationContext;
        this.uploadObject = uploadObject;

        mNotificationNumber = ArtworkPath.hashCode();
        mNotifyManager = (NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder = new NotificationCompat.Builder(mApplicationContext, Constants.NOTIFICATION_DEFAULT_CHANNEL_ID);


        this.artworkPath = ArtworkPath;
        this.dbHelper = DBHelper.getInstance(mApplicationContext);
        this.categories = Categories;
        this.mTags_List = mTags_List;
        this.ObjectType = objectType;

        ShowUpdateNotification("Uploading " + uploadObject.getTitle(), "Upload in progress", false, true, true, null);

        UploadArtworkBroadCast(UPLOAD_STARTED, null);

        Log.e("BroadcastReceiver", "InitArtwork");


    }

    /**
     * Stores the state and then calls execute(), so the notification and started broadcast come
     * from onPreExecute; this must run on the main thread, as AsyncTask requires.
     */
    public void InitSound(Context mApplicationContext, Uri Sound_Uri, String SoundPath, Object uploadObject, String[] mTags_List, List<String> Categories, String objectType, long timestamp) {

        this.mApplicationContext = mApplicationContext;
        this.uploadObject = uploadObject;

        mNotificationNumber = SoundPath.hashCode();
        mNotifyManager = (NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder = new NotificationCompat.Builder(mApplicationContext, Constants.NOTIFICATION_DEFAULT_CHANNEL_ID);


        this.soundPath = SoundPath;
        this.dbHelper = DBHelper.getInstance(mApplicationContext);
        this.categories = Categories;
        this.mTags_List = mTags_List;
        this.ObjectType = objectType;
        this.timestamp = timestamp;
        // uriPath stays null when no Uri is given, and that null is what the sound row receives.
        if (Sound_Uri != null)
            this.uriPath = Sound_Uri.getPath();
        execute();

    }


    /**
     * The builder is reused, so anything a call does not overwrite, such as an earlier content
     * intent, stays on later notifications with the same id.
     */
    public void ShowUpdateNotification(String Title, String Text, Boolean AutoCancel, boolean OnGoing, boolean RequestIndeterminate, PendingIntent intent) {

        Bitmap LargeIcon = BitmapFactory.decodeResource(mApplicationContext.getResources(), R.drawable.notification_icon_large_test);

        // On Android O and later a channel is required; re-creating one with the same id is
        // allowed, so calling this on every update is harmless. This branch never calls
        // setProgress, so RequestIndeterminate only has an effect below O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(Constants.NOTIFICATION_DEFAULT_CHANNEL_ID, Constants.NOTIFICATION_DEFAULT_CHANNEL_TITLE, importance);
            mNotifyManager.createNotificationChannel(notificationChannel);
            mBuilder.setSmallIcon(R.drawable.ic_notification_small_white)
                    .setLargeIcon(LargeIcon)
                    .setTicker(Text)
                    .setContentTitle(Title)
                    .setContentText(Text)
                    .setAutoCancel(AutoCancel)
                    .setOngoing(OnGoing)
                    .setColor(mApplicationContext.getResources().getColor(R.color.colorPrimary));
        } else {
            mBuilder.setContentTitle(Title)
                    .setContentText(Text)
                    .setAutoCancel(AutoCancel)
                    .setOngoing(OnGoing)
                    .setColor(mApplicationContext.getResources().getColor(R.color.colorPrimary))
                    .setLargeIcon(LargeIcon)
                    .setSmallIcon(R.drawable.ic_notification_small_white);

            mBuilder.setProgress(0, 0, RequestIndeterminate);

        }

        if (intent != null)
            mBuilder.setContentIntent(intent);


        mNotifyManager.notify(mNotificationNumber, mBuilder.build());

    }


    /**
     * Reports the exception, then turns the notification into a dismissible failure message whose
     * tap sends the retry broadcast with the path for the item type.
     */
    public void UpdateUIOnFailure(Exception ex, String ItemType, String ArtworkPath, String SoundPath) {

        FirebaseCrash.logcat(Log.ERROR, ItemType, "Failed to upload post to database.");
        FirebaseCrash.report(ex);

        Intent intent = new Intent(RETRY_UPLOAD_INTENT_BROADCAST);

        if (ItemType.equals(Object.ItemType.artwork.toString())) {
            intent.putExtra("Artwork_Path", ArtworkPath);
        } else {

            intent.putExtra("Sound_Path", SoundPath);
        }
        intent.putExtra("item_type", ItemType);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every failure share one pending intent, so
        // a later failure's extras replace an earlier one's.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mApplicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ShowUpdateNotification(null, mApplicationContext.getString(R.string.notification_upload_failed), true, false, false, pendingIntent);


        if (ItemType.equals(Object.ItemType.artwork.toString())) {
            UploadArtworkBroadCast(UPLOAD_ERROR, null);
        } else {
            UploadSoundBroadCast(UPLOAD_ERROR, null);
        }

        Log.e("BroadcastReceiver", "UpdateUIOnFailure");

    }

    /**
     * Builds the tap action from the uploaded object's id, author id, thumbnails and type, then
     * posts two notifications under the same id; the second replaces the first's text.
     */
    void onUploadSuccess(Object DranovikObject, String Object_id) {

        Intent intent = new Intent(NOTIFICATION_INTENT_BROADCAST);
        intent.putExtra("post_id", DranovikObject.getObjectid());
        intent.putExtra("author_id", DranovikObject.getAuthor().getUid());
        intent.putExtra("large_thumb_url", DranovikObject.getLarge_thumb_url());
        intent.putExtra("item_type", DranovikObject.getType());
        intent.putExtra("thumb_url", DranovikObject.getThumb_url());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mApplicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        ShowUpdateNotification(null, DranovikObject.getType() + " Uploaded", true, false, false, pendingIntent);
        ShowUpdateNotification(null, mApplicationContext.getString(R.string.notification_upload_complete), true, false, false, pendingIntent);

        if (DranovikObject.getType().equals(Object.ItemType.artwork.toString())) {

            UploadArtworkBroadCast(UPLOAD_COMPLETE, Object_id);
        } else {
            UploadSoundBroadCast(UPLOAD_COMPLETE, Object_id);
        }

        Log.e("BroadcastReceiver", "UpdateUIOnSuccess");

        mApplicationContext.sendBroadcast(new Intent().setAction("testing_uploading"));

        // The stored counter is read with a default of 1150 when absent, then saved one lower,
        // e.g. 1150 becomes 1149 on the first success.
        int Uploaded = new SharedPref(mApplicationContext).LoadInt("testingnumber", 1150);
        int UploadedDecreased = Uploaded - 1;
        new SharedPref(mApplicationContext).SaveInt("testingnumber", UploadedDecreased);


    }


    /**
     * Sends the artwork status broadcast and keeps the database row in step: started inserts the
     * row and marks it 0, error marks it 1 and keeps it, and complete or cancel delete it. An
     * unknown status sends a broadcast carrying only the item type.
     */
    public void UploadArtworkBroadCast(int status, String object_id) {

        Intent intent = new Intent();
        intent.setAction(UPLOAD_INTENT_BROADCAST);
        switch (status) {
            case UPLOAD_STARTED:

                intent.putExtra("Upload_Status", UPLOAD_STARTED);

                // Tags and categories are stored as JSON text, so the row holds them as strings,
                // e.g. ["a","b"].
                Gson gson = new Gson();

                intent.putExtra("Artwork_Path", artworkPath);

                String TagsList = gson.toJson(mTags_List);

                String CategoryList = gson.toJson(categories);

                dbHelper.CheckAndInsert("Artwork_Path", uploadObject, mNotificationNumber, artworkPath, null, null, TagsList, CategoryList);

                dbHelper.UpdateObjectStatus(0, "Artwork_Path", artworkPath);
                break;

            case UPLOAD_ERROR:

                dbHelper.UpdateObjectStatus(1, "Artwork_Path", artworkPath);
                intent.putExtra("Artwork_Path", artworkPath);
                intent.putExtra("Upload_Status", UPLOAD_ERROR);
                break;
            case UPLOAD_COMPLETE:

                intent.putExtra("Artwork_Path", artworkPath);
                intent.putExtra("Upload_Status", UPLOAD_COMPLETE);
                intent.putExtra(KEY_OBJECT_ID, object_id);
                dbHelper.DeleteObjectFromDB(artworkPath, "Artwork_Path");
                break;

            case UPLOAD_CANCELED:

                dbHelper.DeleteObjectFromDB(artworkPath, "Artwork_Path");
                intent.putExtra("Artwork_Path", artworkPath);
                intent.putExtra("Upload_Status", UPLOAD_CANCELED);
                break;
        }

        intent.putExtra("item_type", Object.ItemType.artwork.toString());

        mApplicationContext.sendBroadcast(intent);
        Log.e("BroadcastReceiver", "UploadArtworkBroadCast");

    }

    /**
     * Same flow as the artwork version, keyed on the sound path; the insert also stores the Uri
     * path. Here a cancel marks the row 1 and keeps it instead of deleting it.
     */
    public void UploadSoundBroadCast(int status, String object_id) {

        Intent intent = new Intent();
        intent.setAction(UPLOAD_INTENT_BROADCAST);

        switch (status) {
            case UPLOAD_STARTED:

                intent.putExtra("Upload_Status", UPLOAD_STARTED);

                Gson gson = new Gson();

                intent.putExtra("Sound_Path", soundPath);

                String TagsList = gson.toJson(mTags_List);

                String CategoryList = gson.toJson(categories);
                dbHelper.CheckAndInsert("Sound_Path", uploadObject, mNotificationNumber, null, soundPath, uriPath, TagsList, CategoryList);

                dbHelper.UpdateObjectStatus(0, "Sound_Path", soundPath);

                break;

            case UPLOAD_ERROR:

                dbHelper.UpdateObjectStatus(1, "Sound_Path", soundPath);
                intent.putExtra("Sound_Path", soundPath);
                intent.putExtra("Upload_Status", UPLOAD_ERROR);
                break;
            case UPLOAD_COMPLETE:

                intent.putExtra("Sound_Path", soundPath);
                intent.putExtra("Upload_Status", UPLOAD_COMPLETE);
                intent.putExtra(KEY_OBJECT_ID, object_id);

                //upload complete, delete it from db
                dbHelper.DeleteObjectFromDB(soundPath, "Sound_Path");
                break;
            case UPLOAD_CANCELED:
                dbHelper.UpdateObjectStatus(1, "Sound_Path", soundPath);
                intent.putExtra("Sound_Path", soundPath);
                intent.putExtra("Upload_Status", UPLOAD_CANCELED);
                break;
        }

        intent.putExtra("item_type", Object.ItemType.sound.toString());
        mApplicationContext.sendBroadcast(intent);
    }

    /**
     * Runs on the main thread before doInBackground; ObjectType must be non-null, since equals is
     * called on it.
     */
    protected void onPreExecute() {

        Log.e("BroadcastReceiver", "UploadSoundBroadCast");
        ShowUpdateNotification(mApplicationContext.getString(R.string.notification_uploading_title_first_part) + " " + uploadObject.getTitle(), mApplicationContext.getString(R.string.notification_uploading_title_second_part), false, true, true, null);

        if (ObjectType.equals(Object.ItemType.artwork.toString())) {
            UploadArtworkBroadCast(UPLOAD_STARTED, null);
        } else {
            UploadSoundBroadCast(UPLOAD_STARTED, null);
        }

    }
}
