/*
 * Shows one author's artwork in a justified grid, with an animated empty state when there is none.
 * newInstance stores the author ID in the arguments. onCreateView binds the views, reads that ID
 * and then builds the grid, so the Firebase query path depends on it. SetupArtworkAdapter builds a
 * query under the author's artwork node and sizes rows against the screen height. It then hands
 * the list, the query, the author ID and a count of 15 to ObjectsPaginationController. Results are
 * added to the adapter, and an empty result starts the empty-state animation, which StartAnimation
 * and StopAnimation can replay or stop.
 */
package com.dranovik.app.Fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.Query;
import com.dranovik.app.Activity_Profile;
import com.dranovik.app.Adapters.Adapter_TabArtwork;
import com.dranovik.app.Controllers.ObjectsPaginationController;
import com.dranovik.app.Interfaces.Listener_Objects_Controller;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Views.greedolayout.GreedoLayoutManager;
import com.dranovik.app.Views.greedolayout.GreedoSpacingItemDecoration;

import java.util.ArrayList;

public class Fragment_Tab_Artwork extends BaseFragment{

    @BindView(R.id.fragment_list_rv)  RecyclerView mRecycler;
    @BindView(R.id.progressBarLoading)     ProgressBar mprogress;
    @BindView(R.id.no_data_picture)     ImageView no_data_picture;
    @BindView(R.id.no_data_text1)       TextView no_data_text1;
    @BindView(R.id.no_posts_empty_state)       RelativeLayout no_posts_empty_state;
    @BindView(R.id.swipeRefreshLayout)  SwipeRefreshLayout mSwipeRefreshLayout;


    private GreedoLayoutManager layoutManager;
    /**
     * Bundle key shared by newInstance and onCreateView.
     */
    private static final String POST_AuthorID_REQUEST = "POST_Author_REQUEST";
    private String mAuthorID;
    /**
     * Created only in StartEmptyStateAnimation; it stays null until NoObjects fires.
     */
    private AnimatedVectorDrawableCompat drawable;

    /**
     * Use this to create the fragment; the no-argument route leaves mAuthorID null when the query
     * is built.
     */
    public static Fragment_Tab_Artwork newInstance(String POST_AuthorID) {
        Fragment_Tab_Artwork myFragment = new Fragment_Tab_Artwork();
        Bundle args = new Bundle();
        args.putString(POST_AuthorID_REQUEST, POST_AuthorID);
        myFragment.setArguments(args);

        return myFragment;
    }



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_profile_posts, container, false);
        ButterKnife.bind(this,view);


        // Must run before SetupArtworkAdapter, which uses mAuthorID as a child key in the query
        // path.
        if(getArguments() != null) {
            mAuthorID =( getArguments().getString(POST_AuthorID_REQUEST));
        }

        SetupArtworkAdapter();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.setCurrentScreen(getActivity(), this.getClass().getSimpleName(), Activity_Profile.class.getSimpleName());

    }




    /**
     * Both methods do nothing until the empty state has been shown, because drawable is still null
     * before then.
     */
    public void StartAnimation(){
        if (drawable!=null){
            drawable.start();
        }
    }
    public void StopAnimation(){
        if (drawable!=null){
            drawable.stop();
        }
    }
    private void StartEmptyStateAnimation(){

        no_posts_empty_state.setVisibility(View.VISIBLE);

        drawable = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.posts_animation);
        no_data_picture.setImageDrawable(drawable);

        AnimatorSet animatorSet = new AnimatorSet();
        // The height is read at this moment. The text slides down by its own height into place; if
        // it has not been laid out yet, the height is 0 and it only fades in.
        ObjectAnimator y = ObjectAnimator.ofFloat(no_data_text1,  "translationY",-no_data_text1.getHeight(), 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(no_data_text1, "alpha", 0, 1);

        animatorSet.playTogether(y,alpha);
        animatorSet.setDuration(500);
        // The text waits 500 ms after the empty state appears, then slides and fades over the next
        // 500 ms.
        animatorSet.setStartDelay(500);
        animatorSet.start();

        if (drawable!=null){
            drawable.start();
        }

    }

    private int dpToPx(int dp) {
        // Uses xdpi, the screen's physical horizontal dots per inch, instead of the logical
        // density; with xdpi 320, dpToPx(3) = round(3 × 2) = 6 px.
        float density = getContext().getResources().getDisplayMetrics().xdpi;

        return Math.round(dp * (density / 160.0f));
    }


    private void SetupArtworkAdapter(){


        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Full display height in pixels, used as the basis for row height.
        int height = metrics.heightPixels;

        // Reads users/<author>/<object path>/artwork, with children sorted by their stored values.
        Query query = FirebaseUtil.getUsersRef()
                .child(mAuthorID)
                .child(FirebaseUtil.getObjectPath())
                .child(com.dranovik.app.Models.Object.ItemType.artwork.toString())
                .orderByValue();

        // Caps each row at a third of the screen; for example 1920 px × 0.33 = 633.6, which
        // truncates to 633.
        int MaxRowHeight = (int) (height * 0.33);

        // Starts with an empty list that InsertObject fills; the adapter and the layout manager
        // both get the same row cap.
        Adapter_TabArtwork adapter = new Adapter_TabArtwork(getActivity(), new ArrayList<>(), MaxRowHeight);
        layoutManager = new GreedoLayoutManager(adapter);
        layoutManager.setFixedHeight(false);
        layoutManager.setMaxRowHeight(MaxRowHeight);

        mRecycler.setLayoutManager(layoutManager);

        // Gap between grid items, converted through dpToPx.
        final int ItemMargin = dpToPx(3);

        GreedoSpacingItemDecoration  Decorator = new GreedoSpacingItemDecoration(ItemMargin);
        mRecycler.addItemDecoration(Decorator);

        mRecycler.setAdapter(adapter);

        mRecycler.setAdapter(adapter);

        mprogress.setVisibility(View.GONE);

        ObjectsPaginationController ObjectController;
        ObjectController = new ObjectsPaginationController();

        ObjectController.LoadObjects(mRecycler, new Listener_Objects_Controller() {
            @Override
            public void InsertObject(final ArrayList<com.dranovik.app.Models.Object> data) {
                // The recycler is made visible once data arrives.
                mRecycler.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.addItems(data);
                // Pull-to-refresh is turned off after the first result, in both InsertObject and
                // NoObjects.
                mSwipeRefreshLayout.setEnabled(false);
            }
            @Override
            public void NoObjects() {

                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(false);

                StartEmptyStateAnimation();

            }
            @Override
            public void Error(String str) {

            }
        }, query, mAuthorID, 15);
    }
}
