/*
 * Follows or unfollows another user and reports whether the current user follows them. FollowUser
 * reads the current user's following entry for the target once. If it exists, a dialog asks before
 * removing it; otherwise the follow is written right away. Both directions write the following
 * entry and the mirrored followers entry in one multi-path update, and Followed or Unfollowed is
 * called before that write finishes. CheckFollowUI keeps a live listener on the same entry, stored
 * in a field so RemoveListeners can detach it.
 */
package com.dranovik.app.Controllers;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Interfaces.Listener_Follow_Action;
import com.dranovik.app.Interfaces.Listener_Follow_status;
import com.dranovik.app.Models.Notification;
import com.dranovik.app.R;
import com.dranovik.app.Server.NotificationActions;
import com.dranovik.app.Utils.FirebaseUtil;

import java.util.HashMap;
import java.util.Map;

public class FollowController {
    /**
     * Live listener from CheckFollowUI; only the latest one is kept.
     */
    private ValueEventListener mchildValueEventListener;

    public void FollowUser(String userId, final String userDisplayName, final Listener_Follow_Action event, final Activity activity) {
        // Built per call and filled in only one branch, so each update carries exactly two paths.
        final Map<String, Object> childUpdates = new HashMap();
        final String followingUser_id = FirebaseUtil.getCurrentUserId();
        final String followedUser_id = userId;
        Query query = FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("following").child(followedUser_id);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Existence of the child is the whole follow state; its value is not read.
                if (dataSnapshot.exists()) {
                    // already following this user: ask before unfollowing

                    new MaterialDialog.Builder(activity)
                            .title(activity.getString(R.string.unfollow_dialog_title))
                            .backgroundColorRes(R.color.colorPrimary)
                            .titleColorRes(R.color.white)
                            .contentColor(Color.WHITE)
                            .typeface("Oswald-Regular.ttf", "roboto-regular.ttf")
                            .content(activity.getString(R.string.unfollow_warraning) + userDisplayName)
                            .positiveText(R.string.unfollow_action_yes)
                            .negativeText(R.string.unfollow_action_no)
                            .onPositive((dialog, which) -> {
                                // unfollow action
                                // delete from following
                                childUpdates.put("users/" + followingUser_id + "/following/" + followedUser_id, null);
                                // delete  from followers
                                childUpdates.put("followers/" + followedUser_id + "/" + followingUser_id, null);
                                // Null values in updateChildren delete both entries together. The
                                // caller is told before the write completes, and a failed write is
                                // only logged.
                                event.Unfollowed();
                                updateDatabase(childUpdates, followedUser_id);
                            }).show();

                } else {
                    // not following yet: follow

                    // update following
                    childUpdates.put("users/" + followingUser_id + "/following/" + followedUser_id, true);
                    // update followers
                    childUpdates.put("followers/" + followedUser_id + "/" + followingUser_id, true);

                    // Both entries are set to true, and those true values are what later triggers
                    // the follow notification.
                    event.Followed();
                    updateDatabase(childUpdates, followedUser_id);
                }

                // Logged once per read result, including when the unfollow dialog is shown but
                // declined.
                FirebaseAnalytics.getInstance(activity).logEvent("follow_action", null);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * ServerValue.TIMESTAMP is replaced by server time when the notification is written. Only a
     * follow (its entries written as true) tells the followed user; an unfollow deletes them.
     */
    static void updateDatabase(Map<String, Object> childUpdates, String followedUser_id) {
        // updateChildren applies every path in the map as one atomic write at the database root.
        FirebaseUtil.getBaseRef().updateChildren(childUpdates, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    Log.d(getClass().getSimpleName(), "Error in following\n" + databaseError.getMessage());
                } else if (childUpdates.containsValue(true)) {

                    // containsValue(true) autoboxes to Boolean.TRUE, which a follow map holds
                    // twice and an unfollow map of two nulls never holds.
                    NotificationActions.InsertNotification(followedUser_id,null,null,ServerValue.TIMESTAMP, Notification.NotificationType.follow.toString(),null,null,null);
                }
            }
        });
    }

    /**
     * The listener fires with the current value once attached and again on every change, so the
     * follow status shown stays live until RemoveListeners runs.
     */
    public void CheckFollowUI(String userId, final Listener_Follow_status event) {
        final String followingUser_id = FirebaseUtil.getCurrentUserId();
        final String followedUser_id = userId;
        Query followedUserRef = FirebaseUtil.getPeopleRef().child(followingUser_id).child("following").child(followedUser_id);
        this.mchildValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    event.UserisFollowing();
                } else {
                    event.UserNotFollowing();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        followedUserRef.addValueEventListener(this.mchildValueEventListener);
    }

    /**
     * userId and the current user must match those used in CheckFollowUI, because removal is
     * matched on that exact path. If CheckFollowUI was never called, this does nothing.
     */
    public void RemoveListeners(String userId) {
        if (this.mchildValueEventListener != null) {
            FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("following").child(userId).removeEventListener(this.mchildValueEventListener);
        }
    }
}
