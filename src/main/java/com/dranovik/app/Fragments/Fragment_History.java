/*
 * Shows the current user's history as a three-column staggered grid. onActivityCreated builds the
 * grid and starts the spinner. LoadHistory then hands a value-ordered query on the user's history
 * node to ObjectsPaginationController, along with the user id and 20. Its callbacks either reveal
 * the grid and add objects, or show an animated empty state.
 */
package com.dranovik.app.Fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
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
import com.dranovik.app.Adapters.Adapter_History;
import com.dranovik.app.Controllers.ObjectsPaginationController;
import com.dranovik.app.Interfaces.Listener_Objects_Controller;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;

import java.util.ArrayList;

public class Fragment_History extends BaseFragment
{
    private final String TAG = Fragment_History.class.getSimpleName();
    @BindView(R.id.FavouriteRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.history_empty_state_Container)
    RelativeLayout history_empty_state_Container;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.history_empty_state)
    ImageView history_empty_state;
    @BindView(R.id.no_data_text1)
    TextView no_data_text1;
    @BindView(R.id.no_data_text2)
    TextView no_data_text2;

    private Adapter_History mCellAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh is disabled, yet refreshing is set so the spinner still shows while
        // history loads; both callbacks below turn it off.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(true);
        mCellAdapter = new Adapter_History(getActivity());
        StaggeredGridLayoutManager mStaggeredLayoutManager =
                new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(mStaggeredLayoutManager);
        // Tells RecyclerView its own size does not depend on the adapter's contents, so item
        // changes need no re-measure of the list itself.
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mCellAdapter);
        LoadHistory();

    }

    private void StartEmptyStateAnimation()
    {
        // Clears the image and background first, so the new animation replaces whatever the view
        // showed before.
        history_empty_state.setImageDrawable(null);
        history_empty_state.setBackgroundDrawable(null);
        // Skips the animation when the fragment has left its activity or the activity is closing.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // Built fresh on each call, then set on the view and started from its beginning.
        AnimatedVectorDrawableCompat avd = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.history_animation);
        //if animated vector has already started on screen
        history_empty_state.clearAnimation();
        avd.setVisible(false, false);
        history_empty_state.setImageDrawable(avd);
        avd.start();

        AnimatorSet s = new AnimatorSet();
        // no_data_text1 slides down from one of its own heights above into place while fading in,
        // over 500 ms after a 1550 ms delay. no_data_text2 then gets a wave-in with an overshoot,
        // with 2050 passed to LeftWaveInView.
        s.playTogether(
                ObjectAnimator.ofFloat(no_data_text1, "translationY", -no_data_text1.getHeight(), 0),
                ObjectAnimator.ofFloat(no_data_text1, "alpha", 0f, 1f));
        s.setDuration(500);
        s.setStartDelay(1550);
        s.start();
        LeftWaveInView.doWaveInAnimForView(new OvershootInterpolator(), 2050, no_data_text2, true);
    }

    private void LoadHistory()
    {
        // The history node is keyed by user id, and the same id is passed to the controller.
        Query query = FirebaseUtil.getHistoryRef().child(FirebaseUtil.getCurrentUserId()).orderByValue();
        new ObjectsPaginationController().LoadObjects(mRecycler, new Listener_Objects_Controller()
        {
            @Override
            public void InsertObject(ArrayList<com.dranovik.app.Models.Object> objects)
            {
                Log.e(TAG, "InsertObject: " + objects.size());
                // Shows the grid and hides the empty state before adding objects, so a batch
                // always replaces the empty screen.
                mRecycler.setVisibility(View.VISIBLE);
                history_empty_state_Container.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                mCellAdapter.addItems(objects);
            }

            @Override
            public void NoObjects()
            {
                Log.e(TAG, "NoObjects: ");
                mSwipeRefreshLayout.setRefreshing(false);
                history_empty_state_Container.setVisibility(View.VISIBLE);
                StartEmptyStateAnimation();

            }

            @Override
            public void Error(String error)
            {

            }
        }, query, FirebaseUtil.getCurrentUserId(), 20);

    }
}
