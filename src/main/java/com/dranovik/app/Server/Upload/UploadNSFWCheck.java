package com.dranovik.app.Server.Upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import clarifai2.api.ClarifaiBuilder;
import clarifai2.api.ClarifaiClient;
import clarifai2.api.ClarifaiResponse;
import clarifai2.dto.input.ClarifaiImage;
import clarifai2.dto.input.ClarifaiInput;
import clarifai2.dto.model.output.ClarifaiOutput;
import clarifai2.dto.prediction.Concept;

import com.dranovik.app.Interfaces.Listener_NSFW_Result;
import com.dranovik.app.R;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class UploadNSFWCheck extends AsyncTask<Void, Void, ClarifaiResponse<List<ClarifaiOutput<Concept>>>> {

    private static final String TAG = "UploadNSFWCheck";

    private final ClarifaiClient client;
    private final byte[] mByteArray;
    private final Listener_NSFW_Result mListener;

    /**
     * create a clarifai client and prepare the bytearray for the image
     */
    UploadNSFWCheck(Bitmap bitmap, Context context, Listener_NSFW_Result listener) {
        this.client = new ClarifaiBuilder(context.getString(R.string.clarifai_api_key))
                .baseURL(context.getString(R.string.clarifai_api_base_url))
                .buildSync();


        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. Encoding runs on the thread
        // that creates this task.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        this.mByteArray = stream.toByteArray();
        this.mListener = listener;
    }

    @Override
    protected ClarifaiResponse<List<ClarifaiOutput<Concept>>> doInBackground(Void... voids) {
        // executeSync blocks, which is acceptable only because this runs off the main thread.
        return client.getDefaultModels().nsfwModel().predict()
                .withInputs(
                        ClarifaiInput.forImage(ClarifaiImage.of(mByteArray))
                ).executeSync();
    }


    /**
     * Runs on the main thread, so the listener callbacks run there too.
     */
    @Override
    protected void onPostExecute(ClarifaiResponse<List<ClarifaiOutput<Concept>>> response) {
        // A failed request or an empty prediction list gives no verdict, so the upload is
        // canceled as for content that is not shown to be safe.
        if (!response.isSuccessful()) {
            mListener.CancelUpload();
            return;
        }

        final List<ClarifaiOutput<Concept>> predictions = response.get();
        if (predictions.isEmpty()) {
            mListener.CancelUpload();
            return;
        }

        // These logs read data().get(1), so the first output must carry at least two concepts or
        // this throws.
        Log.e(TAG, "onPostExecute: Size " + predictions.get(0).data().size());
        Log.e(TAG, "onPostExecute: 1  " + predictions.get(0).data().get(0).value() + " " + predictions.get(0).data().get(0).name());
        Log.e(TAG, "onPostExecute: 2   " + predictions.get(0).data().get(1).value() + " " + predictions.get(0).data().get(1).name());

        // the upload only starts when the top concept is "sfw" with high confidence
        if (predictions.get(0).data().get(0).name().equals("sfw")) {

            // If "sfw" is on top but scores 0.8 or less, the upload is canceled.
            if (predictions.get(0).data().get(0).value() > 0.8) {
                mListener.StartUpload();
                Log.e(TAG, "onPostExecute: start upload");
            } else {
                mListener.CancelUpload();
            }

        } else {
            Log.e(TAG, "onPostExecute: cancel upload" );
            mListener.CancelUpload();
        }
    }

}
