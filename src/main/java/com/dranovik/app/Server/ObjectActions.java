/*
 * Reads and writes the counters and records behind a posted object and shows them in views. Like
 * and comment counts use persistent listeners held in the two instance fields, so RemoveListeners
 * must later be called with the same objectId to detach them; download counts and file sizes are
 * read once. DeletePost removes the storage files and, in one multi-path update, the database
 * entries for the post. The static helpers turn a count into short text and a snapshot into an
 * object model, filling defaults for a missing type, width and height.
 */
package com.dranovik.app.Server;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.dranovik.app.Models.Author;
import com.dranovik.app.Models.TagItem;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class ObjectActions {
    private static final String TAG = "ObjectActions";
    /**
     * Each field holds only the listener from the latest Display call of its kind, so one instance
     * tracks the counts of one object at a time.
     */
    private ValueEventListener LikevalueEventListener, CommentvalueEventListener;


    /**
     * This is a persistent listener. The text is reformatted on every change to the likes node
     * until RemoveListeners is called with the same objectId.
     */
    public void DisplayLikeCount(TextView TotalLike, String objectId) {


         LikevalueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The count goes through format, so 1500 likes show as "1.5k" and 7 likes as "7"
                // followed by two spaces.
                TotalLike.setText(format(dataSnapshot.getChildrenCount()));
                TotalLike.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        FirebaseUtil.getLikesRef().child(objectId).addValueEventListener(LikevalueEventListener);

    }
    /**
     * Listeners are detached by path, so objectId must match the one given to the Display calls; a
     * null field means that Display method was not called on this instance, and it is skipped.
     */
    public void RemoveListeners( String objectId){

    if (LikevalueEventListener!=null){
        FirebaseUtil.getLikesRef().child(objectId).removeEventListener(LikevalueEventListener);

    }
    if (CommentvalueEventListener!=null){
        FirebaseUtil.getCommentsRef().child(objectId).removeEventListener(CommentvalueEventListener);

    }


}
    public ValueEventListener DisplayCommentsCount(TextView TotalComments, String objectId) {

        CommentvalueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Unlike the like count, the comment count is shown as the raw number, with no
                // abbreviation or padding.
                TotalComments.setText("" + dataSnapshot.getChildrenCount());
                TotalComments.setVisibility(View.VISIBLE);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        FirebaseUtil.getCommentsRef().child(objectId).addValueEventListener(CommentvalueEventListener);
        return CommentvalueEventListener;
    }

    public void DisplayDownloadsCount(TextView downloads, String objectId) {
        FirebaseUtil.getObjectCounter().child(objectId).child("download_count").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // When no download has been counted, the node is absent and the view keeps
                // whatever text it already had.
                if (dataSnapshot.exists()) {
                    downloads.setText(dataSnapshot.getValue().toString());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Sound objects are sized by their sound file and every other type by its full-size file, so
     * the matching storage uri has to be set on the object.
     */
    public static void GetFileSize(com.dranovik.app.Models.Object object, TextView file_size) {
        StorageReference ref;
        if (object.getType().equals(com.dranovik.app.Models.Object.ItemType.sound.toString())) {
            ref = FirebaseStorage.getInstance().getReferenceFromUrl(object.getSound_storage_uri());

        } else {
            ref = FirebaseStorage.getInstance().getReferenceFromUrl(object.getFull_storage_uri());

        }
        ref.getMetadata()
                .addOnSuccessListener(new OnSuccessListener<StorageMetadata>() {
                    @Override
                    public void onSuccess(StorageMetadata storageMetadata) {
                        String textsize;
                        // Integer division picks the unit. 500,000 bytes gives 488, which is under
                        // 1024, so it shows "488KB". 5,000,000 bytes gives 4882, so it shows
                        // 5,000,000 / 1,048,576 = "4MB" with the fraction dropped. Files under
                        // 1024 bytes show "0KB".
                        if (storageMetadata.getSizeBytes() / 1024 < 1024) {
                            textsize = (storageMetadata.getSizeBytes() / 1024) + "KB";
                            Log.d(this.getClass().getSimpleName(), "GetFileSize: KB");

                        } else {
                            textsize = (storageMetadata.getSizeBytes() / (1024 * 1024)) + "MB";
                            Log.d(this.getClass().getSimpleName(), "GetFileSize: MB");

                        }
                        file_size.setText(textsize);

                    }
                }).addOnFailureListener(exception -> {


        });

    }

    public static void DeletePost(com.dranovik.app.Models.Object object, String storage_uri, Activity activity, ArrayList<TagItem> Categories, ArrayList<TagItem> Tags) {
        // autoDismiss(false) with an indeterminate progress bar keeps the dialog up until the
        // database removal succeeds or the file deletion fails.
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(R.string.dialog_delete)
                .content(R.string.dialog_delete_content)
                .autoDismiss(false)
                .backgroundColorRes(R.color.colorPrimary)
                .titleColorRes(R.color.white)
                .contentColor(Color.WHITE)
                .typeface("Oswald-Regular.ttf", "roboto-regular.ttf")
                .progress(true, 0)
                .build();
        dialog.show();

        // What the upload wrote for the post goes in one update: both object copies, the author's
        // lists and feed, recent, and the entries of its categories and tags, keyed as the uploads
        // key them.
        String id = object.getObjectid();
        String type = object.getType();
        String author = object.getAuthor().getUid();
        Map<String, Object> removal = new HashMap<>();
        // A null value passed to updateChildren deletes that path, so every entry in this map is a
        // removal applied in a single write.
        removal.put(FirebaseUtil.getObjectPath() + "all/" + id, null);
        removal.put(FirebaseUtil.getObjectPath() + type + "/" + id, null);
        removal.put(FirebaseUtil.getUsersPath() + author + "/objects/all/" + id, null);
        removal.put(FirebaseUtil.getUsersPath() + author + "/objects/" + type + "/" + id, null);
        removal.put("recent/" + type + "/" + id, null);
        removal.put("feed/" + author + "/" + id, null);
        // Category names are uppercased to match the keys under which they were stored.
        for (TagItem category : Categories) {
            removal.put("categories/" + StringUtils.upperCase(category.getCategoryvalue()) + "/" + id, null);
        }
        for (TagItem tag : Tags) {
            // Tag keys are uppercased, trimmed and split by type; each tag is also removed from
            // categories under its uppercased but untrimmed name.
            removal.put("tags/" + StringUtils.upperCase(tag.getCategoryvalue()).trim() + "/" + type + "/" + id, null);
            removal.put("categories/" + StringUtils.upperCase(tag.getCategoryvalue()) + "/" + id, null);
        }

        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference ref = storage.getReferenceFromUrl(storage_uri);
        // The storage file is deleted before the database entries. If the file deletion fails,
        // the entries are still removed and the screen is closed.
        ref.delete()
                .addOnSuccessListener(aVoid -> {
                    Log.d("Delete", "onSuccess: DeletePost thumbRef");
                    // The thumbnail deletions are started without waiting for their result, so
                    // their outcome does not hold back the database update.
                    if (object.getThumb_storage_uri()!=null)
                        storage.getReferenceFromUrl(object.getThumb_storage_uri()).delete();
                    if (object.getLarge_thumb_storage_uri()!=null)
                        storage.getReferenceFromUrl(object.getLarge_thumb_storage_uri()).delete();
                    FirebaseUtil.getBaseRef().updateChildren(removal)
                            .addOnSuccessListener(aVoid1 -> {
                                Bundle data = new Bundle();
                                data.putString(FirebaseAnalytics.Param.CONTENT_TYPE, object.getType());
                                FirebaseAnalytics.getInstance(activity).logEvent("delete", data);
                                Toast.makeText(activity, "Post deleted successfully ", Toast.LENGTH_LONG).show();
                                Log.d("Delete", "onSuccess: DeletePost Database");
                                dialog.dismiss();
                                // Going back closes the screen of the post once its records are
                                // gone.
                                activity.onBackPressed();

                            })
                            .addOnFailureListener(e -> {
                                Toast.makeText(activity, "Failed to delete , Try again  ", Toast.LENGTH_LONG).show();
                                Log.e(TAG, "onFailure: Removing posts from all  " + e.getMessage().toString());
                            });


                })
                .addOnFailureListener(e -> {
                    Toast.makeText(activity, "Failed to delete , Try again  ", Toast.LENGTH_LONG).show();
                    FirebaseUtil.getBaseRef().updateChildren(removal);
                    dialog.dismiss();
                    activity.onBackPressed();
                    Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();

                });
    }


    /**
     * Reads the counter once and then increments it in a transaction. A missing counter counts as
     * 0, so the first call stores 1.
     */
    public void IncreaseCount(com.dranovik.app.Models.Object object, String ChildToIncrease) {

        FirebaseUtil.getObjectCounter().child(object.getObjectid()).child(ChildToIncrease).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                long value = 0;
                if (dataSnapshot.exists()) {
                    // The cast assumes the stored counter is a whole number, which the database
                    // returns as a Long.
                    value = (long) dataSnapshot.getValue();
                }
                long finalValue = value;
                FirebaseUtil.getObjectCounter().child(object.getObjectid()).child(ChildToIncrease).runTransaction(new Transaction.Handler() {
                    @Override
                    public Transaction.Result doTransaction(MutableData currentData) {
                        // The value the transaction hands over is the current one, so an increase
                        // made since the read above is kept.
                        long current = currentData.getValue() == null ? 0 : (long) currentData.getValue();
                        Log.d(TAG, "doTransaction: insert complete " + finalValue);
                        currentData.setValue(current + 1);
                        return Transaction.success(currentData);
                    }

                    @Override
                    public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }


    /**
     * floorEntry picks the largest threshold not above the value; for example, 2,500,000 maps to
     * 1,000,000 and "M".
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<Long, String>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative counts get a minus sign and are formatted by their magnitude.
        if (value < 0) return "-" + format(-value);
        // Small values are padded so short counts take a similar width: 7 gives "7" plus two
        // spaces, 42 gives "42" plus one space, and 500 gives "500".
        if (value < 10) return Long.toString(value) + "  ";
        if (value < 99) return Long.toString(value) + " ";
        if (value < 1000) return Long.toString(value);

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one decimal digit: 1500 / 100 = 15, and 12345
        // / 100 = 123.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the whole part is one digit and the tenths digit is not
        // zero: 15 gives "1.5k", 20 gives "2k", and 123 gives "12k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }


    /**
     * Builds the object model field by field from a post snapshot. Absent children leave their
     * fields unset, except type, which defaults to artwork, and width and height, which default to
     * "1000".
     */
    public static com.dranovik.app.Models.Object FetchObject(DataSnapshot dataSnapshot) {
        com.dranovik.app.Models.Object object = new com.dranovik.app.Models.Object();
        object.setObjectid(dataSnapshot.getKey());
        // An author child is expected to hold display_name, profile_url and uid, and each of them
        // is read through toString.
        if (dataSnapshot.hasChild("author"))
            object.setAuthor(new Author(dataSnapshot.child("author").child("display_name").getValue().toString()
                    , dataSnapshot.child("author").child("profile_url").getValue().toString()
                    , dataSnapshot.child("author").child("uid").getValue().toString()));
        if (dataSnapshot.hasChild("category"))
            object.setCategory(dataSnapshot.child("category").getValue().toString());
        if (dataSnapshot.hasChild("description"))
            object.setDescription(dataSnapshot.child("description").getValue().toString());
        if (dataSnapshot.hasChild("sound_storage_uri"))
            object.setSound_storage_uri(dataSnapshot.child("sound_storage_uri").getValue().toString());
        if (dataSnapshot.hasChild("sound_url"))
            object.setSound_url(dataSnapshot.child("sound_url").getValue().toString());
        if (dataSnapshot.hasChild("thumb_storage_uri"))
            object.setThumb_storage_uri(dataSnapshot.child("thumb_storage_uri").getValue().toString());
        if (dataSnapshot.hasChild("musicduration"))
            object.setMusicduration(dataSnapshot.child("musicduration").getValue().toString());
        // The timestamp is parsed from its text, so both a number and a numeric string are
        // accepted; any other text throws NumberFormatException.
        if (dataSnapshot.hasChild("timestamp"))
            object.setTimestamp((Long.valueOf(dataSnapshot.child("timestamp").getValue().toString())));
        if (dataSnapshot.hasChild("title"))
            object.setTitle(dataSnapshot.child("title").getValue().toString());
        // A post with no type is treated as artwork, which GetFileSize then sizes by its full-size
        // file.
        if (dataSnapshot.hasChild("type"))
            object.setType(dataSnapshot.child("type").getValue().toString());
        else
            object.setType(com.dranovik.app.Models.Object.ItemType.artwork.toString());

        if (dataSnapshot.hasChild("waveFormUrl")) {
            object.setWaveFormUrl(dataSnapshot.child("waveFormUrl").getValue().toString());
        }

        if (dataSnapshot.hasChild("waveForm_storage_uri"))
            object.setWaveForm_storage_uri(dataSnapshot.child("waveForm_storage_uri").getValue().toString());


        if (dataSnapshot.hasChild("full_storage_uri"))
            object.setFull_storage_uri(dataSnapshot.child("full_storage_uri").getValue().toString());

        if (dataSnapshot.hasChild("full_url"))
            object.setFull_url(dataSnapshot.child("full_url").getValue().toString());

        if (dataSnapshot.hasChild("height"))
            object.setHeight(dataSnapshot.child("height").getValue().toString());
        else
            object.setHeight("1000");

        if (dataSnapshot.hasChild("width"))
            object.setWidth(dataSnapshot.child("width").getValue().toString());
        else
            object.setWidth("1000");

        if (dataSnapshot.hasChild("thumb_url"))
            object.setThumb_url(dataSnapshot.child("thumb_url").getValue().toString());

        if (dataSnapshot.hasChild("large_thumb_storage_uri"))
            object.setLarge_thumb_storage_uri(dataSnapshot.child("large_thumb_storage_uri").getValue().toString());

        if (dataSnapshot.hasChild("large_thumb_url"))
            object.setLarge_thumb_url(dataSnapshot.child("large_thumb_url").getValue().toString());

        return object;

    }
}
