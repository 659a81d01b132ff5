/*
 * Shared base for the app's screens: shows snackbars and a loading dialog, opens viewer, comment
 * and profile screens, launches the image picker and cropper, and writes likes and view history to
 * the Firebase Realtime Database. The viewer launchers all build their Intent through FillIntent,
 * so every viewer screen gets the same extras. LikePost toggles two records, one under the post's
 * likes and one under the user's own likes, then recounts. Most database work runs as chains of
 * single-value listeners, each reading first and writing in its callback.
 */
package com.dranovik.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.yalantis.ucrop.UCrop;
import com.dranovik.app.Models.Notification;
import com.dranovik.app.Models.Object;
import com.dranovik.app.Server.NotificationActions;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.ViewHolders.ViewHolder_Collection;

import de.mateware.snacky.Snacky;

import java.io.File;

/**
 * Object in this class means the app's Models.Object, whose import hides java.lang.Object.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Holds only the latest dialog from showLoadingBar; each call replaces it, so
     * DismissLoadingBar closes only the most recent one.
     */
    private MaterialDialog dialog;


    public void ShowSnackBar(String text, boolean isError)
    {
        // A null text shows nothing.
        if(text!=null) {
            Snacky.Builder builder = Snacky.builder().setActivty(this)
                    .setText(text)
                    .setDuration(Snackbar.LENGTH_LONG);
            if (isError) {
                builder.error();
            } else {
                builder.success();
            }

            // The blue background is set after the error or success style.
            builder.setBackgroundColor(getResources().getColor(R.color.blue));
            builder.build().show();
        }

    }


    /**
     * The context is cast to Activity, so callers must pass an Activity or the cast throws
     * ClassCastException.
     */
    public static void StartViewContent( Context context, Object Object, View imageView )
    {
        Activity activity = (Activity) context;
        Intent intent = FillIntent(Object, activity);
        Bundle options;
        ActivityOptionsCompat op;
        // The type is fully qualified because the parameter named Object hides the class name
        // inside this method.
        if (Object.getType().equals(com.dranovik.app.Models.Object.ItemType.sound.toString())) {
            // Sound items animate the view as the shared element "music" and all others as
            // "image"; these names must match the transition names used in the target screens.
            op = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, "music");
            options = op.toBundle();
        } else {
            op = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, "image");
            options = op.toBundle();
        }
        context.startActivity(intent, options);

    }


    /**
     * Same as the Context overload, but the shared element is the view holder's ImageView.
     */
    public static void StartViewContent(final Object Object, ViewHolder_Collection viewHolder_collection, Activity activity) {
        Intent intent = FillIntent(Object, activity);
        Bundle options;
        ActivityOptionsCompat op;
        if (Object.getType().equals(com.dranovik.app.Models.Object.ItemType.sound.toString())) {
            op = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, viewHolder_collection.ImageView, "music");
            options = op.toBundle();
        } else {
            op = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, viewHolder_collection.ImageView, "image");
            options = op.toBundle();
        }
        activity.startActivity(intent, options);
    }

    /**
     * Sound items go to ActivityViewSound with waveform and sound addresses; every other type goes
     * to ActivityViewArtwork with the full image addresses. The common extras below are added in
     * both cases.
     */
    private static Intent FillIntent(Object Object, Activity activity) {
        Intent intent = new Intent();
        if (Object.getType().equals(com.dranovik.app.Models.Object.ItemType.sound.toString())) {
            intent.setClass(activity, ActivityViewSound.class);
            intent.putExtra("waveform_uri",Object.getWaveForm_storage_uri());
            intent.putExtra("waveform_url",Object.getWaveFormUrl());
            intent.putExtra("sound_url",Object.getSound_url());
            intent.putExtra("sound_stroage_uri",Object.getSound_storage_uri());
        } else {
            intent.setClass(activity, ActivityViewArtwork.class);
            intent.putExtra("full_url",Object.getFull_url());
            intent.putExtra("full_uri",Object.getFull_storage_uri());

        }
        intent.putExtra("thumb_url",Object.getThumb_url());
        intent.putExtra("large_thumb_url", Object.getLarge_thumb_url());
        intent.putExtra("author_id", Object.getAuthor().getUid());
        intent.putExtra("author_name", Object.getAuthor().getDisplay_name());
        intent.putExtra("author_profile_url", Object.getAuthor().getProfile_url());
        intent.putExtra("post_id", Object.getObjectid());
        intent.putExtra("item_type", Object.getType());
        intent.putExtra("description",Object.getDescription());
        intent.putExtra("category", Object.getCategory());
        intent.putExtra("title", Object.getTitle());
        // The TimeStamp extra is added only when a timestamp exists, so receivers must handle it
        // being absent; the cast unboxes it to a primitive long.
        if(Object.getTimestamp()!=null)
            intent.putExtra("TimeStamp", (long) Object.getTimestamp());
        intent.putExtra("width", Object.getWidth());
        intent.putExtra("height", Object.getHeight());
        intent.putExtra("storage_uri", Object.getFull_storage_uri() );
        intent.putExtra("thumb_uri", Object.getThumb_storage_uri() );
        intent.putExtra("large_thumb_uri", Object.getLarge_thumb_storage_uri() );
        return intent;
    }




    /**
     * Starts the viewer without a shared element, and overridePendingTransition(0, 0) right after
     * startActivity turns off the default window animation.
     */
    public void StartViewContent(final Object Object ) {
        Intent intent = FillIntent(Object, this);
        startActivity(intent);

        overridePendingTransition(0, 0);


    }


    /**
     * Static variant with no shared-element or custom transition.
     */
    public static void StartViewContent(final Object obj, Activity activity) {
        Intent intent = FillIntent(obj, activity);
        activity.startActivity(intent);
    }

    public void StartCommentActivity(Object Object)
    {
        Intent intent=new Intent(this, Activity_Comments.class);
        intent.putExtra("post_key", Object.getObjectid());

        intent.putExtra("Authorkey", Object.getAuthor().getUid());
        intent.putExtra("POSTTYPEEXTRA", Object.getType());
        intent.putExtra("POSTTITLEEXTRA", Object.getTitle());
        intent.putExtra("POSTurlEXTRA", Object.getThumb_url());

        startActivity(intent);
    }

    /**
     * Passes only the author id, so the profile screen receives no preloaded type, name or
     * picture.
     */
    void openProfile(String authorID)
    {
        Intent intent=new Intent(this, Activity_Profile.class);
        intent.putExtra("authorid", authorID);
        startActivity(intent);
    }


    void openProfileWithDetails(String authorID, String authorType, String authorurl, String authorname)
    {
        Intent intent=new Intent(this, Activity_Profile.class);
        intent.putExtra("authorid", authorID);
        intent.putExtra("authortype", authorType);
        intent.putExtra("displayname", authorname);
        intent.putExtra("authorurl", authorurl);
        startActivity(intent);
    }

    /**
     * Writes a server timestamp under history/user/post, reads it back, and replaces it with its
     * negative. For example, a stored 1000 becomes -1000.
     */
    void recordHistory( Object Object)
    {
        final String userId= FirebaseUtil.getCurrentUserId();

        FirebaseUtil.getHistoryRef().child(userId).child(Object.getObjectid()).addListenerForSingleValueEvent( new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The outer read only sequences the steps; the write happens whether or not an
                // entry already exists, so revisiting a post refreshes its time.
                FirebaseUtil.getHistoryRef().child(userId).child(Object.getObjectid()).setValue(ServerValue.TIMESTAMP);
                FirebaseUtil.getHistoryRef().child(userId).child(Object.getObjectid()).addListenerForSingleValueEvent( new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // Only a value that exists is negated; a missing node is left alone.
                        if(dataSnapshot.exists()) {
                            // stored negated so that newer entries sort first
                            Long time = (Long) dataSnapshot.getValue();
                            FirebaseUtil.getHistoryRef().child(userId).child(Object.getObjectid()).setValue(-time);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Toggles the current user's like: when likes/post/user exists it is removed, otherwise it is
     * set to a server timestamp. The user's own likes record is toggled separately by
     * InsertLikeRecord, and the counter is then recomputed.
     */
    public void LikePost( Object Object )
    {
        InsertLikeRecord(Object);
        String userid = FirebaseUtil.getCurrentUserId();
        final DatabaseReference likesRef = FirebaseUtil.getLikesRef();
        assert userid != null;
        likesRef.child(Object.getObjectid()).child(userid).addListenerForSingleValueEvent( new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                FirebaseUtil.getNotificationsRef().push().getKey();
                if(dataSnapshot.exists())
                {

                    likesRef.child(Object.getObjectid()).child(userid).removeValue();
                }
                else
                {
                    likesRef.child(Object.getObjectid()).child(userid).setValue(ServerValue.TIMESTAMP);

                }
                // The counter is recomputed from the likes node after the toggle is issued,
                // instead of being incremented or decremented.
                UpdateLikeCounter(Object.getObjectid(), Object.getType().toString());
                //handling notifications

                if( ! FirebaseUtil.isUserAnonymous()) {
                    // A like notification for the post's author is inserted on each toggle by a
                    // user who is not anonymous, both when liking and when unliking.
                    NotificationActions.InsertNotification(Object.getAuthor().getUid(),
                            null,
                            Object.getObjectid(),
                            ServerValue.TIMESTAMP,
                            Notification.NotificationType.like.toString(),
                            Object.getType(),
                            Object.getThumb_url(), Object.getTitle());
                }
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Mirrors the toggle under people/user/likes/post: removes an existing entry, or writes a
     * server timestamp and, after the write succeeds, reads it back and stores it negated as
     * recordHistory does.
     */
    private void InsertLikeRecord( final Object Object ) {
        FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("likes").
                child(Object.getObjectid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists())
                {
                    FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("likes").
                            child(Object.getObjectid()).removeValue();
                }
                else
                {

                    // The read-back waits for the success listener so that it sees the written
                    // timestamp and not the earlier empty value.
                    FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("likes").
                            child(Object.getObjectid()).setValue(ServerValue.TIMESTAMP).addOnSuccessListener(v-> FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("likes").
                                    child(Object.getObjectid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    if (dataSnapshot.exists()) {
                                        Long time = (Long) dataSnapshot.getValue();
                                        FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("likes").
                                                child(Object.getObjectid()).setValue(-time);
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            }));

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Counts the children of likes/objectid and stores the count negated under the likes counter
     * for the post's type. For example, 3 likers give -3.
     */
    private static void UpdateLikeCounter( final String objectid, final String type ) {
        FirebaseUtil.getLikesRef().child( objectid ).addListenerForSingleValueEvent( new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                final long count= (dataSnapshot.getChildrenCount() *-1);

                // The counter is written only if the post still exists under the "all" objects
                // node, so no counter is created for a missing post.
                FirebaseUtil.GetObjectsRef().child("all").child(objectid).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            // The transaction ignores the current value and always sets the
                            // precomputed count; its completion result is not checked.
                            FirebaseUtil.GetLikesCounter().child(type).child(objectid).runTransaction(new Transaction.Handler() {
                                @Override
                                public Transaction.Result doTransaction(MutableData mutableData) {

                                    mutableData.setValue(count);
                                    return Transaction.success(mutableData);

                                }

                                @Override
                                public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


    /**
     * Shows an indeterminate progress dialog with msg as its content. autoDismiss(false) keeps it
     * open until DismissLoadingBar is called.
     */
    void showLoadingBar(String msg) {


        dialog = new MaterialDialog.Builder(this)
                .content(msg)
                .backgroundColorRes(R.color.colorPrimary)
                .titleColorRes(R.color.white)
                .contentColor(Color.WHITE)
                .typeface("Roboto-Light.ttf", "roboto-regular.ttf")
                .progress(true, 0)
                .autoDismiss(false)
                .show();

    }

    /**
     * Safe to call before any dialog was shown, because of the null check.
     */
    public void DismissLoadingBar() {
        if (dialog != null)
            dialog.dismiss();

    }


    /**
     * Opens a chooser for any openable image; the chosen content arrives in onActivityResult with
     * request code 1.
     */
    void openImagePicker() {
        final Intent intent = new Intent();

        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        startActivityForResult(
                Intent.createChooser(intent, getString(R.string.accountSettings)),
                1);

    }


    /**
     * Sends sourceUri to UCrop with the given aspect ratio and maximum output size; circular turns
     * on an oval dim layer and must not be null, because it is unboxed. The result comes back to
     * this activity through onActivityResult.
     */
    public void startCropActivity(


            @NonNull Uri sourceUri, int aspectx, int aspecty, int maxwidth, int maxheight, Boolean circular) {
        // The output file name comes from the hash of the source path, so the same path always
        // reuses one file. A path hashing to -42 gives "-42.png".
        Uri destinationUri = Uri.fromFile(new File(TempCacheFolder().toString(), sourceUri.getPath().hashCode() + ".png"));
        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        UCrop.Options options = new UCrop.Options();
        options.setOvalDimmedLayer(circular);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.darkbluev2));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.darkbluev2));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.dranovik_blue));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.white));
        options.setDimmedLayerColor(ContextCompat.getColor(this, R.color.darkbluev2));
        options.setLogoColor(ContextCompat.getColor(this, R.color.darkbluev2));
        options.setDimmedLayerColor(ContextCompat.getColor(this,R.color.darkbluev2));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.white));


        uCrop.withAspectRatio(aspectx,aspecty);
        uCrop.withMaxResultSize( maxwidth, maxheight);
        uCrop.withOptions(options);
        uCrop.start(this);

    }



    /**
     * Dranovik/Temp on external storage, created on first use.
     */
    private File TempCacheFolder() {

        // Resolves the folder against the external storage root each time it is called.
        String path = Environment.getExternalStorageDirectory().toString();
        File dranovikFolder = new File(path+"/Dranovik/");
        File cropfolder= new File(dranovikFolder,"Temp");
        // mkdirs also creates the Dranovik parent when it is missing.
        if (!cropfolder.exists()) {
            cropfolder.mkdirs();
        }

        return cropfolder;
    }



    /**
     * Shows UCrop's error message from a failed crop result, or a generic message when the result
     * carries no error.
     */
    public void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Unexpected Error", Toast.LENGTH_SHORT).show();
        }
    }




}
