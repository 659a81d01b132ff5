package com.dranovik.app.Controllers;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Adapters.Adapter_Feeds;
import com.dranovik.app.Interfaces.Listener_Newsfeed_Controller;
import com.dranovik.app.Models.Author;
import com.dranovik.app.Models.Newsfeed;
import com.dranovik.app.Server.ObjectActions;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.PaginationScrollListener;

import java.util.ArrayList;

/* Load 10 objects per page
 *
 * The news feed is read from the current user's child of the feed node in the Firebase Realtime Database
 * A listener on the following node keeps the list of followed users, posts of users no longer followed are removed from the feed
 * New feed entries are collected and inserted on top when the top stack is updated
 *
 * */
public class NewsFeed_Controller {

    public static final int mPageLimit = 10 ;
    Listener_Newsfeed_Controller newsfeedListener;
    ArrayList<Newsfeed> feedslist;

    private final int PAGE_START = 0;
    private boolean isLoading = false;
    private boolean isLastPage = false ;
    private int TOTAL_PAGES = 0;
    private int currentPage = PAGE_START;
    private ArrayList<ChildEventListener> listofEvents;
    private ArrayList<Query> ListofQuery;
    private ChildEventListener ChildEventListener;
    private ArrayList<String> FollowingList;

    
    public void UpdateNewsFeedList(){

        listofEvents = new ArrayList<>();
        ListofQuery  = new ArrayList<>();
        FollowingList  = new ArrayList<>();
        feedslist = new ArrayList<>();

        ChildEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                 String KeyofFollowingPerson  =  dataSnapshot.getKey();
                 FollowingList.add(KeyofFollowingPerson);

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                 String KeyofFollowingPerson  =  dataSnapshot.getKey();
                 FollowingList.remove(KeyofFollowingPerson);
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };


