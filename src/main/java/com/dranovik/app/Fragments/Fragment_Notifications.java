package com.dranovik.app.Fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Quadevik.LeftWaveInView;
import com.dranovik.app.Adapters.Adapter_Notifications;
import com.dranovik.app.Controllers.Notification_Controller;
import com.dranovik.app.Interfaces.Listener_Notification_Controller;
import com.dranovik.app.Models.Notification;
import com.dranovik.app.R;

/**
 * Lists notifications from Notification_Controller, or shows an animated empty state when the
 * controller reports no data.
 */
public class Fragment_Notifications extends Fragment {
    @BindView(R.id.no_data_text1) TextView no_data_text1;
    @BindView(R.id.no_data_text2) TextView no_data_text2;
    @BindView(R.id.RecyclerViewNotifications) RecyclerView RecyclerViewNotifications;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.no_data_text) RelativeLayout No_data_container;
    @BindView(R.id.empty_state_ic) ImageView empty_state_ic;
    private Adapter_Notifications mAdapter;
    private Notification_Controller notification_controller;


    public Fragment_Notifications() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Runs after onCreateView has bound the views, so the RecyclerView can be set up here.
     * SetupNotification must come last because its callbacks write into mAdapter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notification_controller = new Notification_Controller();
        mAdapter = new Adapter_Notifications(getActivity());
        LinearLayoutManager LinearLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerViewNotifications.setHasFixedSize(true);
        RecyclerViewNotifications.setLayoutManager(LinearLayoutManager);
        RecyclerViewNotifications.setAdapter(mAdapter);
        SetupNotification();
    }

    /**
     * Empty-state animation. It first clears the image and background so a previous drawable never
     * shows under the new one. Nothing is animated once the activity is finishing.
     */
    private void StartAnimation() {
        empty_state_ic.setImageDrawable(null);
        empty_state_ic.setBackgroundDrawable(null);
        if (this.getActivity().isFinishing()) {
            return;
        } else {
            AnimatedVectorDrawableCompat anim = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.notification_animation);
            empty_state_ic.clearAnimation();
            assert anim != null;
            anim.setVisible(false, false);
            empty_state_ic.setImageDrawable(anim);
            anim.start();
            AnimatorSet animSet = new AnimatorSet();
            // Slides no_data_text1 from one view height above its place down to 0 while fading it
            // in. For example, a 48 px tall view starts at -48. Before layout, getHeight() is 0
            // and only the fade is visible.
            ObjectAnimator animY = ObjectAnimator.ofFloat(no_data_text1, "translationY", -no_data_text1.getHeight(), 0);
            ObjectAnimator animAlpha = ObjectAnimator.ofFloat(no_data_text1, "alpha", 0f, 1f);
            animSet.playTogether(animY, animAlpha);
            animSet.setDuration(500);
            // Waits 500 ms and then runs for 500 ms, so the first text settles 1000 ms after the
            // call.
            animSet.setStartDelay(500);
            animSet.start();
            LeftWaveInView.doWaveInAnimForView(new OvershootInterpolator(), 1000, no_data_text2, true);
        }
    }


    /**
     * Keeps the spinner up until the controller first calls back. Both callbacks stop it and
     * disable swipe, so pull-to-refresh stays off afterwards.
     */
    private void SetupNotification() {
        if (!mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(true);
        notification_controller.SetupNotificaiton(new Listener_Notification_Controller() {
            @Override
            public void NoData() {
                StartAnimation();
                No_data_container.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void SingleRow(Notification notification, int position) {
                // Inserts each row at the position the controller supplies. The empty state is
                // hidden again once any row arrives.
                mAdapter.InsertNotification(notification, position);
                mSwipeRefreshLayout.setRefreshing(false);
                No_data_container.setVisibility(View.INVISIBLE);
                mSwipeRefreshLayout.setEnabled(false);
            }
        });

    }

    /**
     * Detaches the controller's listeners so callbacks stop reaching this fragment's views after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        notification_controller.RemoveListeners();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

}
