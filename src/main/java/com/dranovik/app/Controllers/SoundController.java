/*
 * Turns a sound stored in Firebase Storage into a system tone. SetTone builds a local .mp3 path,
 * then either reuses that file or downloads it, and passes it to HandleSelection. HandleSelection
 * logs analytics, rewrites the MediaStore row and sets the default URI for the requested type. The
 * listener hears LoadingStarted first, then Failure or SuccessAndAnimate. The pending download is
 * kept in FileRef so CancelOperation can stop it, and the failure handler stays quiet when the
 * download was cancelled.
 */
package com.dranovik.app.Controllers;

import android.app.Activity;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.dranovik.app.Interfaces.Listener_Artwork_Music_action;
import com.dranovik.app.Models.Object.ItemType;

import java.io.File;

/**
 * Downloads a sound from Firebase Storage into a Dranovik folder on external storage, registers it
 * with MediaStore and makes it the default tone for the chosen action.
 */
public class SoundController {
    /**
     * Public action codes that callers pass to SetTone and that come back through
     * SuccessAndAnimate. The notification code (2) is private, so only this class can name it.
     */
    @SuppressWarnings("WeakerAccess")
    public final static int ACTION_SOUND_SETRINGTONE = 0;
    @SuppressWarnings("WeakerAccess")
    public final static int ACTION_SOUND_SETALARM = 1;
    private  final static int ACTION_SOUND_SETNOTIFICATION = 2;
    /**
     * These flags are static, so every instance shares them. HandleSelection sets at most one per
     * call and writes all three into each inserted row. Nothing here sets them back to false, so a
     * flag set by an earlier call is still true in a later row.
     */
    private static boolean IS_RINGTONE = false;
    private static boolean IS_ALARM = false;
    private static boolean IS_NOTIFICATION = false;
    /**
     * Holds only the latest download. A second SetTone on the same instance replaces it, so
     * CancelOperation then reaches only the newer task.
     */
    private FileDownloadTask FileRef = null;

    /**
     * A null url fails at once, without LoadingStarted. Otherwise LoadingStarted is called before
     * any disk work starts.
     */
    public void SetTone(final int ACTION, final String url, final String SOUNDNAME, final String ARTIST, final String TITLE, final Listener_Artwork_Music_action listener, final Activity activity) {
        if (url!=null) {
            StorageReference SoundReference = FirebaseStorage.getInstance().getReferenceFromUrl(url);

            listener.LoadingStarted();
            String root = Environment.getExternalStorageDirectory().toString();
            File direc = new File(root, "Dranovik");

            if (!direc.exists())
                direc.mkdirs();

            // The name is SOUNDNAME plus ".mp3", so a repeated SOUNDNAME reuses the cached file
            // instead of downloading it again; for example "bell" becomes bell.mp3 in the Dranovik
            // folder.
            final File file = new File(direc + File.separator + SOUNDNAME + ".mp3");
            if (file.exists()) {
                //already exists, copy directly.
                HandleSelection(ACTION, ARTIST, TITLE, file, listener, activity);
            } else {
                //download it and then copy.
                FileRef = SoundReference.getFile(file);
                // On success the finished file goes to HandleSelection. On failure, the isCanceled
                // check keeps a cancel made through CancelOperation from being reported as
                // Failure.
                FileRef.addOnSuccessListener(taskSnapshot -> HandleSelection(ACTION, ARTIST, TITLE, file, listener, activity)).addOnFailureListener(exception -> {
                    Log.d("ArtWorkController", "onFailure: exception" + exception.getMessage().toString());
                    // Handle any errors
                    if (!FileRef.isCanceled())
                        listener.Failure();
                });

            }
        }else {
            listener.Failure();
        }
    }

    /**
     * Only affects a download that is still running. A cached file is handled directly inside
     * SetTone, so there is nothing to cancel.
     */
    public void CancelOperation() {
        if (FileRef!=null)
            FileRef.cancel();
    }

    private static void HandleSelection(int ACTION, String ARTIST, String TITLE, File file, Listener_Artwork_Music_action listener, Activity activity){
        // An unknown ACTION leaves 0, no RingtoneManager type, and sets no flag.
        int REQUEST_TYPE = 0;
        // Only the ringtone and alarm cases log an analytics event. The notification case sets its
        // type and flag without logging.
        Bundle bundle = new Bundle();
        switch (ACTION) {
            case ACTION_SOUND_SETRINGTONE:
                IS_RINGTONE = true;
                REQUEST_TYPE = RingtoneManager.TYPE_RINGTONE;
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ItemType.sound.toString());
                FirebaseAnalytics.getInstance(activity).logEvent("set_ringtone", bundle);
                break;

            case ACTION_SOUND_SETALARM:
                IS_ALARM = true;
                REQUEST_TYPE = RingtoneManager.TYPE_ALARM;
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ItemType.sound.toString());
                FirebaseAnalytics.getInstance(activity).logEvent("set_alarm", bundle);
                break;

            case ACTION_SOUND_SETNOTIFICATION:
                REQUEST_TYPE = RingtoneManager.TYPE_NOTIFICATION;
                IS_NOTIFICATION = true;
                break;
        }
        ContentValues values = new ContentValues();
        // DATA ties the row to the absolute file path, which is also the key the delete below
        // matches on.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, TITLE);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, ARTIST);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, IS_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, IS_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, IS_ALARM);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // getContentUriForPath picks the internal or external audio table from the path, and both
        // the delete and the insert use that table.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

        // remove any existing media entry for this file before inserting it again
        activity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        Uri newUri = activity.getContentResolver().insert(uri, values);
        // setActualDefaultRingtoneUri writes a system setting, so on current Android the app must
        // hold permission to write settings.
        RingtoneManager.setActualDefaultRingtoneUri(activity.getApplicationContext(), REQUEST_TYPE, newUri);

        // Passes back the original ACTION so the listener can tell which tone was set.
        listener.SuccessAndAnimate(ACTION);
    }
}
