package com.dranovik.app.Controllers;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Adapters.BaseAdapter;
import com.dranovik.app.Interfaces.Listener_Objects_Controller;
import com.dranovik.app.Server.ObjectActions;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.PaginationScrollListener;

import java.util.ArrayList;

public class ObjectsPaginationController {

    private Query mQuery;
    private RecyclerView mRecyclerView;
    private int mPageLimit; // Number of items per page

    private static final int PAGE_START = 0;
    private Listener_Objects_Controller mListener;

    private boolean isLoading = true;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 0;
    private int currentPage = PAGE_START;
    private long mDeletedObjects = 0;

    public void LoadObjects(final RecyclerView mRecyclerView, final Listener_Objects_Controller listener, Query mQuery, String userid, final int pageLimit){
        this.mRecyclerView = mRecyclerView;
        this.mListener = listener;
        this.mPageLimit = pageLimit;
        this.mQuery = mQuery;

        this.mQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                double page = (double) dataSnapshot.getChildrenCount() / pageLimit;
                TOTAL_PAGES = (int) Math.ceil(page);
                if (dataSnapshot.getChildrenCount() == 0){
                    listener.NoObjects();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        mRecyclerView.addOnScrollListener(new PaginationScrollListener(mRecyclerView.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                Log.e(" Pagination "," page " + (currentPage*pageLimit));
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
        currentPage = 1;

    }



    private void LoadDataByPagination(){

        /** The first page starts at the beginning of the query,
         *  later pages start at the timestamp of the last loaded object
         *  */

        Long lastTimestampFromFirebase = ((BaseAdapter)mRecyclerView.getAdapter()).getTimeStamp2forObjectLastObject();
        Query query;
        if (lastTimestampFromFirebase != null){
            query =   mQuery.startAt((double) lastTimestampFromFirebase).limitToFirst(mPageLimit + 1);
        }else{
            query = mQuery.limitToFirst(mPageLimit);
        }

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                ((BaseAdapter)(mRecyclerView.getAdapter())).removeLoadingFooter();
                if (currentPage != TOTAL_PAGES) {
                    ((BaseAdapter)(mRecyclerView.getAdapter())).addLoadingFooter();
                    Log.e("Collection1", "LoadDataByPagination: "+((BaseAdapter)(mRecyclerView.getAdapter())).getTimeStamp2forObjectLastObject()+ "count"+dataSnapshot.getChildrenCount() + " Current page "+ currentPage + " Total ");
                }else{
                    isLastPage = true;
                }

                long TotalChildrenCount = dataSnapshot.getChildrenCount();
                if (TotalChildrenCount == 0){
                    mListener.NoObjects();
                }else{
                    final ArrayList<com.dranovik.app.Models.Object> hold = new ArrayList<>();
                    for (DataSnapshot db : dataSnapshot.getChildren()){
                        Log.e("Collection ", "data "+db.getKey() + " Value "+db.getValue().toString());
                        FindPostAndInsert(db.getKey(),mListener,hold,TotalChildrenCount,(long)db.getValue());
                    }
                }

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }


    private void FindPostAndInsert(final String object_key, final Listener_Objects_Controller listener, final ArrayList<com.dranovik.app.Models.Object> hold, final long total, final long timestamp){

        DatabaseReference mref = FirebaseUtil.GetObjectsRef().child("all").child(object_key);
        mref.keepSynced(true);
        mref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                com.dranovik.app.Models.Object mObject = ObjectActions.FetchObject(dataSnapshot);
                mObject.setTimestamp2(timestamp);
                if (dataSnapshot.exists()) {
                    hold.add(mObject);
                } else {
                    mDeletedObjects++;
                }

                if (hold.size() + mDeletedObjects == total) {
                    // all objects of this page are loaded, the deleted ones left out
                        mDeletedObjects = 0;
                        listener.InsertObject(hold);
                        isLoading = false;
                }
                if (!dataSnapshot.exists()){
                    // the object was deleted, drop the user's like and history entries for it
                    FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("likes").child(object_key).removeValue();
                    FirebaseUtil.getHistoryRef().child(FirebaseUtil.getCurrentUserId()).child(object_key).removeValue();
                    Log.e("postDeleted", "onDataChange: " + object_key);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.Error(databaseError.getMessage());
            }
        });
    }

}
