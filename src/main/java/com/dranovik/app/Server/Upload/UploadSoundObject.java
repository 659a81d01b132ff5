/*
 * Uploads a recorded sound as a chain of asynchronous steps, each started from the previous step's
 * callback. The chain builds a waveform file, checks a remote config flag, and then uploads the
 * sound, the waveform and optional album art to storage. Last, it writes the object record and its
 * index entries to the database with one multi-path update, and re-stamps those entries with the
 * negated server timestamp. The storage references and download URLs are fields, so later steps
 * read what earlier steps stored. Most failures go to UpdateUIOnFailure, and a full run ends in
 * onUploadSuccess.
 */
package com.dranovik.app.Server.Upload;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.dranovik.app.Interfaces.Listner_Waveform_complete;
import com.dranovik.app.Models.Author;
import com.dranovik.app.Utils.FirebaseUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import static com.dranovik.app.Models.Object.ItemType.sound;

public class UploadSoundObject extends BaseAsyncTask {
    /**
     * Name of the remote config boolean read in CheckRecRemoteConfigs; when it is true the upload
     * stops before any file is sent.
     */
    private final String KEY_REC_CHECK = "KEY_REC_CHECK";
    /**
     * Storage references for the sound file, its waveform and its album art,
     * and the download URLs of those files once they've finished uploading.
     */
    private StorageReference mSoundfileReference;
    private StorageReference mWaveFormReference;

    private StorageReference mAlbumArtReference;
    private String SOUNDFILE_URL;
    private String WAVEFORM_URL;
    private String ALBUMART_URL;

    private final String TAG = UploadSoundObject.class.getSimpleName();

    /**
     * Built from soundPath once the waveform is ready; its last path segment names the storage
     * folder for all three files.
     */
    private Uri mSoundFile;
    // The waveform text file made by GenerateWaveCache
    private String filePath;
    /**
     * Counts failed waveform uploads across recursive retries; it is never reset, so one instance
     * allows at most RETRY_LIMIT attempts in total.
     */
    private int Retry = 0;
    private final int RETRY_LIMIT = 5;

    @Override
    protected Void doInBackground(Void... params) {

        GenerateWaveCache loadfile = new GenerateWaveCache();
        loadfile.loadfile(soundPath, uploadObject.getTitle(), mApplicationContext, new Listner_Waveform_complete() {
            @Override
            public void WaveformCompleted(String filepath) {

                filePath = filepath;
                mSoundFile = Uri.fromFile(new File(soundPath));
                // For a soundPath of "/sdcard/a.mp3" the last segment is "a.mp3", so the three
                // files go to a.mp3/a.mp3, a.mp3/bg.png and a.mp3/waveform under the sound storage
                // root.
                mSoundfileReference =
                        FirebaseUtil
                                .getSoundRef()
                                .child(mSoundFile.getLastPathSegment())
                                .child(mSoundFile.getLastPathSegment());

                mAlbumArtReference =
                        FirebaseUtil
                                .getSoundRef()
                                .child(mSoundFile.getLastPathSegment())
                                .child("bg.png");

                mWaveFormReference =
                        FirebaseUtil
                                .getSoundRef()
                                .child(mSoundFile.getLastPathSegment())
                                .child("waveform");
                CheckRecRemoteConfigs();
            }

            @Override
            public void WaveFormFail(Exception e) {
                // Waveform generation failed: report it and cancel the task without interrupting,
                // so no storage upload is attempted.
                UpdateUIOnFailure(e, sound.toString(), null, soundPath);
                UploadSoundObject.this.cancel(false);
            }
        });

        return null;
    }