        if (FirebaseUtil.getCurrentUserRef() != null){
            FirebaseUtil.getCurrentUserRef().child("following").addChildEventListener(ChildEventListener);
        }


    }

    public void RemoveListeners(){
        /** Remove Following EventListeners
         *
         */
        if(FirebaseUtil.getCurrentUserRef() != null)
            FirebaseUtil.getCurrentUserRef().child("following").removeEventListener(ChildEventListener);

        if(listofEvents != null && ListofQuery != null){
            for(int i = 0 ; i < listofEvents.size(); i++){ // remove all events
                 ListofQuery.get(i).removeEventListener(listofEvents.get(i));
            }
            listofEvents.clear();
            ListofQuery.clear();
        }
    }

    public void LoadNewsfeedData(final RecyclerView recyclerView, Listener_Newsfeed_Controller listener, final Activity activity){
        this.newsfeedListener = listener;
        FirebaseUtil.getFeedRef().child(FirebaseUtil.getCurrentUserId()).orderByValue().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for(DataSnapshot db : dataSnapshot.getChildren()){
                    long timestamp = (long) db.getValue();
                    if (timestamp > 0 ){
                        FirebaseUtil.getFeedRef().child(FirebaseUtil.getCurrentUserId()).child(db.getKey()).setValue(timestamp * -1);
                    }
                }

                double page = (double)  dataSnapshot.getChildrenCount() / mPageLimit;
                TOTAL_PAGES = (int) Math.ceil(page);
                if (dataSnapshot.getChildrenCount() == 0){
                    listener.NoNewsFeed();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.Error(databaseError.getMessage().toString());
            }
        });




        recyclerView.addOnScrollListener(new PaginationScrollListener(recyclerView.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                LoadDataByPagination(recyclerView);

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

        LoadDataByPagination(recyclerView);
        currentPage = 1;
        LaunchChildEventListener(recyclerView,activity);

    }

    private void LoadDataByPagination( RecyclerView recyclerView){

        Long AnchorTimeinMiliSecond2 = ((Adapter_Feeds)recyclerView.getAdapter()).getTimeStamp2forObjectLastObject();
        Query  query;

        if (AnchorTimeinMiliSecond2 != null){
            query  = FirebaseUtil.getFeedRef().child(FirebaseUtil.getCurrentUserId()).orderByValue().startAt(AnchorTimeinMiliSecond2 * -1).limitToFirst(mPageLimit+1);
        }else {
            query =   FirebaseUtil.getFeedRef().child(FirebaseUtil.getCurrentUserId()).orderByValue().limitToFirst(mPageLimit);
        }

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ((Adapter_Feeds)(recyclerView.getAdapter())).removeLoadingFooter();
                isLoading = false;
                if (currentPage != TOTAL_PAGES) {
                    ((Adapter_Feeds)(recyclerView.getAdapter())).addLoadingFooter();
                }else{
                    isLastPage = true;
                }
                for (DataSnapshot db : dataSnapshot.getChildren()){
                    String  object_id = db.getKey();
                    FindPostAndInsert(object_id,recyclerView,null);

                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void UpdateTopStack(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout){
        if (feedslist.size() == 0){
            swipeRefreshLayout.setRefreshing(false);
        }else{
            for (int  i = 0 ; i < feedslist.size() ; i ++ ){
                String postkey = feedslist.get(i).getObject_id();
                FindPostAndInsert(postkey,recyclerView,swipeRefreshLayout);
            }
            feedslist.clear();
        }

    }


    private void LaunchChildEventListener(final RecyclerView recyclerView,final Activity activity){
        ChildEventListener childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Wait two seconds before comparing the new entry with the last loaded object
                Handler handler  = new Handler();
                handler.postDelayed(()->{
                    long timestamp = (long) dataSnapshot.getValue();
                    if (((Adapter_Feeds)recyclerView.getAdapter()) == null) return;
                    Long  AnchorTimeinNegativeMiliSecond = ((Adapter_Feeds)recyclerView.getAdapter()).getTimeStamp2forObjectLastObject();
                    if  (AnchorTimeinNegativeMiliSecond != null && timestamp <   (AnchorTimeinNegativeMiliSecond * -1) ){
                        feedslist.add(new Newsfeed(dataSnapshot.getKey(), dataSnapshot.getValue().toString()));
                    }
                },2000);

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                newsfeedListener.PostDeleted(dataSnapshot.getKey());
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        Query query =  FirebaseUtil.getFeedRef().child(FirebaseUtil.getCurrentUserId()).orderByValue();
        query.keepSynced(true);
        query.addChildEventListener(childEventListener);
        listofEvents.add(childEventListener);
        ListofQuery.add(query);
    }


    public void FindPostAndInsert(final String object_id, final RecyclerView recyclerView, final SwipeRefreshLayout swipeRefreshLayout){
        DatabaseReference mref = FirebaseUtil.GetObjectsRef().child("all").child(object_id);
        mref.keepSynced(true);
        mref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot objectSnapshot) {

                if (swipeRefreshLayout !=null){
                    swipeRefreshLayout.setRefreshing(false);
                }
                if(objectSnapshot.exists())
                {
                    final com.dranovik.app.Models.Object mObject = ObjectActions.FetchObject(objectSnapshot);
                    mObject.setObjectid(objectSnapshot.getKey());

                    if(mObject.getAuthor() != null){

                        if (   FollowingList.contains(mObject.getAuthor().getUid()) ||  mObject.getAuthor().getUid().toString().equals(FirebaseUtil.getCurrentUserId().toString())){

                        }else{
                            ((Adapter_Feeds)(recyclerView.getAdapter())).removeLoadingFooter();
                            isLoading = false;
                             FirebaseUtil.getFeedRef().child(FirebaseUtil.getCurrentUserId()).child(object_id).setValue(null);
                            return;
                        }


                        final DatabaseReference  authorref = FirebaseUtil.getPeopleRef().child(mObject.getAuthor().getUid());
                        authorref.keepSynced(true);
                        authorref.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                String display_name = "";
                                String profile_url = "";
                                if (dataSnapshot.exists()){

                                    if (dataSnapshot.hasChild("display_name")){
                                        display_name = dataSnapshot.child("display_name").getValue().toString();
                                    }else if(dataSnapshot.hasChild("user_name")){
                                        display_name = dataSnapshot.child("user_name").getValue().toString();
                                    }
                                }
                                if (dataSnapshot.hasChild("profile_url")){
                                    profile_url = dataSnapshot.child("profile_url").getValue().toString();
                                }

                                Author mAuthor = new Author(display_name,profile_url,mObject.getAuthor().getUid());
                                mObject.setAuthor(mAuthor);
                                newsfeedListener.InsertObject(mObject);

                            }
                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });

                    }

                }else{
                    FirebaseUtil.getFeedRef().child(FirebaseUtil.getCurrentUserId()).child(object_id).setValue(null);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                newsfeedListener.Error(databaseError.getMessage().toString());
                if (swipeRefreshLayout !=null){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });


    }

}
