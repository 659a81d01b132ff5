package com.dranovik.app.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.dranovik.app.Interfaces.Listener_Upload_Tasks;

import java.io.IOException;

/**
 * Decodes an image no larger than dimension x dimension off the main thread, then hands it to
 * the listener with the dimension, or null when it can't be read.
 */
public class LoadResizedBitmapTask extends AsyncTask<Uri, Void, Bitmap> {

    private static final String TAG = LoadResizedBitmapTask.class.getSimpleName();
    private final int mDimension;
    private final Context mContext;
    private final Listener_Upload_Tasks mListener;

    public LoadResizedBitmapTask(int dimension, Context context, Listener_Upload_Tasks listener) {
        mDimension = dimension;
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    @Override
    protected Bitmap doInBackground(Uri... params) {
        try {
            return BitmapUtil.decodeSampledBitmapFromUri(params[0], mDimension, mDimension, mContext);
        } catch (IOException e) {
            Log.e(TAG, "doInBackground: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        mListener.onBitmapResized(bitmap, mDimension);
    }
}
