/*
 * Hosts a two-tab pager of user-discovery lists, artwork creators first and sound creators second,
 * with a tab strip above it. onCreateView inflates the layout and keeps the root view, which
 * SetupViewPager then uses to find the strip and pager. The screen is reported to analytics with
 * Activity_Main as its screen class.
 */
package com.dranovik.app.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranovik.app.Activity_Main;
import com.dranovik.app.Adapters.Adapter_FeedsPager;
import com.dranovik.app.Models.Object;
import com.dranovik.app.R;

public class Fragment_Users extends BaseFragment {

    private View rootView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With retain off, the fragment is destroyed and recreated along with its activity instead
        // of being kept across configuration changes.
        setRetainInstance(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), this.getClass().getSimpleName(),
                Activity_Main.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_users, container, false);
        ButterKnife.bind(this,rootView);
        SetupViewPager();
        return rootView;
    }

    private void SetupViewPager() {
        NavigationTabStrip mTabStrip = rootView.findViewById(R.id.nts_top);
        ViewPager mViewPager = rootView.findViewById(R.id.HomeScreen_view_pager);
        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than the activity.
        Adapter_FeedsPager adapter = new Adapter_FeedsPager(getChildFragmentManager());

        // Insertion order sets the tab order; both pages get false as their second argument and
        // differ only in item type and title.
        adapter.addFragment(Fragment_Discover_users.newInstance(Object.ItemType.artwork.toString(),false),
                getString(R.string.discover_artists));
        adapter.addFragment(Fragment_Discover_users.newInstance(Object.ItemType.sound.toString(),false),
                getString(R.string.discover_musicians));


        mViewPager.setAdapter(adapter);
        // The strip is connected only after the pager has its adapter, so the pages already exist
        // when it attaches.
        mTabStrip.setViewPager(mViewPager);
    }
}
