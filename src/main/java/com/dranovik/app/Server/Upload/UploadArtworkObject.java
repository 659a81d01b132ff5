/*
 * Uploads one artwork as three JPEG files to Firebase Storage and then records it in the Realtime
 * Database. Building the object starts the work: a remote-config flag decides whether a thumbnail
 * content check runs first, and once the flag is off, or the check calls StartUpload, this task is
 * executed alongside an auto-tagging task whose results land in autoTags. The storage uploads are
 * chained through success listeners (original, then large thumbnail, then thumbnail), each saving
 * its download URL into shared fields before UploadObject writes the object record and its index
 * entries.
 */
package com.dranovik.app.Server.Upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.dranovik.app.Interfaces.Listener_NSFW_Result;
import com.dranovik.app.Models.Author;
import com.dranovik.app.Models.AutoTag;
import com.dranovik.app.Models.Object.ItemType;
import com.dranovik.app.Utils.FirebaseUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class UploadArtworkObject extends BaseAsyncTask {
    private final Bitmap thumbBitmap;
    private final Bitmap OriginalBitmap;
    private final Bitmap largeThumbBitmap;
    /**
     * Boolean remote-config key; when it is true, the thumbnail goes through UploadNSFWCheck
     * before any upload starts.
     */
    private final String KEY_NSFW_CHECK = "KEY_NSFW_CHECK";
    private static final String TAG = UploadArtworkObject.class.getSimpleName();
    /**
     * Written by the UploadAutoTagging callback and read in UploadObject once the timestamp
     * arrives; if tagging has not answered by then it is still null and no auto tags are stored.
     */
    ArrayList<AutoTag> autoTags;
    private StorageReference OriginalRef;
    private StorageReference ThumbnailRef;
    private StorageReference ThumbnailLargeRef;
    /**
     * Download URLs filled in by the chained upload steps; UploadObject runs only after all three
     * are set, because it is reached only through the last success listener.
     */
    private String THUMB_URL;
    private String THUMB_LARGE_URL;
    private String ORIGINAL_URL;

    public UploadArtworkObject(Context context, Bitmap OriginalBitmap, Bitmap thumbBitmap, Bitmap largeThumbBitmap) {
        this.mApplicationContext = context;
        this.thumbBitmap = thumbBitmap;
        this.largeThumbBitmap = largeThumbBitmap;
        this.OriginalBitmap = OriginalBitmap;
        // The task starts itself here, so callers must not call execute() on it as well, since an
        // AsyncTask can be executed only once.
        CheckNsfwRemoteConfigs(context, thumbBitmap);
    }

    private void CheckNsfwRemoteConfigs(Context context, Bitmap thumbBitmap) {
        FirebaseRemoteConfig mRemoteConfig = FirebaseRemoteConfig.getInstance();
        mRemoteConfig.activateFetched();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mRemoteConfig.setConfigSettings(configSettings);

        // A cache expiration of 0 asks the server for fresh values instead of reusing a cached
        // fetch; the flag is checked whether the fetch succeeded or not, because this is a
        // completion listener.
        Task<Void> fetchSuccess = mRemoteConfig.fetch(0);
        fetchSuccess.addOnCompleteListener(task -> {
            if (mRemoteConfig.getBoolean(KEY_NSFW_CHECK)) {
                Log.e(TAG, "CheckNsfwRemoteConfigs: true");
                NsfwCheck(context, thumbBitmap);
            } else {
                Log.e(TAG, "CheckNsfwRemoteConfigs: false");
                // Runs doInBackground for the file uploads while auto-tagging runs as its own
                // task; the two are not ordered against each other.
                execute();
                new UploadAutoTagging(thumbBitmap, context,
                        results -> UploadArtworkObject.this.autoTags = results).execute();
            }
        });
    }

    private void NsfwCheck(Context context, Bitmap thumbBitmap) {
        new UploadNSFWCheck(thumbBitmap, context, new Listener_NSFW_Result() {
            @Override
            public void CancelUpload() {
                // A rejected thumbnail ends the upload before any file reaches storage, and
                // receivers of the broadcast are told it was canceled.
                ShowUpdateNotification("Upload has been canceled ", "Inappropriate content", true, false, false, null);
                UploadArtworkBroadCast(UPLOAD_CANCELED, null);
            }

            @Override
            public void StartUpload() {
                Log.e(TAG, "StartUpload: after NSFW");
                // The tagging task is created before this task is executed, but both are started
                // only after the check passes.
                UploadAutoTagging uploadAutoTagging = new UploadAutoTagging(thumbBitmap, context,
                        results -> UploadArtworkObject.this.autoTags = results);
                UploadArtworkObject.this.execute();
                uploadAutoTagging.execute();
            }
        }).execute();

    }

    /**
     * First link of the upload chain; on success it stores ORIGINAL_URL and moves on to the large
     * thumbnail.
     */
    private void UploadOriginalFile() {
        if (OriginalBitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 keeps the full image at the highest JPEG setting; only the small
            // thumbnail is compressed harder, at 75.
            OriginalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();
            UploadTask uploadTask = OriginalRef.putBytes(data);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    ORIGINAL_URL = taskSnapshot.getDownloadUrl().toString();
                    UploadThumbLargeFile();
                }
            }).addOnFailureListener(e -> UpdateUIOnFailure(e, ItemType.artwork.toString(), artworkPath, null));
        } else {
            // With a missing bitmap nothing is uploaded, the failure is reported, and the task is
            // marked canceled.
            UpdateUIOnFailure(null, ItemType.artwork.toString(), artworkPath, null);
            cancel(true);
            Log.e(TAG, "doInBackground: UploadOriginalFile");
        }
    }

    /**
     * Last link of the chain; its success listener is the only caller of UploadObject.
     */
    private void UploadThumbFile() {
        if (thumbBitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            byte[] data = baos.toByteArray();
            UploadTask uploadTask = ThumbnailRef.putBytes(data);
            uploadTask
                    .addOnSuccessListener(taskSnapshot -> {
                        THUMB_URL = taskSnapshot.getDownloadUrl().toString();
                        UploadObject();
                    })
                    .addOnFailureListener(e -> UpdateUIOnFailure(e, ItemType.artwork.toString(), artworkPath, null));
        } else {
            Log.e(TAG, "doInBackground: UploadThumbFile");
            UpdateUIOnFailure(null, ItemType.artwork.toString(), artworkPath, null);
            cancel(true);
        }
    }

    /**
     * Middle link, reached from the original's success listener, and it hands on to
     * UploadThumbFile.
     */
    private void UploadThumbLargeFile() {
        if (largeThumbBitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            largeThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();
            UploadTask uploadTask = ThumbnailLargeRef.putBytes(data);
            uploadTask
                    .addOnSuccessListener(taskSnapshot -> {
                        THUMB_LARGE_URL = taskSnapshot.getDownloadUrl().toString();
                        UploadThumbFile();
                    })
                    .addOnFailureListener(e -> {
                        UpdateUIOnFailure(e, ItemType.artwork.toString(), artworkPath, null);
                    });
        } else {
            UpdateUIOnFailure(null, ItemType.artwork.toString(), artworkPath, null);
            cancel(true);
            Log.e(TAG, "doInBackground: UploadThumbLargeFile");
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // All three bitmaps are checked here before the chain starts, so the null branches in the
        // upload methods only matter if a bitmap is missing at that later point.
        if (thumbBitmap != null && OriginalBitmap != null && largeThumbBitmap != null) {
            // One random name is shared by all three files, so the original and both thumbnails
            // sit under the same file name in their separate folders.
            final String randomName = UUID.randomUUID().toString();
            OriginalRef = FirebaseUtil.getArtworkOriginal().child(randomName + ".jpg");
            ThumbnailRef = FirebaseUtil.getArtworkThumb().child(randomName + ".jpg");
            ThumbnailLargeRef = FirebaseUtil.getArtworkThumbLarge().child(randomName + ".jpg");
            // This only starts the first upload; the rest continues in Firebase listeners after
            // doInBackground has already returned null.
            UploadOriginalFile();
        } else {
            UpdateUIOnFailure(null, ItemType.artwork.toString(), artworkPath, null);
            Log.e(TAG, "doInBackground: WTF1");
        }
        return null;
    }

    private void UploadObject() {
        DatabaseReference databaseReference = FirebaseUtil.getBaseRef();
        // push() creates the key on the client, so the same key can be used for every path written
        // below.
        final String key = FirebaseUtil.GetObjectsRef().push().getKey();
        Author author = uploadObject.getAuthor();
        // Without an author the method returns after logging, and UpdateUIOnFailure is not called.
        if (author == null) {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Couldn't upload post: Couldn't get signed in user.");
            return;
        }
        uploadObject.setCategories(categories);
        // mTags_List is read here without a null check, while the index loop further down does
        // check it.
        uploadObject.setTags(new ArrayList<>(Arrays.asList(mTags_List)));
        uploadObject.setThumb_storage_uri(ThumbnailRef.toString());
        uploadObject.setThumb_url(THUMB_URL);
        uploadObject.setLarge_thumb_storage_uri(ThumbnailLargeRef.toString());
        uploadObject.setLarge_thumb_url(THUMB_LARGE_URL);
        uploadObject.setFull_url(ORIGINAL_URL);
        uploadObject.setFull_storage_uri(OriginalRef.toString());
        uploadObject.setObjectid(key);

        // One multi-path updateChildren call writes the record under both its type and "all", so
        // the two copies are written together or not at all.
        Map<String, Object> updateObject = new HashMap<>();
        updateObject.put(FirebaseUtil.getObjectPath() + uploadObject.getType() + "/" + key,
                new ObjectMapper().convertValue(uploadObject, Map.class));
        updateObject.put(FirebaseUtil.getObjectPath() + "all/" + key,
                new ObjectMapper().convertValue(uploadObject, Map.class));

        databaseReference.updateChildren(updateObject, (databaseError, databaseReference1) -> {
            if (databaseError == null) {
                // The stored timestamp is read back after the write, and this value is used as the
                // sort key for every index entry below.
                FirebaseUtil.GetObjectsRef().child("all").child(key).child("timestamp").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot TimeSnapshot) {
                        // Negating the timestamp makes the newest item sort first in ascending
                        // order: an item at 2000 is stored as -2000 and comes before an older one
                        // at 1000, stored as -1000.
                        long objectTimestamp = (Long) TimeSnapshot.getValue() * (-1);
                        //Log Post data
                        Log.e(TAG, "debug : author.getUid() " + author.getUid() + " mObject.getType() " + uploadObject.getType() + " newPostKey " + key + " timestamp " + objectTimestamp);
                        //Add artwork to user objects
                        FirebaseUtil.getUsersRef().child(author.getUid()).child("objects").child(uploadObject.getType()).child(key).setValue(objectTimestamp);
                        // Each user keeps the key twice, under its type and under "all", in the
                        // same way as the object record itself.
                        FirebaseUtil.getUsersRef().child(author.getUid()).child("objects").child("all").child(key).setValue(objectTimestamp);
                        //Update recent items
                        FirebaseUtil.getRecentRef().child(uploadObject.getType()).child(key).setValue(objectTimestamp);
                        //Add Auto Tags Results
                        if (autoTags != null) {
                            for (AutoTag item : autoTags) {
                                // Auto-tag scores are stored under the object's "all" copy only,
                                // keyed by the tag name as it was received.
                                FirebaseUtil.GetObjectsRef().child("all").child(key).child("auto_tags").child(item.getName()).setValue(item.getValue());
                                // Tag index keys are upper-cased and then trimmed, so " cat"
                                // becomes "CAT"; the object is filed under its type inside that
                                // tag.
                                FirebaseUtil.getTagsRef().child(StringUtils.upperCase(item.getName()).trim()).child(uploadObject.getType()).child(key).setValue(objectTimestamp);
                            }
                        }
                        //Add tags to tags models
                        if (mTags_List != null) {
                            for (String tagItem : mTags_List) {
                                FirebaseUtil.getTagsRef().child(StringUtils.upperCase(tagItem).trim()).child(uploadObject.getType()).child(key).setValue(objectTimestamp);
                                // User tags are also written to the categories index, upper-cased
                                // but not trimmed, so " cat" is filed as " CAT" there.
                                FirebaseUtil.getCategories().child(StringUtils.upperCase(tagItem)).child(key).setValue(objectTimestamp);
                            }
                        }
                        //Add categories to categories models
                        if (categories != null)
                            for (int i = 0; i < categories.size(); i++) {
                                String temp = StringUtils.upperCase(categories.get(i));
                                // Category keys are upper-cased as well, so categories that differ
                                // only in letter case share one entry.
                                FirebaseUtil.getCategories().child(temp).child(key).setValue(objectTimestamp);
                                Log.d(this.getClass().getSimpleName(), "onSuccess: Categories" + categories.get(i).toString());
                            }
                        //Add the post to the author's feed
                        Map<String, Object> updateFeedPush = new HashMap<>();
                        updateFeedPush.put(key, objectTimestamp);
                        // The author's feed is written last, and onUploadSuccess is called only
                        // once this write succeeds.
                        FirebaseUtil.getFeedRef().child(uploadObject.getAuthor().getUid()).updateChildren(updateFeedPush).addOnSuccessListener(aVoid -> {
                            onUploadSuccess(uploadObject, key);
                        });

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            } else {
                // A failed multi-path write is reported here; the files already in storage stay
                // where they are.
                UpdateUIOnFailure(databaseError.toException(), ItemType.artwork.toString(), artworkPath, null);
            }
        });
    }
}
