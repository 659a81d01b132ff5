/*
 * Loads users from a Firebase query into a RecyclerView page by page; the RecyclerView's adapter
 * must be an Adapter_Follow. LoadUsers counts the query's children once to set TOTAL_PAGES,
 * attaches a scroll listener that advances currentPage and loads the next page, then fetches the
 * first page. Each page reads keys ordered by key and resolves every key to a User through the
 * users node. The full list goes to InsertObject once all lookups have arrived. The scroll
 * listener reads isLoading and isLastPage back from this controller.
 */
package com.dranovik.app.Controllers;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Adapters.Adapter_Follow;
import com.dranovik.app.Interfaces.Listener_Users_Controller;
import com.dranovik.app.Models.User;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.PaginationScrollListener;

import java.util.ArrayList;

public class UsersPaginationController {
    private static final int PAGE_START = 0;
    private Listener_Users_Controller mListener;
    private int currentPage = PAGE_START, mPageLimit;
    /**
     * Starts true and is cleared only when a page's user list is complete.
     */
    private boolean isLoading = true;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 0;
    private RecyclerView mRecyclerView;
    private Query mQuery;

    public void LoadUsers(RecyclerView recyclerView, final Listener_Users_Controller mListener, Query query, String order, int pageLimit) {
        mRecyclerView = recyclerView;
        this.mListener = mListener;
        mPageLimit = pageLimit;
        mQuery = query;

        mQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // Dividing as doubles avoids integer division. For example, 25 children with
                // pageLimit 10 give 2.5, which rounds up to 3 pages; integer division would give
                // 2.
                final double pageCount = (double) dataSnapshot.getChildrenCount() / (double) pageLimit;
                TOTAL_PAGES = (int) Math.ceil(pageCount);
                if (dataSnapshot.getChildrenCount() == 0) {
                    mListener.NoObjects();
                }
            }

            @Override
            public void onCancelled(final DatabaseError databaseError) {

            }
        });

        // Each call to LoadUsers adds another scroll listener to the same RecyclerView.
        mRecyclerView.addOnScrollListener(new PaginationScrollListener(mRecyclerView.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                // Marked busy before the request is made. FindUsersAndInsert clears the flag once
                // the page's users are all in.
                isLoading = true;
                currentPage = currentPage + 1;
                Log.e(" Pagination ", " page " + currentPage * pageLimit);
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
        // Counts the first page as page 1, so the next scroll requests page 2.
        currentPage = 1;
    }

    private void LoadDataByPagination() {
        final Adapter_Follow adapter = (Adapter_Follow) mRecyclerView.getAdapter();
        // The adapter's last key marks where the next page starts. Null means the adapter is
        // empty, so the first page is read.
        final String ID = adapter.GetObjectIDForLastItem();
        Query outer;
        if (ID != null) {
            // startAt is inclusive, so the key ID comes back again. Asking for mPageLimit + 1 rows
            // leaves room for mPageLimit keys after it, for example 11 rows for a limit of 10.
            outer = mQuery.orderByKey().startAt(ID).limitToFirst(mPageLimit + 1);
        } else {
            outer = mQuery.orderByKey().limitToFirst(mPageLimit);
        }

        outer.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // isLastPage turns on when the page counter reaches TOTAL_PAGES, for example page
                // 3 of 3.
                if (currentPage == TOTAL_PAGES)
                    isLastPage = true;
                long count = dataSnapshot.getChildrenCount();
                if (count == 0) {
                    mListener.NoObjects();
                } else {
                    ArrayList<User> data = new ArrayList<>();
                    for (final DataSnapshot d : dataSnapshot.getChildren()) {
                        Log.e("Collection ", "data " + d.getKey() + " Value " + d.getValue().toString());
                        // Each key gets its own users lookup. All lookups share one list and the
                        // page's key count, so the list is handed over only after every one of
                        // them has added its user.
                        FindUsersAndInsert(d.getKey(), mListener, data, count);
                    }
                }
            }

            @Override
            public void onCancelled(final DatabaseError databaseError) {

            }
        });
    }

    private void FindUsersAndInsert(String userid, final Listener_Users_Controller mListener, final ArrayList<User> Data, final long Count) {

        FirebaseUtil.getUsersRef().child(userid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // Fields missing from the snapshot stay as empty strings. bio is never read, so it
                // is always empty.
                String display_name = "", bio="";
                String profile_url = "", username="";
                if (dataSnapshot.hasChild("display_name")) {
                    display_name = dataSnapshot.child("display_name").getValue().toString();
                }
                if (dataSnapshot.hasChild("profile_url")) {
                    profile_url = dataSnapshot.child("profile_url").getValue().toString();
                }
                if (dataSnapshot.hasChild("user_name")) {
                    username = dataSnapshot.child("user_name").getValue().toString();
                }
                User user = new User(display_name, profile_url, dataSnapshot.getKey(), username, bio);
                Data.add(user);

                // Count is the number of keys in the page, so the list is passed on once, when the
                // last lookup adds its user.
                if (Data.size() == Count) {
                    mListener.InsertObject(Data);
                    isLoading = false;
                }

            }

            @Override
            public void onCancelled(final DatabaseError databaseError) {

            }
        });
    }
}
