/*
 * Shows a vertical list of users read from one child of the fame node, named by the type argument,
 * ten at a time. onCreateView binds the views, builds the adapter and starts a
 * DiscoverUsersPaginationController; the refresh spinner shows until the first page arrives, with
 * pull-to-refresh turned off. The background turns blue only when the host is Activity_Main. The
 * controller's listeners are removed when the view is destroyed and again when the fragment is
 * destroyed.
 */
package com.dranovik.app.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DatabaseReference;
import com.dranovik.app.Activity_Main;
import com.dranovik.app.Adapters.Adapter_PeopleSearchLine;
import com.dranovik.app.Controllers.DiscoverUsersPaginationController;
import com.dranovik.app.Interfaces.Listener_Users_Controller;
import com.dranovik.app.Models.User;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;

import java.util.ArrayList;

/**
 * fragment view for users search to a mainscreen
 */

public class Fragment_Discover_users extends Fragment {
    /**
     * Argument keys written by newInstance and read in FetchData.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_MINIVERSION = "miniversion";


    private Adapter_PeopleSearchLine listAdapter;
    @BindView(R.id.Recylerview)
    RecyclerView Recyclerview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.main_content)
    FrameLayout mFrameLayout;
    /**
     * Created in FetchData on each new view. It holds the query listeners that onDestroyView and
     * onDestroy remove.
     */
    private DiscoverUsersPaginationController mUsersPaginationController;

    /**
     * The miniversion flag is passed unchanged to the adapter.
     */
    public static Fragment_Discover_users newInstance(String type, boolean isminiversion) {
        Fragment_Discover_users mFragment_users_instance = new Fragment_Discover_users();

        Bundle mbundle = new Bundle();
        mbundle.putString(KEY_TYPE, type);
        mbundle.putBoolean(KEY_MINIVERSION,isminiversion);
        mFragment_users_instance.setArguments(mbundle);

        return mFragment_users_instance;
    }

    /**
     * Public no-argument constructor, which the framework uses to recreate the fragment; the
     * arguments Bundle is restored with it.
     */
    public Fragment_Discover_users() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_people, container, false);
        ButterKnife.bind(this, view);
        // The spinner acts only as a loading indicator here: refreshing is turned on while
        // pull-to-refresh stays disabled, and InsertObject turns it off.
        FetchData();
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only Activity_Main gets the blue page background; other hosts keep the layout's own.
        if (getActivity() instanceof Activity_Main ) {
            mFrameLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.default_page_blue));

        }
    }

    private void FetchData() {

        String type = getArguments().getString(KEY_TYPE);
        boolean runningminiversion = getArguments().getBoolean(KEY_MINIVERSION);

        // For example, type "x" reads the children of fame/x.
        DatabaseReference mQuery = FirebaseUtil.getFameRef().child(type);
        ArrayList<User> users = new ArrayList<>();
        listAdapter = new Adapter_PeopleSearchLine(users, getActivity(), type,runningminiversion);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        Recyclerview.setLayoutManager(manager);
        Recyclerview.setAdapter(listAdapter);
        // The controller gets the list to page on scroll, the listener, the query, the current
        // user's id and a page size of 10.
        mUsersPaginationController = new DiscoverUsersPaginationController(getActivity());
        mUsersPaginationController.LoadUsers(Recyclerview, new Listener_Users_Controller() {
            @Override
            public void InsertObject(ArrayList<User> NewItems) {
                // Each page shows the list and stops the spinner before adding the items.
                // NoObjects does nothing, so an empty result leaves the spinner showing.
                Recyclerview.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(false);
                listAdapter.addItems(NewItems);
            }

            @Override
            public void NoObjects() {

            }

        }, mQuery, FirebaseUtil.getCurrentUserId(), 10);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller fills this view, so its listeners go with it; a new view gets a new one.
        mUsersPaginationController.RemoveListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This relies on listAdapter having been created in onCreateView. The controller's
        // listeners were detached with the view.
        listAdapter.ClearMemory();
        if (mUsersPaginationController != null) {
            mUsersPaginationController.RemoveListeners();
        }
    }
}
