/*
 * Asks the Clarifai general model which concepts appear in a thumbnail and passes them to a
 * listener as tags with whole-number percentage scores. The constructor builds the client and
 * encodes the image as PNG bytes; doInBackground sends the prediction synchronously off the main
 * thread; onPostExecute turns the first output's concepts into tags. On a failed or empty response
 * it only logs, and the listener is not called.
 */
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

import com.dranovik.app.Interfaces.Listener_AutoTagging_result;
import com.dranovik.app.Models.AutoTag;
import com.dranovik.app.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class UploadAutoTagging extends AsyncTask<Void, Void, ClarifaiResponse<List<ClarifaiOutput<Concept>>>> {

    private static final String TAG = "UploadAutoTagging";
    private final ClarifaiClient client;
    private final byte[] mByteArray;
    private final Listener_AutoTagging_result mListener;

    public UploadAutoTagging(Bitmap ThumbBitmap, Context context, Listener_AutoTagging_result mListener) {

        // buildSync builds the client at once on the calling thread, with the key and base URL
        // read from string resources.
        client = new ClarifaiBuilder(context.getString(R.string.clarifai_api_key))
                .baseURL(context.getString(R.string.clarifai_api_base_url)).buildSync();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        ThumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        mByteArray = stream.toByteArray();
        this.mListener = mListener;
        Log.e(TAG, "tagging Sarting");

    }

    @Override
    protected ClarifaiResponse<List<ClarifaiOutput<Concept>>> doInBackground(Void... voids) {
        return
                client.getDefaultModels().generalModel()
                        .predict()
                        .withInputs(
                                ClarifaiInput.forImage(ClarifaiImage.of(mByteArray))
                        )
                        .executeSync();
    }

    @Override
    protected void onPostExecute(ClarifaiResponse<List<ClarifaiOutput<Concept>>> mClarifaiResponse) {

        if (!mClarifaiResponse.isSuccessful()) {
            Log.e(TAG, "tagging error");
            return;
        }

        final List<ClarifaiOutput<Concept>> predictions = mClarifaiResponse.get();

        if (predictions.isEmpty()) {
            Log.e(TAG, "tagging empty");
            return;
        }

        Log.e(TAG, "UploadAutoTagging: Size " + predictions.get(0).data().size());


        Log.e(TAG, "UploadAutoTagging: 1  " + predictions.get(0).data().get(0).value() + " " + predictions.get(0).data().get(0).name());
        Log.e(TAG, "UploadAutoTagging: 2   " + predictions.get(0).data().get(1).value() + " " + predictions.get(0).data().get(1).name());

        ArrayList<AutoTag> mAutoTagList = new ArrayList<>();

        List<Concept> mConcept = predictions.get(0).data();

        // Scores are truncated, not rounded: a confidence of 0.987 becomes 98. Tags keep the order
        // the model returned.
        for (int i = 0; i < mConcept.size(); i++) {

            mAutoTagList.add(new AutoTag(mConcept.get(i).name(), (int) (mConcept.get(i).value() * 100)));
        }

        // Called on the main thread, and only when the response succeeded and had at least one
        // output.
        mListener.StartUpload(mAutoTagList);

    }
}
