/*
 * Loads a chosen image file in the background as a full bitmap and two thumbnails bounded by 250
 * and 950. It then fills in the object's size and timestamp on the main thread and hands
 * everything to the upload step. If any bitmap is missing, it only logs and no upload starts.
 */
package com.dranovik.app.Server.Upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.database.ServerValue;
import com.dranovik.app.Utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PrepairArtwork extends AsyncTask<Void, Void, Void> {


    private final static int THUMBNAIL_DIMENSION = 250;
    private final static int LARGE_THUMBNAIL_DIMENSION = 950;
    private final File mfile;
    private final com.dranovik.app.Models.Object object;
    private final Context activity;
    private final String[] TagNames;

    private Bitmap WallpaperBitmap, ThumbBitmap, LargeThumbBitmap;
    private ArrayList<String> Categories = null;


    public PrepairArtwork(Context activity, com.dranovik.app.Models.Object object, File wallpaper_file, ArrayList<String> categoriesArrayList, String[] selectedTagarrayList) {
        this.mfile = wallpaper_file;
        this.activity = activity;
        this.Categories = categoriesArrayList;
        this.object = object;
        this.TagNames = selectedTagarrayList;

    }

    @Override
    protected Void doInBackground(Void... params) {
        try {

            WallpaperBitmap = BitmapFactory.decodeFile(mfile.getPath());

            // Both thumbnails are sampled from the file again rather than scaled from the full
            // bitmap; an IOException leaves the remaining bitmaps null, which blocks the upload
            // later.
            ThumbBitmap = BitmapUtil.decodeSampledBitmapFromUri(Uri.fromFile(mfile), THUMBNAIL_DIMENSION, THUMBNAIL_DIMENSION, activity);
            LargeThumbBitmap = BitmapUtil.decodeSampledBitmapFromUri(Uri.fromFile(mfile), LARGE_THUMBNAIL_DIMENSION, LARGE_THUMBNAIL_DIMENSION, activity);
        } catch (IOException e) {

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);


        if (WallpaperBitmap != null) {
            object.setWidth(String.valueOf(WallpaperBitmap.getWidth()));

            object.setHeight(String.valueOf(WallpaperBitmap.getHeight()));
        }

        // ServerValue.TIMESTAMP is a placeholder that the Firebase server replaces with its own
        // time when the object is written.
        object.setTimestamp(ServerValue.TIMESTAMP);


        if (Categories == null) {// default category when none was chosen

            Categories = new ArrayList<>();
            Categories.add("abstract");

        }
        // The non-short-circuit & still tests all three; every bitmap must be present before
        // InitArtwork is called.
        if (WallpaperBitmap != null & ThumbBitmap != null & LargeThumbBitmap != null) {

            Log.d("PrepairArtwork", "onPostExecute: Uploading An Artwork");
            new UploadArtworkObject(activity, WallpaperBitmap, ThumbBitmap, LargeThumbBitmap).InitArtwork(activity, mfile.getAbsolutePath(), object, TagNames, Categories, com.dranovik.app.Models.Object.ItemType.artwork.toString());

        } else {
            Log.d("PrepairArtwork", "onPostExecute: Failed Uploading An Artwork");

        }

    }

}
