/*
 * Resumes an interrupted upload described by an intent. item_type decides whether the Sound_Path
 * or the Artwork_Path extra, together with the column of the same name, locates the saved item in
 * the local database. When a row is found, the item gets a fresh server timestamp, and its
 * categories and tags are parsed from JSON strings in the database. It is then handed to
 * UploadSoundObject for sounds or PrepairArtwork for everything else. With no matching row,
 * nothing happens.
 */
package com.dranovik.app.Recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.database.ServerValue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranovik.app.Database.DBHelper;
import com.dranovik.app.Server.Upload.PrepairArtwork;
import com.dranovik.app.Server.Upload.UploadSoundObject;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class UploadRetryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("UploadRetryReceiver", "Started");
        Uri thumbUri;
        String item_type, LocalPath, LocalPathColumn;
        item_type = intent.getExtras().getString("item_type");
        // Only an exact "sound" takes the sound branch; any other item_type, such as "artwork",
        // uses the artwork path and column.
        if (item_type.equals(com.dranovik.app.Models.Object.ItemType.sound.toString())) {
            LocalPathColumn = "Sound_Path";
            LocalPath = intent.getExtras().getString("Sound_Path");
        } else {
            LocalPath = intent.getExtras().getString("Artwork_Path");
            LocalPathColumn = "Artwork_Path";
        }
        com.dranovik.app.Models.Object object = DBHelper.getInstance(context).GetObjectFromDB(LocalPath, LocalPathColumn);
        if (object != null) {

            // The ServerValue.TIMESTAMP placeholder makes the server write its own time when the
            // item is stored, replacing whatever timestamp the saved row held.
            object.setTimestamp(ServerValue.TIMESTAMP);
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            Gson gson = new Gson();
            // The false flag selects genres, which become the categories list, and true selects
            // tags. Gson returns null for a null string, so either list can be null.
            ArrayList<String> categories = gson.fromJson(DBHelper.getInstance(context).GetGenresOrTagsOfObject(LocalPath, LocalPathColumn, false), type);
            ArrayList<String> tags = gson.fromJson(DBHelper.getInstance(context).GetGenresOrTagsOfObject(LocalPath, LocalPathColumn, true), type);

            String[] stagsarray = null;
            // Tags are passed on as an array, left null when no tags were stored, while categories
            // stay a list.
            if (tags != null)
                stagsarray = tags.toArray(new String[tags.size()]);

            // A stored thumbnail URL, when present, is reused as a Uri for the retry; otherwise
            // null is passed along.
            if (object.getThumb_url() != null)
                thumbUri = Uri.parse(object.getThumb_url());
            else
                thumbUri = null;
//            Continue Uploading
            if (item_type.equals(com.dranovik.app.Models.Object.ItemType.sound.toString())) {
                new UploadSoundObject().InitSound(context, thumbUri, LocalPath, object, stagsarray, categories, com.dranovik.app.Models.Object.ItemType.sound.toString(), 0L);
            } else {
                assert LocalPath != null;
                new PrepairArtwork(context, object, new File(LocalPath), categories, stagsarray).execute();
            }

        }
    }
}
