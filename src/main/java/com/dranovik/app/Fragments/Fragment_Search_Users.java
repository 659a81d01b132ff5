/*
 * Searches users by name and lists them vertically. loadNextPage queries the Firebase user-names
 * node, ordered by value, from the keyword onward. For each returned key it fetches the profile
 * from the people node with its own single-value listener, and inserts the user when the user name
 * contains the keyword, or, if there is no user name, when the display name does. QueryForUsers
 * clears the list and resets the paging fields before that lookup; the scroll listener set up in
 * onActivityCreated advances currentPage and repeats the lookup with the stored keyword.
 */
package com.dranovik.app.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Adapters.Adapter_Search_Users;
import com.dranovik.app.Models.User;
import com.dranovik.app.Models.UserSearch;
import com.dranovik.app.Models.UserSearchObject;
import com.dranovik.app.R;
import com.dranovik.app.Server.UserActions;
import com.dranovik.app.Server.api.SeachService;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.PaginationScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Fragment_Search_Users extends Fragment {
    private final String TAG = Fragment_Search_Users.class.getSimpleName();
    private SeachService SeachService;
    @BindView(R.id.Recylerview)
    RecyclerView Recyclerview;

    private Adapter_Search_Users listAdapter;


    @BindView(R.id.Search_Empty_state)
    RelativeLayout Search_Empty_state;


    /**
     * Paging fields read by the scroll listener through its overrides.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 5;
    private static final int PAGE_START = 1;
    private int currentPage = PAGE_START;
    private String SearchKeyword;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_users, container, false);
        ButterKnife.bind(this, view);
        return view;
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // setup Recyclerview


        ArrayList<User> users = new ArrayList<>();


        // The adapter starts empty; users are added one at a time through InsertUser.
        listAdapter = new Adapter_Search_Users(users, getActivity());


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);


        Recyclerview.setLayoutManager(layoutManager);
        Recyclerview.setAdapter(listAdapter);
        Recyclerview.setItemAnimator(new DefaultItemAnimator());


        // Sets isLoading and advances currentPage, then repeats the lookup with SearchKeyword.
        Recyclerview.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;

                loadNextPage(SearchKeyword);
                Log.e(TAG, "loadMoreItems: currentPage " + currentPage);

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



    }



    /**
     * Entry point for a new query; the keyword stored here is what loads on scroll search for.
     */
    public void QueryForUsers(String Keyword) {
        if (listAdapter != null) listAdapter.Clearall();

        currentPage = PAGE_START;
        isLastPage = false;
        SearchKeyword = Keyword;

        loadNextPage(Keyword);


    }


    /**
     * Needs a non-null UserSearch body. A non-zero count takes TOTAL_PAGES from the last page
     * number and hides the empty state, while zero shows it.
     */
    private List<UserSearchObject> fetchResults(Response<UserSearch> response) {
        UserSearch userSearch = response.body();
        if (userSearch.getCount() != 0) {
            TOTAL_PAGES = userSearch.getLast();
            Search_Empty_state.setVisibility(View.GONE);

        } else Search_Empty_state.setVisibility(View.VISIBLE);

        return userSearch.getResults();


    }

    /**
     * Query is final because the nested listeners read it. orderByValue with startAt and no end
     * bound returns every entry whose value sorts at or after the keyword, so the contains checks
     * below do the matching. For "an", "anna" and "bob" are returned but "al" is not, and only
     * "anna" is inserted.
     */
    private void loadNextPage(final String Query) {


        // look up the user names node, ordered by value and starting at the query
        FirebaseUtil.getUserNamesRef().orderByValue().startAt(Query)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    // Runs once with the matching name entries.
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        final ArrayList<User> ToBeInserted = new ArrayList<>();

                        // With no matches nothing is inserted, and the list stays as QueryForUsers
                        // cleared it.
                        if (dataSnapshot.exists()) {
                            for (DataSnapshot data : dataSnapshot.getChildren()) {

                                // The key of a user-names entry is the child looked up in the
                                // people node.
                                String key = data.getKey();

                                // fetch the User Profile
                                FirebaseUtil.getPeopleRef().child(key).addListenerForSingleValueEvent(new ValueEventListener() {

                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {


                                        // Builds the User from the profile snapshot.
                                        User user = UserActions.FetchUser(dataSnapshot);
                                        ToBeInserted.add(user);

                                        // The display name is checked only when the user name is
                                        // null. String.contains is case-sensitive, so "An" does
                                        // not match "anna".
                                        if (user.getUserName() != null) {

                                            // insert the user if the username contains the query
                                            if (user.getUserName()
                                                    .contains(Query)) {
                                                listAdapter.InsertUser(user);

                                            }

                                        } else if (user.getDisplayname() != null) {

                                            // otherwise insert the user if the display name contains the query
                                            if (user.getDisplayname()
                                                    .contains(Query)) {
                                                listAdapter.InsertUser(user);

                                            }

                                        }


                                    }

                                    // A failed profile read leaves that user out of the list.
                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });


                            }

                        }


                    }

                    // A failed name query inserts nothing.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


    }

    /**
     * Builds the paged user request from the keyword and currentPage.
     */
    private Call<UserSearch> CallUsersAPI(String Query) {
        return SeachService.GetUser(Query, currentPage);
    }


}
