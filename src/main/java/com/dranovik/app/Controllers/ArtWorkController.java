/*
 * Gets an artwork image from a Firebase Storage URL into a "Lumora" folder in external storage,
 * then uses the local file for one of three operations. A file that already exists is reused
 * without downloading. The operation code either sets the image as the wallpaper, opens the system
 * "Set As" chooser, or announces the file to the media scanner. The listener first gets
 * LoadingStarted, then one of Success, SuccessAndAnimate or Failure. CancelOperation stops a
 * pending download, and the download callbacks report nothing once the task is cancelled.
 */
package com.dranovik.app.Controllers;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.dranovik.app.Interfaces.Listener_Artwork_Music_action;
import com.dranovik.app.Models.Object;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ArtWorkController {
    public static final int ACTION_ARTWORK_SAVE = 2;
    public static final int ACTION_ARTWORK_SETBACKGROUND = 0;
    private static final int ACTION_ARTWORK_SETLOCKSCREEN = 1;
    /**
     * Holds only the most recent download; a new SetBackground call replaces it, so
     * CancelOperation reaches just that one.
     */
    private FileDownloadTask FileRef;

    public void SetBackground(int Operation, String Url, String Filename, Listener_Artwork_Music_action listener, Activity activity) {
        StorageReference mImageRef = FirebaseStorage.getInstance().getReferenceFromUrl(Url);
        listener.LoadingStarted();
        File path = new File(Environment.getExternalStorageDirectory(), "Lumora");
        // Creates the folder on first use so that the download has a place to write the file.
        if (!path.exists()) {
            path.mkdirs();
        }
        // The file name is the given name plus ".Jpg", so "sunset" becomes Lumora/sunset.Jpg.
        // Because a file with the same name is reused, the same name always means the same image.
        File file = new File(path + File.separator + Filename + ".Jpg");
        if (file.exists()) {
            HandleSelection(Operation, file, listener, activity);
        } else {
            this.FileRef = mImageRef.getFile(file);
            this.FileRef.addOnSuccessListener(snapshot -> {
                // Both callbacks check for cancellation, so a download stopped by CancelOperation
                // produces neither a success nor a failure call.
                if (!this.FileRef.isCanceled()) {
                    HandleSelection(Operation, file, listener, activity);
                }
            });
            this.FileRef.addOnFailureListener(exception -> {
                Log.d("ArtWorkController", "onFailure: exception" + exception.getMessage().toString());
                if (!this.FileRef.isCanceled()) {
                    listener.Failure();
                }
            });
        }
    }

    public void CancelOperation() {
        if (this.FileRef != null) {
            this.FileRef.cancel();
        }
    }

    private void HandleSelection(int Operation, File myfile, Listener_Artwork_Music_action listener, Activity activity) {
        // Codes 0, 1 and 2 are handled; any other code returns without calling the listener.
        switch (Operation) {
            case ACTION_ARTWORK_SETBACKGROUND:
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(activity);
                try {
                    // setStream reads the image from the file and applies it as the system
                    // wallpaper; an I/O error reports Failure instead.
                    myWallpaperManager.setStream(new FileInputStream(myfile));
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Object.ItemType.artwork.toString());
                    FirebaseAnalytics.getInstance(activity).logEvent("set_background", bundle);
                    listener.SuccessAndAnimate(Operation);
                    return;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    listener.Failure();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.Failure();
                    return;
                }
            case ACTION_ARTWORK_SETLOCKSCREEN:
                Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                attachIntent.setDataAndType(Uri.fromFile(myfile), "image/*");
                attachIntent.putExtra("mimeType", "image/png");
                // Success is reported as soon as the chooser opens, not when the user finishes.
                // The result comes back to the activity with request code 200.
                activity.startActivityForResult(Intent.createChooser(attachIntent, "Set As"), 200);
                listener.Success();
                return;
            case ACTION_ARTWORK_SAVE:
                // The scan broadcast makes the saved file visible to gallery apps.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myfile)));
                listener.SuccessAndAnimate(Operation);
                Bundle bundle2 = new Bundle();
                bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Object.ItemType.artwork.toString());
                FirebaseAnalytics.getInstance(activity).logEvent("download_artwork", bundle2);
                return;
            default:
                return;
        }
    }
}
