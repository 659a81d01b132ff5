/*
 * Builds a paged list of users for a RecyclerView from a ranking query, leaving out accounts the
 * author already follows. LoadUsers reads the author's following keys once. It then reads the
 * first 200 entries of the query ordered by value and keeps the remaining keys in FameUsers, which
 * fixes TOTAL_PAGES and is the source for every page. Each page starts where the adapter's item
 * count points into FameUsers, reads each user node of that slice and hands the finished batch to
 * the listener. The scroll listener reads isLoading, isLastPage and TOTAL_PAGES through its
 * getters, and the page code sets these fields.
 */
package com.dranovik.app.Controllers;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Interfaces.Listener_Users_Controller;
import com.dranovik.app.Models.User;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.PaginationScrollListener;
import com.dranovik.app.Utils.Utils;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;

public class DiscoverUsersPaginationController {

    private final String TAG = DiscoverUsersPaginationController.class.getSimpleName();
    private Listener_Users_Controller mListener;
    private RecyclerView mRecyclerView;
    private Query mQuery;
    private int mPageLimit;
    private Activity activity;
    /**
     * Keys of the users the author follows, filled once by the following read and used only to
     * filter the query result.
     */
    private ArrayList<String> Followings;
    /**
     * Ordered user keys that pages are cut from; its size, not the adapter's, sets TOTAL_PAGES.
     */
    private ArrayList<String> FameUsers;
    private final static String AUTHOR_TYPE_MUSICIAN = "musician";
    private final static String AUTHOR_TYPE_ARTIST = "artist";
    private final static String AUTHOR_TYPE_FAN = "fan";

    private ValueEventListener mFollowingValueEventListener;
    private String mAuthorID;
    /**
     * Starts true and is cleared only when a page's batch is handed to the listener; loadMoreItems
     * sets it again before each request.
     */
    private boolean isLoading = true;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 0;
    private static final int PAGE_START = 0;
    private int currentPage = PAGE_START;

    public DiscoverUsersPaginationController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call resets both key lists and adds one more scroll listener to recyclerView; the first
     * page is loaded only from the query callback, after both reads have finished.
     */
    public void LoadUsers(RecyclerView recyclerView,final Listener_Users_Controller listener, Query Query, String authorID, final int pageLimit) {
        this.mRecyclerView = recyclerView;
        this.mListener = listener;
        this.mPageLimit = pageLimit;
        this.mQuery = Query;
        this.Followings = new ArrayList<>();
        this.FameUsers = new ArrayList<>();
        this.mAuthorID = authorID;

         /** GET FOLLOING */
        DatabaseReference following = FirebaseUtil.getUsersRef().child(authorID).child("following");
        // Read once: a later change of the author's following list (a follow from this list)
        // must not fill the lists again and load another page.
        mFollowingValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Only the keys are kept; the values under following are not read.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Followings.add(snapshot.getKey());
                }

