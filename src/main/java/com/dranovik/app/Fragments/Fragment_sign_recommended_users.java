/*
 * Shows the last sign-up step: two tabs of user discovery lists (artwork and sound) and a submit
 * button that ends sign-up. A live Firebase listener on the current user's "following" node keeps
 * the number of followed users in followingCount. The click handler reads that count. Below three,
 * it shakes the button host and shows a snackbar; otherwise it detaches the listener and calls
 * Signup_Complete. Views are bound in onCreateView and used in onActivityCreated. mCallback is
 * filled in onAttach only when the host is Activity_SignUp.
 */
package com.dranovik.app.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Activity_SignUp;
import com.dranovik.app.Adapters.Adapter_FeedsPager;
import com.dranovik.app.BaseActivity;
import com.dranovik.app.Interfaces.Listener_SignUp_Selector;
import com.dranovik.app.Models.Object.ItemType;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Utils.ViewUtil;

public class Fragment_sign_recommended_users extends BaseFragment {
    /**
     * Stays null unless onAttach finds an Activity_SignUp host, yet the submit handler calls it
     * without a check.
     */
    private Listener_SignUp_Selector mCallback;
    @BindView(R.id.Layout_ButtonSignIn_hoster)
    RelativeLayout mLayout_ButtonSignIn_hoster;
    @BindView(R.id.Button_Submit)
    Button mButton_Submit;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_discover_users, container, false);
        // Fills every @BindView field, including viewPager and mNavigationTabStrip declared
        // further down, which SetupViewPager needs.
        ButterKnife.bind(this, view);
        return view;
    }
    ValueEventListener followingListener;
    /**
     * Starts at 0, so submit is rejected until the first snapshot arrives; after following two
     * users the count is 2 and submit still shakes.
     */
    long followingCount = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFabric(getActivity());
        ViewUtil.SetOnTouchListener(mButton_Submit);
        // The kept instance carries followingCount and followingListener across re-creation of the
        // host.
        setRetainInstance(true);

        SetupViewPager();

        // Final so the click handler below can remove the same listener from the same reference.
        final DatabaseReference followingRef = FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("following");
        followingListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A ValueEventListener fires once with the current data and again on every change,
                // so follows and unfollows update the count while this screen is open.
                followingCount = dataSnapshot.getChildrenCount();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        followingRef.addValueEventListener(followingListener);

        mButton_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-up can only be finished once the user follows at least three people
                if (followingCount < 3) {
                    mLayout_ButtonSignIn_hoster.startAnimation(UtilAnimator.shakeError());
                    ((BaseActivity) getActivity()).ShowSnackBar(getString(R.string.recommended_users_toast), true);
                } else {
                    // Detached before completing so the finished sign-up no longer receives
                    // updates to the following node.
                    followingRef.removeEventListener(followingListener);
                    mCallback.Signup_Complete();
                }
            }
        });
    }

    private void SetupViewPager() {
        Adapter_FeedsPager adapter = new Adapter_FeedsPager(getChildFragmentManager());
        // Each page is a Fragment_Discover_users for one ItemType, and its string becomes the tab
        // title.
        adapter.addFragment(Fragment_Discover_users.newInstance(ItemType.artwork.toString(), true), "ARTISTS");
        adapter.addFragment(Fragment_Discover_users.newInstance(ItemType.sound.toString(), true), "MUSICIANS");
        viewPager.setAdapter(adapter);
        // The strip is attached only after the pager has its adapter and both pages.
        mNavigationTabStrip.setViewPager(viewPager);
    }

    @BindView(R.id.HomeScreen_view_pager)
    ViewPager viewPager;
    @BindView(R.id.nts_top)
    NavigationTabStrip mNavigationTabStrip;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // super.onAttach has already run, so getActivity() here is the same activity as the
        // parameter.
        if (getActivity() instanceof Activity_SignUp) {
            try {
                mCallback = (Listener_SignUp_Selector) activity;
            } catch (ClassCastException e) {
                // Rethrows with the host's name in the message, so the crash shows which activity
                // lacked the interface.
                throw new ClassCastException(activity.toString() + " must implement Listener_Feedback_Selector");
            }
        }
    }
}
