/*
 * Loads pages of objects for one explore tab into a RecyclerView. mQuery yields object ids whose
 * values are a timestamp or, on the popular tab, a like count. LoadObjects counts all its entries
 * to set TOTAL_PAGES and loads the first page at once, and the scroll listener loads the rest.
 * Each later page continues after the value of the adapter's last object. Every id is looked up in
 * the objects branch and its author in the people branch, and the page is handed over only once
 * each id has been added or dropped. TotalQueryCount and isLoading are fields shared by all these
 * callbacks.
 */
package com.dranovik.app.Controllers;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Adapters.BaseAdapter;
import com.dranovik.app.Interfaces.Listener_Objects_Controller;
import com.dranovik.app.Models.Author;
import com.dranovik.app.Models.Object;
import com.dranovik.app.Server.ObjectActions;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.PaginationScrollListener;

import java.util.ArrayList;

public class ExploreTabsController {
    private final String TAG = ExploreTabsController.class.getSimpleName();
    private Listener_Objects_Controller mListener;
    private RecyclerView mRecyclerView;
    private Query mQuery;
    private int mPageLimit;

    private boolean isLoading = true;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 0;
    private static final int PAGE_START = 0;
    private int currentPage = PAGE_START;
    /**
     * Number of objects the current page still waits for; it starts at the page's child count and
     * drops by one for each object that is skipped.
     */
    private long TotalQueryCount;
    /**
     * Tab this controller serves; it picks the cursor value and decides whether missing objects
     * are pruned from the recent branches.
     */
    private int OFFSETFILTER=0;


    /**
     * OFFSETFILTER is compared with these values.
     */
    public static final int TAB_RECENT = 0;
    public static final int TAB_FEATURED = 1;
    public static final int TAB_POPULAR = 2;


