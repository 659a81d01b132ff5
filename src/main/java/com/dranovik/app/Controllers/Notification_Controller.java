package com.dranovik.app.Controllers;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Interfaces.Listener_Notification_Controller;
import com.dranovik.app.Interfaces.Listner_Notification;
import com.dranovik.app.Models.Notification;
import com.dranovik.app.Utils.FirebaseUtil;

import org.apache.commons.lang3.text.WordUtils;

public class Notification_Controller{

    private ValueEventListener ChildValueEventListener;
    private Query mNotificationsQuery;
    private Query mCountQuery;
    private ValueEventListener mCountListener;

    public void SetupNotification(final Listener_Notification_Controller listener){ 
        ChildValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot notificationsSnapshot) {
                if (notificationsSnapshot.getChildrenCount() == 0){
                    listener.NoData();
                }else{
                    for (DataSnapshot db : notificationsSnapshot.getChildren()){
                        final Notification notification =  new Notification();
                        if (db.hasChild("body")){
                            notification.setBody(db.child("body").getValue().toString());
                        }
                        if (db.hasChild("object_id")){
                            notification.setObject_id(db.child("object_id").getValue().toString());
                        }
                        if (db.hasChild("object_url")){
                            notification.setObject_url(db.child("object_url").getValue().toString());
                        }
                        if (db.hasChild("object_type")){
                            notification.setObject_type(db.child("object_type").getValue().toString());
                        }
                        if (db.hasChild("creator_id")){
                            notification.setCreator_id(db.child("creator_id").getValue().toString());
                        }
                        notification.setNotification_id(db.getKey());
                        notification.setNotification_type(db.child("notification_type").getValue().toString());
                        notification.setTimestamp(db.child("timestamp").getValue());
                        String creatorId = notification.getCreator_id();
                        if ( creatorId != null){

                            final DatabaseReference mPeopleRef = FirebaseUtil.getPeopleRef().child(creatorId);
                            mPeopleRef.keepSynced(true);
                            mPeopleRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    if (dataSnapshot.exists()) {
                                        String profileUrl = null;
                                        String display_name  = "";

                                        if (dataSnapshot.child("profile_url").exists()) {
                                            profileUrl = dataSnapshot.child("profile_url").getValue().toString();
                                        }

                                        if (dataSnapshot.child("display_name").exists()) {
                                            display_name = WordUtils.capitalize(dataSnapshot.child("display_name").getValue().toString());
                                        }

                                        notification.setauthor_profile_url(profileUrl);
                                        notification.setAuthor_display_name(display_name);
                                        listener.SingleRow(notification,(int) notificationsSnapshot.getChildrenCount());

                                    }
                                }
                                @Override
                                public void onCancelled(DatabaseError databaseError) {}
                            });
                        }
                    }
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {}
        };
        mNotificationsQuery =  FirebaseUtil.getNotificationsRef().child(FirebaseUtil.getCurrentUserId()).orderByChild("timestamp").limitToLast(200);
        mNotificationsQuery.addValueEventListener(ChildValueEventListener);
        FirebaseUtil.UpdateTimeStamp();
    }

    public void RemoveListeners(){
        if(mNotificationsQuery !=  null && ChildValueEventListener != null)
            mNotificationsQuery.removeEventListener(ChildValueEventListener);
    }

    public void SyncNotificationNumber(final Listner_Notification listener){
        // Create New notification Listener to update the Appbadge
        if (FirebaseUtil.getCurrentUserId() != null){
            FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("notification_timestamp").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()){
                        long timestamp = (long) dataSnapshot.getValue();
                        Log.d(this.getClass().getSimpleName(), "onActivityCreated: Notification Recyclerview" + FirebaseUtil.getNotificationsRef().child(FirebaseUtil.getCurrentUserId()));
                        // The count from the previous timestamp is replaced, not kept beside the new one
                        if (mCountQuery != null) {
                            mCountQuery.removeEventListener(mCountListener);
                        }
                        mCountQuery = FirebaseUtil.getNotificationsRef().child(FirebaseUtil.getCurrentUserId()).orderByChild("timestamp").startAt(timestamp);
                        mCountListener = mCountQuery.addValueEventListener(new ValueEventListener() {
                            public long NotificationCount = 0;
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                NotificationCount = dataSnapshot.getChildrenCount();
                                listener.UpdateAppBadge((int) NotificationCount);
                                listener.UpdateMenuIcon((int) NotificationCount);
                                listener.UpdateToolBar((int) NotificationCount);
                            }
                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });


        }
    }
}
