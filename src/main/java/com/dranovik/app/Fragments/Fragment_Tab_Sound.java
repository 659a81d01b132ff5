/*
 * Shows one author's sound items as a list that loads page by page from a Firebase query, with an
 * animated empty state when there are none. The author ID goes from newInstance into the arguments
 * bundle, and onCreateView reads it back after binding the views. SetupSoundAdapter then builds
 * the query under that user's object path and connects the adapter to a pagination controller. The
 * controller's callbacks either append batches to the adapter or trigger the empty state.
 * setupPost fills each row and opens the item when tapped. StartAnimation and StopAnimation act
 * only once the empty state has created the drawable.
 */
package com.dranovik.app.Fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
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
import com.dranovik.app.Adapters.Adapter_TabSound;
import com.dranovik.app.BaseActivity;
import com.dranovik.app.Controllers.ObjectsPaginationController;
import com.dranovik.app.Interfaces.Listener_Item;
import com.dranovik.app.Interfaces.Listener_Objects_Controller;
import com.dranovik.app.Models.Object;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.ViewHolders.ViewHolder_TabSound;

import java.util.ArrayList;

public class Fragment_Tab_Sound extends BaseFragment {

    private Adapter_TabSound mAdapter;

    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.fragment_list_rv) RecyclerView mRecycler;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.progressBarLoading) ProgressBar mprogress;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.no_data_text1) TextView no_data_text1;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.no_data_picture) ImageView no_data_picture;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.no_posts_empty_state) RelativeLayout no_posts_empty_state;

    /**
     * Arguments key for the author ID; newInstance writes it and onCreateView reads it, so both
     * must use this constant.
     */
    private static final String POST_AuthorID_REQUEST = "POST_Author_REQUEST";
    private String mAuthorID;
    /**
     * Stays null until the empty state is first shown, which is why the start and stop methods
     * check it.
     */
    private AnimatedVectorDrawableCompat drawable;


    /**
     * Keeps the author in the arguments bundle, which Android restores when it recreates the
     * fragment.
     */
    public static Fragment_Tab_Sound newInstance(String Author) {
        Fragment_Tab_Sound fragment = new Fragment_Tab_Sound();
        Bundle args = new Bundle();
        args.putString(POST_AuthorID_REQUEST, Author);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_posts, container, false);
        // Binding must come before SetupSoundAdapter, which uses the recycler, progress bar and
        // refresh layout.
        ButterKnife.bind(this, rootView);

        // mAuthorID has to be set here because SetupSoundAdapter builds its query path from it.
        if (getArguments() != null) {
            mAuthorID = getArguments().getString(POST_AuthorID_REQUEST);
        }

        SetupSoundAdapter();

        return rootView;
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reports the screen under this class's simple name, with Activity_Profile's simple name
        // as the screen class.
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), this.getClass().getSimpleName(),
                Activity_Profile.class.getSimpleName());
    }

    public void StartAnimation() {
        if (drawable != null) {
            drawable.start();
        }
    }

    public void StopAnimation() {
        if (drawable != null) {
            drawable.stop();
        }
    }

    private void StartEmptyStateAnimation() {
        no_posts_empty_state.setVisibility(View.VISIBLE);
        // A new drawable is created on every call, replacing the reference the start and stop
        // methods use.
        drawable = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.posts_animation);
        no_data_picture.setImageDrawable(drawable);
        AnimatorSet animatorSet = new AnimatorSet();
        // The text slides down from one view-height above its place to rest while fading from 0 to
        // 1. For a 48px-high view it starts at translationY -48; if the view has no height yet,
        // the start is 0 and it only fades.
        ObjectAnimator no_data_text1_translation = ObjectAnimator.
                ofFloat(no_data_text1,"translationY",-no_data_text1.getHeight(),0);
        ObjectAnimator no_data_text1_alpha = ObjectAnimator.ofFloat(no_data_text1,"alpha",0,1);
        animatorSet.playTogether(no_data_text1_translation,no_data_text1_alpha);
        animatorSet.setDuration(500);
        // After the 2000 ms delay the 500 ms animation runs, so the text is fully shown 2.5
        // seconds after the call.
        animatorSet.setStartDelay(2000);
        animatorSet.start();
    }

    @SuppressWarnings("ConstantConditions")
    private void SetupSoundAdapter(){

        // Queries the author's user node, then the object path, then the "sound" child, ordered by
        // child values.
        Query query = FirebaseUtil.getUsersRef().child(mAuthorID).child(FirebaseUtil.getObjectPath()).
                child(Object.ItemType.sound.toString()).orderByValue();

        ArrayList<Object> ObjectArrayList = new ArrayList<>();


        // Sound list adapter
        mAdapter = new Adapter_TabSound(ObjectArrayList, (viewHolder, model, position, text) ->{
            // Whenever the adapter invokes this callback, pull-to-refresh is disabled and
            // setupPost fills the row; position and text are not used.
            mSwipeRefreshLayout.setEnabled(false);
            setupPost(viewHolder, model, getActivity());
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.setAdapter(mAdapter);
        // The loading spinner is hidden at once; later callbacks only clear the swipe refresh
        // indicator.
        mprogress.setVisibility(View.GONE);


        // Passes the recycler, query, author ID and a page size of 10; results come back through
        // the three callbacks.
        new ObjectsPaginationController().LoadObjects(mRecycler, new Listener_Objects_Controller() {
            @Override
            public void InsertObject(ArrayList<Object> objectArrayList) {
                // Each batch makes the list visible and is appended to the items already in the
                // adapter.
                mRecycler.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.addItems(objectArrayList);
            }

            @Override
            public void NoObjects() {
                // With no objects, the refresh indicator is cleared and the empty-state view and
                // animation are shown.
                mSwipeRefreshLayout.setRefreshing(false);
                StartEmptyStateAnimation();
            }

            @Override
            public void Error(String e) {

            }
        }, query, mAuthorID, 10);
    }



    /**
     * Fills the holder with the item's sound details, title, author and, when present, a relative
     * time.
     */
    private void setupPost(ViewHolder_TabSound holder, Object m, Activity activity) {
        holder.SetSound(m.getThumb_url(), m.getCategory(), m.getDescription(), m.getTitle(), activity);
        holder.setText(m.getTitle());
        // Timestamps are optional and are cast to Long, giving text such as "5 minutes ago"
        // relative to now.
        if (m.getTimestamp() != null) {
            holder.setTimestamp(DateUtils.getRelativeTimeSpanString((Long) m.getTimestamp()).toString());
        }
        holder.setAuthorDetails(m.getAuthor());
        // Of the three callbacks only ViewContent acts, opening the captured item m with the
        // holder's album art view, not the object argument.
        holder.setPostClickListener(new Listener_Item() {
            @Override
            public void showComments(Object object) {
                //Nothing
            }

            @Override
            public void ViewContent(Object object, View view) {
                BaseActivity.StartViewContent(getActivity(),m,holder.mSoundAlbumArt);
            }

            @Override
            public void ShareContent(Object object, View view) {
                //Keep empty
            }
        });
    }
}