    /**
     * The whole query is read once only to count its entries; the first page is requested right
     * away, without waiting for that count.
     */
    public void LoadObjects(RecyclerView recyclerView, final Listener_Objects_Controller listener, Query Query, final int pageLimit, int OFFSETFILTER) {
        this.mRecyclerView = recyclerView;
        this.mListener = listener;
        this.mPageLimit = pageLimit;
        this.mQuery = Query;
        this.OFFSETFILTER = OFFSETFILTER;

        this.mQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Example: 45 entries with pageLimit 10 give 4.5, rounded up to 5 pages.
                double pages = (double) dataSnapshot.getChildrenCount() / (double) pageLimit;
                TOTAL_PAGES = (int) Math.ceil(pages);
                /** IF NO OBJECT */
                if (dataSnapshot.getChildrenCount() == 0) {
                    listener.NoObjects();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        recyclerView.addOnScrollListener(new PaginationScrollListener(recyclerView.getLayoutManager()) {

            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request and cleared only once the page reaches the
                // listener.
                isLoading = true;
                currentPage += 1;
                Log.e(TAG, " page " + (currentPage * pageLimit) + " TOTAL PAGES " + TOTAL_PAGES);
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
        LoadDataByPagination();
        // Set before any page callback runs, so the first page is compared with TOTAL_PAGES as
        // page 1.
        currentPage = PAGE_START + 1;
    }



    /**
     * Both branches share the same callback body and differ only in the query that is read.
     */
    private void LoadDataByPagination() {
        Long last_timed = null;
        // Popular pages continue from the last object's like count, the other tabs from its
        // timestamp2 value.
        if (OFFSETFILTER == ExploreTabsController.TAB_POPULAR) {
            /** IS POPULAR */
            last_timed = ((BaseAdapter) mRecyclerView.getAdapter()).getLikesCountforObjectLastObject();

        } else {
            /** RECENT OR FEATURED */
            last_timed = ((BaseAdapter) mRecyclerView.getAdapter()).getTimeStamp2forObjectLastObject();
        }
        // A null value means the adapter has no object to continue from, so the first mPageLimit
        // entries are read.
        if (last_timed != null) {
            // startAt includes the cursor value itself, so the entry matching the last shown
            // object can come back; one extra entry is requested to leave room for it.
            mQuery.startAt(last_timed).limitToFirst(mPageLimit + 1)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            ((BaseAdapter) mRecyclerView.getAdapter()).removeLoadingFooter();
                            // The loading footer is removed and put back for every page except the
                            // one numbered TOTAL_PAGES, which sets isLastPage instead.
                            if (currentPage != TOTAL_PAGES) {
                                ((BaseAdapter) mRecyclerView.getAdapter()).addLoadingFooter();
                            } else {
                                isLastPage = true;
                            }
                            // Reset for each page and then lowered by FindPostAndInsert as objects
                            // are dropped.
                            TotalQueryCount = dataSnapshot.getChildrenCount();

                            if (TotalQueryCount == 0) {
                                mListener.NoObjects();
                            } else {
                                int count = 0;
                                ArrayList<Object> postInsertCollection = new ArrayList<>();
                                // Each child's value is cast to Long and passed on as the object's
                                // index value; count is the child's 1-based position in the page.
                                for (DataSnapshot post : dataSnapshot.getChildren()) {
                                    count++;
                                    Log.e("Collection ", "data " + post.getKey() + " Value " + post.getValue().toString());
                                    FindPostAndInsert(post.getKey(), mListener, postInsertCollection, count, TotalQueryCount, (Long) post.getValue());
                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
        } else {
            // First page: there is no cursor, so exactly mPageLimit entries are read.
            mQuery.limitToFirst(mPageLimit)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            ((BaseAdapter) mRecyclerView.getAdapter()).removeLoadingFooter();
                            if (currentPage != TOTAL_PAGES) {
                                ((BaseAdapter) mRecyclerView.getAdapter()).addLoadingFooter();
                            } else {
                                isLastPage = true;
                            }
                            TotalQueryCount = dataSnapshot.getChildrenCount();

                            if (TotalQueryCount == 0) {
                                mListener.NoObjects();
                            } else {
                                int count = 0;
                                ArrayList<Object> postInsertCollection = new ArrayList<>();
                                for (DataSnapshot post : dataSnapshot.getChildren()) {
                                    count++;
                                    Log.e("Collection ", "data " + post.getKey() + " Value " + post.getValue().toString());
                                    FindPostAndInsert(post.getKey(), mListener, postInsertCollection, count, TotalQueryCount,  (Long) post.getValue());
                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {


                        }
                    });

        }

    }

    /**
     * Every lookup of one page appends to the same posts list; the callback that makes
     * posts.size() equal TotalQueryCount hands the list over, so its order follows the order the
     * reads finish.
     */
    private void FindPostAndInsert(String working_id, final Listener_Objects_Controller listener, ArrayList<Object> posts, int count, long initialQueryCount, Long indexValue) {

        /** FIND OBJECT BY ID*/
        DatabaseReference postRef = FirebaseUtil.GetObjectsRef().child("all").child(working_id);
        // Keeps this object's data cached and synced on the device, so later reads of it can be
        // served locally.
        postRef.keepSynced(true);
        postRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                /** Check if exist*/
                if (dataSnapshot.exists()) {


                    Object object = ObjectActions.FetchObject(dataSnapshot);
                    // On the popular tab the index value is a like count, and it is copied into
                    // the object.
                    if (OFFSETFILTER == ExploreTabsController.TAB_POPULAR) {
                        object.setLike_counter(indexValue);
                    }

                    // An object without an author uid is removed from both recent branches and is
                    // not added to the page, which then waits for one object less.
                    if (object.getAuthor() == null || object.getAuthor().getUid() == null) {
                        Log.e(TAG, "onDataChange: No author" + working_id);
                        /** NO USER DATA GET*/

                        FirebaseUtil.getRecentRef().child("artwork").child(working_id).removeValue();
                        FirebaseUtil.getRecentRef().child("sound").child(working_id).removeValue();

                        TotalQueryCount = TotalQueryCount - 1;
                        // Example: in a page of 5 where this object lacks an author, the target
                        // drops to 4; if the other four are already in, this call sends them.
                        if (posts.size() == TotalQueryCount) {
                            listener.InsertObject(posts);
                            isLoading = false;
                        }
                        return;
                    }

                    // The index value is stored as timestamp2 on every tab, and recent and
                    // featured pages continue from it.
                    object.setTimestamp2(indexValue);

                    /** FETCH AUTHOR */
                    FirebaseUtil.getPeopleRef().child(object.getAuthor().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            // An object whose author is missing from the people node is not added,
                            // and the page waits for one object less.
                            if (dataSnapshot.exists()) {
                                // Only display name and profile picture are read; fields that are
                                // missing stay empty.
                                String display_name = "", profile_url = "";
                                if (dataSnapshot.hasChild("display_name")) {
                                    display_name = dataSnapshot.child("display_name").getValue().toString();
                                }
                                if (dataSnapshot.hasChild("profile_url")) {
                                    profile_url = dataSnapshot.child("profile_url").getValue().toString();
                                }

                                Author author = new Author();
                                author.setProfile_url(profile_url);
                                author.setDisplay_name(display_name);
                                author.setUid(dataSnapshot.getKey());

                                object.setAuthor(author);


                                posts.add(object);

                            } else {
                                // Lowering the target lets the page finish without this object.
                                TotalQueryCount = TotalQueryCount - 1;
                            }

                            /** COMPARE SIZE INSERTION CAN PROCEED HERE */
                            if (posts.size() == TotalQueryCount) {
                                listener.InsertObject(posts);

                                isLoading = false;

                            }

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });


                } else {
                    /** NO OBJECT FOUND WHEN KEY DONT EXIST*/

                    if (OFFSETFILTER == ExploreTabsController.TAB_RECENT) {

                        /** DELETE FROM RECENT REFERENCE IF NO OBJECT EXIST */
                        FirebaseUtil.getRecentRef().child("artwork").child(working_id).removeValue();
                        FirebaseUtil.getRecentRef().child("sound").child(working_id).removeValue();
                    }
                    // Missing objects are pruned from the recent branches only on the recent tab,
                    // but they are left out of the page on every tab.
                    TotalQueryCount = TotalQueryCount - 1;
                    Log.e(TAG, "onDataChange: No Data" + working_id);
                    if (posts.size() == TotalQueryCount) {
                        listener.InsertObject(posts);
                        isLoading = false;
                    }

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A failed object read is passed to the listener as an error message.
                listener.Error(databaseError.getMessage().toString());
            }
        });


    }

}
