/*
 * Keeps the signed-in user's profile data in step across Firebase Storage, Realtime Database and
 * Auth. UpdateUserAvatar uploads a compressed bitmap, and once the upload succeeds it stores the
 * download URL in the user's people node. After that write succeeds it sets the Auth photo URI
 * and, for musician or artist author types read from SharedPref, calls UpdateAvatarUrl.
 * UpdateAvatarUrl copies the URL into the author data of each of the user's listed objects. The
 * class also stamps the login time and builds User models from snapshots, filling in defaults for
 * missing fields.
 */
package com.dranovik.app.Server;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.dranovik.app.BaseActivity;
import com.dranovik.app.Models.User;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.SharedPref;

import java.io.ByteArrayOutputStream;

public class UserActions {

    /**
     * One storage instance is shared by all uploads in this class.
     */
    private static final FirebaseStorage storage = FirebaseStorage.getInstance();

    private static final String TAG = "UserActions";

    //Update the user profile photo
    public static void UpdateUserAvatar(Bitmap bitmap, final Activity activity, final String Path){
        StorageReference storageRef = storage.getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com");
        //Create Location to store
        storageRef = storageRef.child("/users/" + FirebaseUtil.getCurrentUserId() + "/profile/" + Path + ".png");
        Log.d(TAG, "UpdateUserAvatar: started");
        // The bitmap is encoded into memory at quality 100, and the resulting bytes are uploaded
        // with putBytes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,100,stream);
        byte[] data = stream.toByteArray();
        //uploading the image
        UploadTask uploadTask = storageRef.putBytes(data);
        // On upload failure the loading bar is dismissed and an error snackbar shown; activity
        // must be a BaseActivity.
        uploadTask.addOnFailureListener(new OnFailureListener(){
            @Override
            public void onFailure(Exception e) {
                ((BaseActivity)activity).DismissLoadingBar();
                ((BaseActivity)activity).ShowSnackBar(activity.getString(R.string.snakbar_default_error), true);
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                // The download URL comes from the finished upload's snapshot and is reused for the
                // database write, the Auth profile and the copies into objects.
                final String downloadUrl = taskSnapshot.getDownloadUrl().toString();
                FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("profile_url").setValue(downloadUrl)
                        .addOnSuccessListener(new OnSuccessListener<Void>(){

                            @Override
                            public void onSuccess(Void aVoid) {
                                //Change user profile picture on profile info


                                ((BaseActivity)activity).DismissLoadingBar();
                                UserProfileChangeRequest profile = new UserProfileChangeRequest.Builder()
                                        .setPhotoUri(Uri.parse(downloadUrl))
                                        .build();
                                // The Auth profile update runs without waiting for or checking its
                                // result.
                                FirebaseAuth.getInstance().getCurrentUser().updateProfile(profile);

                                final SharedPref sharedPref = new SharedPref(activity);
                                // The default "fam" matches neither branch below, so users without
                                // a stored author type have no objects updated.
                                final String mAuthorType = sharedPref.LoadString("mAuthorType","fam");

                                if(mAuthorType.equals("musician")){
                                    UpdateAvatarUrl("sound",downloadUrl);
                                } else if(mAuthorType.equals("artist")){
                                    UpdateAvatarUrl("artwork",downloadUrl);
                                }

                            }
                        });
            }
        });
    }

    //Update the user url to proflie picture
    public static void UpdateAvatarUrl(final String type, final String UserPictureUrl) {
        // Reads once the keys listed under people/<uid>/<objectPath>/<type>; only each child's key
        // is used, not its value.
        FirebaseUtil.getPeopleRef()
                .child(FirebaseUtil.getCurrentUserId())
                .child(FirebaseUtil.getObjectPath())
                .child(type)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // Each key gets two separate writes, one under the type list and one under
                        // "all". For example, key "k1" with type "sound" updates
                        // <objectPath>/sound/k1/author/profile_url and
                        // <objectPath>/all/k1/author/profile_url. The two writes are not atomic
                        // with each other.
                        for(DataSnapshot dsnapshot : dataSnapshot.getChildren()){
                            FirebaseUtil.getBaseRef()
                                    .child(FirebaseUtil.getObjectPath())
                                    .child(type)
                                    .child(dsnapshot.getKey())
                                    .child("author")
                                    .child("profile_url")
                                    .setValue(UserPictureUrl);

                            FirebaseUtil.getBaseRef()
                                    .child(FirebaseUtil.getObjectPath())
                                    .child("all")
                                    .child(dsnapshot.getKey())
                                    .child("author")
                                    .child("profile_url")
                                    .setValue(UserPictureUrl);

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    //Update the login time stamp of user
    public static void UpdateLogInTimeStamp(){
        // ServerValue.TIMESTAMP is replaced by the server's clock when the write is applied, not
        // the device time.
        FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("signed_in").setValue(ServerValue.TIMESTAMP);
    }

    //Fetch downloaded user
    public static User FetchUser(DataSnapshot dataSnapshot){
        // The snapshot key becomes the user id; a missing display_name defaults to "User", while a
        // missing profile_url or user_name leaves that field unset.
        User user  = new User();
        user.setUserid(dataSnapshot.getKey());
        if(dataSnapshot.hasChild("display_name")){
            user.setDisplayname(dataSnapshot.child("display_name").getValue().toString());
        } else {
            user.setDisplayname("User");
        }
        if(dataSnapshot.hasChild("profile_url")){
            user.setPictureurl(dataSnapshot.child("profile_url").getValue().toString());
        }

        if(dataSnapshot.hasChild("user_name")){
            user.setUserName(dataSnapshot.child("user_name").getValue().toString());
        }

        // Maps the stored type to a label. "artist" gives "Artist", "musician" gives "Musician",
        // and any other value, such as "fam", gives "Fan". If the type child is absent, the author
        // type stays unset.
        if(dataSnapshot.hasChild("type")){
            if(dataSnapshot.child("type").getValue().toString().equals("artist")){
                user.setAuthorType("Artist");
            } else if(dataSnapshot.child("type").getValue().toString().equals("musician")){
                user.setAuthorType("Musician");
            } else  {
                user.setAuthorType("Fan");
            }

        }

        return user;
    }

}