    private void CheckRecRemoteConfigs() {

        // Gates the upload on KEY_REC_CHECK. The fetch listener is registered with
        // addOnCompleteListener, so it runs whether or not the fetch succeeds.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        // Values are activated before the new fetch starts, and nothing activates them after it,
        // so getBoolean below reads values from an earlier completed fetch, or the default when
        // none exist.
        remoteConfig.activateFetched();
        remoteConfig.setConfigSettings(configSettings);

        // Zero means no fetched values are served from cache; every call asks the server again.
        long cacheExpiration = 0;

        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(task -> {
            // the sound file is only uploaded when the remote check flag is off
            boolean isRestricted = remoteConfig.getBoolean(KEY_REC_CHECK);
            // When the flag is true the chain only logs and stops. UpdateUIOnFailure is not
            // called, so the caller gets neither a success nor a failure callback.
            if (isRestricted) {
                Log.e(TAG, "CheckRECRemoteConfigs: true");
            } else {
                Log.e(TAG, "CheckRECRemoteConfigs: false");
                UploadSoundFile();
            }
        });
    }

    /**
     * First storage upload. On success it records the sound download URL and then starts the
     * waveform upload, so the three uploads always run one after another, never in parallel.
     */
    private void UploadSoundFile() {
        /*
         * Upload the sound file
         */
        mSoundfileReference.putFile(mSoundFile)
                .addOnFailureListener(exception -> {
                    Log.e("UpdateUIOnFailure", "UploadSoundFile: ");
                    UpdateUIOnFailure(exception, sound.toString(), null, soundPath);
                })
                .addOnSuccessListener(taskSnapshot -> {
                    /*
                     * After the sound file uploads, get a
                     * public downloadUrl for it
                     */
                    SOUNDFILE_URL = taskSnapshot.getDownloadUrl().toString();
                    UploadWaveFormFile();

                });
    }

    /**
     * Uploads the waveform text file written by GenerateWaveCache. A success decides whether album
     * art is needed, based on whether uriPath is set.
     */
    private void UploadWaveFormFile() {
        /*
         * Upload the waveform file, retrying on failure
         */
        Uri uri = Uri.fromFile(new File(filePath));

        mWaveFormReference.putFile(uri)
                .addOnFailureListener(exception -> {
                    Log.e("UpdateUIOnFailure", "UploadWaveFormFile: ");
                    // With RETRY_LIMIT 5, failures 1 to 4 raise Retry to 1 through 4 and retry.
                    // The fifth failure makes Retry 5 and reports it, giving five attempts in all.
                    Retry++;
                    if (Retry >= RETRY_LIMIT) {
                        UpdateUIOnFailure(exception, sound.toString(), null, soundPath);
                    } else {
                        UploadWaveFormFile();
                    }
                })
                .addOnSuccessListener(taskSnapshot -> {
                    /*
                     * After the waveform uploads, get a
                     * public downloadUrl for it
                     */
                    WAVEFORM_URL = taskSnapshot.getDownloadUrl().toString();
                    // With no album art path the art step is skipped; UploadObject then fills
                    // ALBUMART_URL with the default image.
                    if (uriPath != null) {
                        UploadAlbumArt();
                    } else {
                        UploadObject();
                    }

                });
    }

