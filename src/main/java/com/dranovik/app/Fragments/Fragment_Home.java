/*
 * Hosts the home screen's ViewPager of feed fragments. It is built in onCreateView once the views
 * are bound. Anonymous users get only an Explore page with the tab strip hidden; signed-in users
 * get a Home page holding Fragment_Feeds, followed by Explore.
 */
package com.dranovik.app.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.dranovik.app.Adapters.Adapter_FeedsPager;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;

public class Fragment_Home extends BaseFragment
{
    @BindView(R.id.nts_top)
    NavigationTabStrip mNavigationTabStrip;
    @BindView(R.id.HomeScreen_view_pager)
    ViewPager viewPager;
    @BindView(R.id.navigationtabstrip_container)
    FrameLayout navigationtabstrip_container;


    public static Fragment_Home newInstance()
    {
        return new Fragment_Home();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fragment is not kept across configuration changes, so the pager and its pages are
        // rebuilt each time.
        setRetainInstance(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_newhome, container, false);
        ButterKnife.bind(this, view);
        SetupViewPager();
        return view;
    }


    private void SetupViewPager()
    {
        // Uses the child fragment manager because the pages live inside this fragment.
        Adapter_FeedsPager mFeedsPagerAdapter = new Adapter_FeedsPager(getChildFragmentManager());
        if (FirebaseUtil.isUserAnonymous())
        {
            mNavigationTabStrip.setVisibility(View.GONE);
            navigationtabstrip_container.setVisibility(View.GONE);
        } else
        {
            mFeedsPagerAdapter.addFragment(new Fragment_Feeds(), "Home");
        }
        mFeedsPagerAdapter.addFragment(new Fragment_Explore(), "Explore");
        viewPager.setAdapter(mFeedsPagerAdapter);
        // Wired even when the strip is hidden for anonymous users.
        mNavigationTabStrip.setViewPager(viewPager);
    }
}
