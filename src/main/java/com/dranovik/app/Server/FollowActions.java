/*
 * Keeps a follow button in step with whether the current user follows the given id, updating its
 * text, background and visibility on every change to that one entry.
 */
package com.dranovik.app.Server;

import android.view.View;
import android.widget.Button;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;

public class FollowActions {


    public static ValueEventListener FollowButtonAction(final Button button ,String objectId ){
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Any value under following/objectId counts as following; the stored value itself
                // is never read.
                Boolean isFollowing= dataSnapshot.exists();

                if (isFollowing) {
                   button.setText(R.string.unfollow_dialog_title);
                    button.setBackgroundResource(R.drawable.next_selector2);
                    button.setVisibility(View.VISIBLE);

                } else {
                    button.setText(R.string.follow_dialog_title);
                    button.setBackgroundResource(R.drawable.next_selector);
                    button.setVisibility(View.VISIBLE);
                }
                // The button is re-enabled on both branches, after each update of its label.
                button.setEnabled(true);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // The listener stays attached until removed, so it is returned for the caller to pass to
        // removeEventListener on this same path.
        FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("following").child(objectId).addValueEventListener(valueEventListener);
        return valueEventListener;

    }

}
