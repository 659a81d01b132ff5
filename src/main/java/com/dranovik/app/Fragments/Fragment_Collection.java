/*
 * Displays a three-column grid of the objects liked by one author, paged from that author's
 * "likes" node under the people reference and ordered by value. The author ID comes from the
 * arguments or, when they hold none, from the current user. onCreateView inflates and binds the
 * views, and onActivityCreated then builds the adapter and grid and starts loading, so binding
 * must come first. ObjectsPaginationController either delivers batches of objects, which are
 * appended to the adapter, or reports that there are none, which reveals an empty state with an
 * animated vector and text animations. The drawable created for that animation can then be started
 * or stopped from outside.
 */
package com.dranovik.app.Fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.google.firebase.database.Query;
import com.dranovik.app.Activity_Main;
import com.dranovik.app.Adapters.Adapter_Collection;
import com.dranovik.app.Controllers.ObjectsPaginationController;
import com.dranovik.app.Interfaces.Listener_Objects_Controller;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;

import java.util.ArrayList;

public class Fragment_Collection extends Fragment {

    private static final String AuthorID_PARAM = "AuthorID_PARAM";
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_collection_img)
    ImageView empty_collection_img;
    @BindView(R.id.no_data_text1)
    TextView no_data_text1;
    @BindView(R.id.no_data_text2)
    TextView no_data_text2;
    @BindView(R.id.FavouriteRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.no_data_text)
    RelativeLayout no_data_text;

    private View Rootview;
    private String mAuthorID;

    private AnimatedVectorDrawableCompat drawable;


    /**
     * A null ID stored here falls back to the current user in onActivityCreated.
     */
    public static Fragment_Collection newInstance(String AuthorID) {
        Fragment_Collection fragment = new Fragment_Collection();
        Bundle bundle = new Bundle();
        bundle.putString(AuthorID_PARAM, AuthorID);
        fragment.setArguments(bundle);
        return fragment;
    }


    public Fragment_Collection() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Rootview = inflater.inflate(R.layout.fragment_collection, container, false);
        ButterKnife.bind(this, Rootview);
        return Rootview;
    }

    private Adapter_Collection mCellAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The top spacer of the empty state is shown only when this fragment is hosted by
        // Activity_Main.
        if (getActivity() instanceof Activity_Main) {
            Rootview.findViewById(R.id.empty_state_ic_top_space).setVisibility(View.VISIBLE);
        }

        if (getArguments() != null) {
            mAuthorID = getArguments().getString(AuthorID_PARAM);
        }

        // The fallback also covers a fragment created without arguments, for example through the
        // empty constructor.
        if (mAuthorID == null) {
            mAuthorID = FirebaseUtil.getCurrentUserId();
        }

        // The adapter starts with an empty list; items arrive later through addItems in the loader
        // callback.
        ArrayList<com.dranovik.app.Models.Object> mObjects = new ArrayList<com.dranovik.app.Models.Object>();
        mCellAdapter = new Adapter_Collection(mObjects, getActivity(), false);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mCellAdapter);
        // The swipe gesture is turned off, so the spinner serves only as a loading indicator until
        // the first loader callback stops it.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(true);

        // View type 3 spans the whole row, all others take one column
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mCellAdapter.getItemViewType(position)) {
                    case 1:
                        return 1;
                    case 2:
                        return 1;
                    case 3:
                        return 3;
                    default:
                        return 1;
                }
            }
        });
        LoadAuthorPosts();
    }

    /**
     * Start and stop act only after StartEmptyStateAnimation has created the drawable; before
     * that, both do nothing.
     */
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
        // A new drawable is created and set on each empty result, and create can return null,
        // which is why start is guarded.
        drawable = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.collection_animation);
        empty_collection_img.setImageDrawable(drawable);
        if (drawable != null) {
            drawable.start();
        }


        AnimatorSet set = new AnimatorSet();
        // The first text slides from one view height above its place down to rest while fading
        // from 0 to 1 over 500 ms. For example, a 48 px tall view starts at translationY -48.
        set.playTogether(ObjectAnimator.ofFloat(no_data_text1, "translationY", -no_data_text1.getHeight(), 0),
                ObjectAnimator.ofFloat(no_data_text1, "alpha", 0, 1));
        set.setDuration(500);
        set.start();

        // The second text, and its 1000 ms wave-in with overshoot, appear only inside
        // Activity_Main.
        if (getActivity() instanceof Activity_Main) {
            no_data_text2.setVisibility(View.VISIBLE);
            LeftWaveInView.doWaveInAnimForView(new OvershootInterpolator(), 1000, no_data_text2, true);
        }

    }

    private void LoadAuthorPosts() {


            // The query covers the author's likes ordered by their values. The controller also
            // receives the recycler, the author ID and a count of 20.
            Query mRef = FirebaseUtil.getPeopleRef().child(mAuthorID).child("likes").orderByValue();
            new ObjectsPaginationController().LoadObjects(mRecycler, new Listener_Objects_Controller() {
                @Override
                public void InsertObject(ArrayList<com.dranovik.app.Models.Object> add_Item) {
                    // Each delivered batch reveals the list, hides the empty-state block and stops
                    // the spinner before the items are appended.
                    mRecycler.setVisibility(View.VISIBLE);
                    no_data_text.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    mCellAdapter.addItems(add_Item,false);
                }

                @Override
                public void NoObjects() {
                    mSwipeRefreshLayout.setRefreshing(false);
                    no_data_text.setVisibility(View.VISIBLE);
                    StartEmptyStateAnimation();
                }

                @Override
                public void Error(String res) {

                }
            }, mRef, mAuthorID, 20);

    }

}
