package com.dranovik.app.Server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Models.Notification;
import com.dranovik.app.Utils.FirebaseUtil;

import java.util.Map;

public class NotificationActions {
    /**
     * Writes a notification of the given type into the author's list. Nothing is written when the
     * current user is the author.
     */
    public static void InsertNotification(String authorId, String display_name, String ObjectId, Object profile_url, String type, String thumb_url, String goal, String goalid) {

        if (!FirebaseUtil.getCurrentUserId().equals(authorId)) {
            // The same user, type and object always produce the same key, so repeated likes land on
            // one node and a like does not hide a comment.
            String lastnotificationKey = FirebaseUtil.getCurrentUserId()+type+ObjectId;

                FirebaseUtil.getNotificationsRef().child(authorId).child(lastnotificationKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // An existing node is left untouched, so liking again keeps the first
                        // entry and its timestamp instead of adding a duplicate.
                        if (!dataSnapshot.exists()) {

                            Notification notification = new Notification(display_name, FirebaseUtil.getCurrentUserId(), ObjectId, ServerValue.TIMESTAMP, type, thumb_url, goal, goalid,null ,null,null);
                            Map<String, Object> CreatedNotification = new ObjectMapper().convertValue(notification, Map.class);
                            FirebaseUtil.getNotificationsRef().child(authorId).child(lastnotificationKey).updateChildren(CreatedNotification);

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

        }
    }

}