                // The query is read once, ordered by value and cut to its first 200 entries, so no
                // more than 200 users can be paged.
                mQuery.orderByValue().limitToFirst(200).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            // A key is dropped if the author already follows it or if it is the
                            // literal key "undefined".
                            if (!(Followings.contains(snapshot.getKey())) && !snapshot.getKey().equals("undefined")) {

                                FameUsers.add(snapshot.getKey());
                            }
                        }

                        // When the filter removes everything, every key of the result is used
                        // instead, followed users and "undefined" included, so the list is empty
                        // only when the query returned nothing.
                        if (FameUsers.size() == 0) {
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                FameUsers.add(snapshot.getKey());
                            }
                        }
                        // Example: 45 kept keys with pageLimit 20 give 2.25, rounded up to 3
                        // pages.
                        double pages = (double) FameUsers.size() / (double) pageLimit;
                        TOTAL_PAGES = (int) Math.ceil(pages);

                        /** IF NO OBJECT */
                        if (dataSnapshot.getChildrenCount()==0){
                            listener.NoObjects();
                        }

                        // Runs even after NoObjects; with an empty FameUsers the slice is empty
                        // and no user read is made.
                        LoadDataByPagination();

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        following.addListenerForSingleValueEvent(mFollowingValueEventListener);
        // loadMoreItems advances currentPage before loading, so the page number checked in
        // LoadDataByPagination is the one being fetched.
        recyclerView.addOnScrollListener(new PaginationScrollListener(recyclerView.getLayoutManager()) {

            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                LoadDataByPagination();
            }
            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }
            @Override
            public boolean isLastPage() {
                return isLastPage;
            }
            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        // Set right after the listeners are registered; the first page is loaded from a later
        // database callback, which then sees currentPage as 1.
        currentPage = PAGE_START + 1;
    }

    /**
     * Detaches the following listener from the same path it was read from; it has an effect only
     * after LoadUsers has stored the listener and mAuthorID.
     */
    public void RemoveListeners() {
        if (mFollowingValueEventListener != null) {
            FirebaseUtil.getUsersRef().child(mAuthorID).child("following").removeEventListener(mFollowingValueEventListener);
        }
    }

    private void LoadDataByPagination(){

        ArrayList<User> users = new ArrayList<>();
        // The adapter's item count is used as the position in FameUsers, so each item already
        // shown counts as one key consumed.
        int offset = mRecyclerView.getAdapter().getItemCount();
        int offsetend = offset + mPageLimit;
        // Example: with 45 keys, pageLimit 20 and 40 items shown, offsetend 60 is clamped to 45
        // and difference is 5.
        offsetend = offsetend > FameUsers.size() ? FameUsers.size() : offsetend;
        long difference = offsetend - offset;
        Log.e(TAG, "LoadDataByPagination: offset " + offset + " offsetend " + offsetend + " users size " + users.size() + " difference " + difference);
        // When offset has already reached the end, difference is 0, the loop does nothing and no
        // batch is sent.
        while (offset < FameUsers.size() && offset != offsetend) {
            FindUsersAndInsert(FameUsers.get(offset), mListener, users, difference);
            offset++;
        }

            /*PAGE PAGINATION*/
        if (currentPage == TOTAL_PAGES){
            // Set on the page whose number equals TOTAL_PAGES, as soon as its reads start rather
            // than when they finish.
            isLastPage = true;
        }

    }


    /**
     * Each call adds one User to the shared users list; the call that brings the list to
     * difference sends the whole batch, so the batch follows the order in which the reads finish.
     */
    private void FindUsersAndInsert(String uid, final Listener_Users_Controller listener, ArrayList<User> users, long difference) {
        FirebaseUtil.getUsersRef().child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                String AUTHOR_TYPE;
                ArrayList<String> author_type = new ArrayList<>();

                // Musician is checked first, then artist, and any other user is treated as a fan
                // whose labels come from the categories branch; a user with both musician and
                // artist entries is shown as musician.
                if (dataSnapshot.child("author").hasChild(AUTHOR_TYPE_MUSICIAN)) {
                    AUTHOR_TYPE = AUTHOR_TYPE_MUSICIAN;
                    for (DataSnapshot snapshot : dataSnapshot.child("author").child(AUTHOR_TYPE_MUSICIAN).getChildren()) {
                        // The "Other" entry is left out of the labels.
                        if (!snapshot.getKey().equals("Other")) {
                            author_type.add(Utils.GetStringValue(activity, snapshot.getKey()));
                        }
                    }

                } else if (dataSnapshot.child("author").hasChild(AUTHOR_TYPE_ARTIST)) {
                    AUTHOR_TYPE = AUTHOR_TYPE_ARTIST;
                    for (DataSnapshot snapshot : dataSnapshot.child("author").child(AUTHOR_TYPE_ARTIST).getChildren()) {
                        if (!snapshot.getKey().equals("Other")) {
                            author_type.add(Utils.GetStringValue(activity, snapshot.getKey()));
                        }
                    }

                } else {
                    AUTHOR_TYPE = AUTHOR_TYPE_FAN;
                    for (DataSnapshot snapshot : dataSnapshot.child("author").child("categories").getChildren()) {
                        if (!snapshot.getKey().equals("Other")) {
                            author_type.add(Utils.GetStringValue(activity, snapshot.getKey()));
                        }
                    }
                }


                // Example: type label t and labels A and B give "T | A/B"; with no labels the
                // title ends in " | ".
                String item_title = WordUtils.capitalize(Utils.GetStringValue(activity, AUTHOR_TYPE)) + " | ";
                for (int i = 0; i < author_type.size(); i++) {
                    String divsplash = "";
                    // The slash goes only between labels, not after the last one.
                    if (i != author_type.size() - 1) {

                        divsplash = "/";
                    }
                    item_title += author_type.get(i) + divsplash;
                }


                /** GET ALL USERS DATA*/
                String display_name = "";
                String profile_url = "";
                String user_name = "";

                // Fields that are missing stay as empty strings.
                if (dataSnapshot.hasChild("display_name")) {
                    display_name = dataSnapshot.child("display_name").getValue().toString();
                }
                if (dataSnapshot.hasChild("profile_url")) {
                    profile_url = dataSnapshot.child("profile_url").getValue().toString();
                }
                if (dataSnapshot.hasChild("user_name")) {
                    user_name = dataSnapshot.child("user_name").getValue().toString();
                }

                User myuser = new User(display_name, profile_url, dataSnapshot.getKey(),user_name, item_title);
                users.add(myuser);

                /** CHECK IF LOADED ALL USERS*/
                if (users.size() == difference){
                    // Clearing isLoading here lets the scroll listener request the next page only
                    // after the whole batch has been sent.
                    listener.InsertObject(users);
                    isLoading = false;
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

}