    /**
     * Uploads album art from one of two path shapes. Either branch sets task, and the success
     * listener on task is what moves on to UploadObject.
     */
    private void UploadAlbumArt() {

        UploadTask task = null;
        if (uriPath.contains("/external/audio/albumart/")) {
            /*
             * get real input stream of content image
             */
            ContentResolver Cresolver = mApplicationContext.getContentResolver();
            Uri sArtworkUri = Uri
                    .parse("content://media" + uriPath);
            try {

                InputStream in = Cresolver.openInputStream(sArtworkUri);
                Bitmap varBitmap = BitmapFactory.decodeStream(in);
                if (varBitmap == null) {
                    throw new IOException("Cannot decode the album art " + sArtworkUri);
                }
                // Scales to exactly 500 by 500, ignoring the aspect ratio, and then encodes as
                // JPEG at quality 70 in memory.
                Bitmap bitmap = Bitmap.createScaledBitmap(varBitmap, 500, 500, true);

                /*
                 * converting bitmap to byte array for uploading
                 */
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os);
                byte[] data = os.toByteArray();

                /*
                 * uploading byte array to firebase storage
                 */
                task = mAlbumArtReference.putBytes(data);
            } catch (IOException e) {
                e.printStackTrace();
                // Decode or read failures leave task null, so the chain stops after this report.
                UpdateUIOnFailure(e, sound.toString(), null, soundPath);

            }
        } else if (uriPath.startsWith("/")) {

            uriPath = String.valueOf(Uri.parse("file://" + uriPath));

            task = mAlbumArtReference.putFile(Uri.parse(uriPath));
        } else {
            // A path that is neither shape is reported with a null exception and nothing is
            // uploaded.
            UpdateUIOnFailure(null, sound.toString(), null, soundPath);
        }
        // UploadObject is reached only through this success listener, so album art with any other
        // path shape ends the chain here, reported as a failure.
        if (task != null) {
            // Register observers to listen for when the upload is done or if it fails
            task.addOnSuccessListener(
                    taskSnapshot -> {
                        // Get a URL to the uploaded content
                        ALBUMART_URL = taskSnapshot.getDownloadUrl().toString();
                        UploadObject(); // execution will go there only on success of album art upload
                    })

                    .addOnFailureListener(exception -> UpdateUIOnFailure(exception, sound.toString(), null, soundPath));
        }
    }

    /**
     * Writes the object record and its index entries, and then runs a second pass that re-stamps
     * them. The push key is generated on the client, so it exists before any write.
     */
    private void UploadObject() {
        final DatabaseReference baseRef = FirebaseUtil.getBaseRef();
        final String key = FirebaseUtil.GetObjectsRef().push().getKey();
        final Author author = FirebaseUtil.getAuthor();
        // Without a signed-in author the method only logs and returns, so the caller gets neither
        // callback.
        if (author == null) {
            FirebaseCrash.logcat(
                    Log.ERROR,
                    this.getClass().getSimpleName(),
                    "Couldn't upload post: Couldn't get signed in user.");
            return;
        }
        if (ALBUMART_URL == null) {
            // A fixed default thumbnail URL, used when no album art was uploaded.
            ALBUMART_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/default_album_arts%2Falbum_art_default.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        }
        uploadObject.setCategories(categories);
        uploadObject.setTags(new ArrayList<>(Arrays.asList(mTags_List)));
        uploadObject.setThumb_url(ALBUMART_URL);
        uploadObject.setSound_url(SOUNDFILE_URL);
        uploadObject.setWaveFormUrl(WAVEFORM_URL);
        uploadObject.setType(sound.toString());
        uploadObject.setSound_storage_uri(mSoundfileReference.toString());
        // The album art storage path is stored even when no art was uploaded, because
        // mAlbumArtReference is always assigned in doInBackground.
        uploadObject.setThumb_storage_uri(mAlbumArtReference.toString());
        uploadObject.setWaveForm_storage_uri(mWaveFormReference.toString());
        uploadObject.setObjectid(key);

        // A multi-path update applied by updateChildren as one atomic write. It holds four
        // entries: two per-user index markers set to true, one under the type and one under "all",
        // plus a full copy of the object under each of the type and "all" object paths.
        Map updateMap = new HashMap<>();
        updateMap
                .put(FirebaseUtil.getUsersPath() + author.getUid()
                        + "/objects/"
                        + uploadObject.getType()
                        + "/"
                        + key, true);

        updateMap.put(FirebaseUtil.getObjectPath()
                        + uploadObject.getType()
                        + "/"
                        + key,
                new ObjectMapper().convertValue(uploadObject, Map.class));
        Log.e("UploadSoundObject 1", "UploadObject: "
                + FirebaseUtil.getUsersPath() + author.getUid()
                + "/objects/"
                + uploadObject.getType()
                + "/"
                + key);

        updateMap
                .put(FirebaseUtil.getUsersPath() + author.getUid()
                        + "/objects/"
                        + "all"
                        + "/"
                        + key, true);

        Log.e("UploadSoundObject 2", "UploadObject: "
                + FirebaseUtil.getUsersPath() + author.getUid()
                + "/objects/"
                + "all"
                + "/"
                + key);
        updateMap.put(FirebaseUtil.getObjectPath()
                        + "all"
                        + "/"
                        + key,
                new ObjectMapper().convertValue(uploadObject, Map.class));

        baseRef.updateChildren(updateMap, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {

                    // Reads the timestamp stored in the "all" copy written above; the cast assumes
                    // that value is a number.
                    FirebaseUtil.GetObjectsRef()
                            .child("all")
                            .child(key)
                            .child("timestamp")
                            .addListenerForSingleValueEvent(
                                    new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            long timestamp = (long) dataSnapshot.getValue();
                                            // Negating makes newer items sort first in ascending
                                            // order, so for example timestamps 1000 and 2000
                                            // become -1000 and -2000. This value replaces the true
                                            // markers written in the batch.
                                            timestamp = timestamp * -1;
                                            FirebaseUtil.getUsersRef()
                                                    .child(author.getUid())
                                                    .child("objects")
                                                    .child(uploadObject.getType())
                                                    .child(key).setValue(timestamp);
                                            FirebaseUtil.getUsersRef()
                                                    .child(author.getUid())
                                                    .child("objects")
                                                    .child("all")
                                                    .child(key).setValue(timestamp);

                                            // write an entry to the recent posts feed, ordered by negated timestamp
                                            FirebaseUtil.getRecentRef()
                                                    .child(uploadObject.getType())
                                                    .child(key).setValue(timestamp);
                                            // Tags are upper-cased and then trimmed, so " rock"
                                            // and "ROCK" both index under "ROCK".
                                            if (mTags_List != null) {

                                                for (String tag : mTags_List) {
                                                    Log.d(getClass().getSimpleName(), "onSuccess: mTags_List" + tag);
                                                    FirebaseUtil.getTagsRef()
                                                            .child(StringUtils.upperCase(tag).trim())
                                                            .child(uploadObject.getType())
                                                            .child(key).setValue(timestamp);
                                                }

                                            }
                                            if (categories != null) {
                                                // Each category gets an index entry. The category
                                                // field on both object copies is overwritten on
                                                // every pass, so the last category in the list is
                                                // the one kept.
                                                for (int i = 0; i < categories.size(); i++) {
                                                    String upperCase = StringUtils.upperCase(categories.get(i));
                                                    FirebaseUtil.getCategories()
                                                            .child(upperCase)
                                                            .child(key).setValue(timestamp);
                                                    FirebaseUtil.GetObjectsRef()
                                                            .child(uploadObject.getType())
                                                            .child(key).child("category").setValue(categories.get(i));
                                                    FirebaseUtil.GetObjectsRef()
                                                            .child("all")
                                                            .child(key).child("category").setValue(categories.get(i));
                                                }
                                            }

                                            Log.d(getClass().getSimpleName(), "onDataChange: timestamp" + timestamp);
                                            Map<String, Object> feedMap = new HashMap<>();
                                            feedMap.put(key, timestamp);

                                            // Adds the item to the current user's feed.
                                            // onUploadSuccess runs only when this write succeeds;
                                            // the other writes in this method are not awaited.
                                            FirebaseUtil.getFeedRef()
                                                    .child(FirebaseUtil.getCurrentUserId())
                                                    .updateChildren(feedMap)
                                                    .addOnSuccessListener(aVoid -> {
                                                        Log.e("UploadSoundObject", "onComplete:  stage 2");
                                                        onUploadSuccess(uploadObject, key);
                                                    });


                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                        }
                                    });


                } else {
                    // The batch failed as a whole, so none of the four paths was written and no
                    // index entries are created.
                    UpdateUIOnFailure(databaseError.toException(), sound.toString(), null, soundPath);
                    Log.e("UpdateUIOnFailure", "onComplete: ");
                }
            }
        });
    }

}
