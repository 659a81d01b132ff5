/*
 * Looks up a tag's keys under the tags node, then fetches each listed object from the "all"
 * objects node. Each object that exists is handed to the listener as it arrives. QueryCompleted
 * reports whether any object was delivered. It is called once for an empty tag, and otherwise from
 * the callback of the lookup numbered last. Inserted is static, so it is shared across searches
 * and reset at the start of each one.
 */
package com.dranovik.app.Controllers;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Interfaces.Listener_Tag_Controller;
import com.dranovik.app.Server.ObjectActions;
import com.dranovik.app.Utils.FirebaseUtil;

class TagController {
    private static boolean Inserted = false;

    public static void SearchForTag(final String tag, final Listener_Tag_Controller listener) {
        Inserted = false;

        // The tag is trimmed, so " rock " and "rock" read the same child.
        FirebaseUtil.getTagsRef().child(tag.trim()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // An empty or missing tag gives NoData, then QueryCompleted(false).
                if (dataSnapshot.getChildrenCount() == 0) {
                    listener.NoData();
                    listener.QueryCompleted(Inserted);
                } else {
                    int count = 0;
                    for (final DataSnapshot d : dataSnapshot.getChildren()) {
                        count++;
                        // innerCount freezes this child's position, because count keeps changing.
                        // With three keys the lookups carry 1, 2 and 3, and the one carrying 3
                        // calls QueryCompleted.
                        final int innerCount = count;
                        FirebaseUtil.GetObjectsRef().child("all").child(d.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot objectSnapshot) {
                                // Keys with no matching object are skipped, but they still count
                                // toward the completion check.
                                if (objectSnapshot.exists()) {
                                    com.dranovik.app.Models.Object object = ObjectActions.FetchObject(objectSnapshot);
                                    // The object's id is set from the snapshot key.
                                    object.setObjectid(objectSnapshot.getKey());
                                    listener.SingleRow(object);
                                    Inserted = true;
                                }
                                if (innerCount == dataSnapshot.getChildrenCount()) {
                                    listener.QueryCompleted(Inserted);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
