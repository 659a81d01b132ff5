/*
 * Shows a paged grid or column list of posts of one content type, filtered by a category, a tag or
 * a browse filter taken from the fragment's arguments. newInstance stores the four arguments. Two
 * seconds after the activity is created, LoadData reads them, builds an artwork or sound adapter
 * over a fresh list, picks a database query, and hands it to an ExploreTabsController, which pages
 * 20 items at a time into the adapter through a listener. StartQuerySearch clears the category and
 * tag, routes the search term to one of them, and runs LoadData again with a new adapter.
 */
package com.dranovik.app.Fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.Query;
import com.dranovik.app.Activity_Explore_Tabs;
import com.dranovik.app.Adapters.Adapter_Collection;
import com.dranovik.app.Adapters.Adapter_TabArtwork;
import com.dranovik.app.Controllers.ExploreTabsController;
import com.dranovik.app.Interfaces.Listener_Objects_Controller;
import com.dranovik.app.Models.Object;
import com.dranovik.app.R;
import com.dranovik.app.Utils.Constants;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Views.greedolayout.GreedoLayoutManager;
import com.dranovik.app.Views.greedolayout.GreedoSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * Load all the posts based on browsing options
 */

public class Fragment_Content extends BaseFragment {
    /**
     * Argument keys: newInstance writes them, LoadData reads them and StartQuerySearch removes two
     * of them.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_filter = "filter";
    private static final String KEY_Category = "category";
    private static final String KEY_TAG = "tag";

    /**
     * Backing list for the current adapter; LoadData replaces it with a new empty list on every
     * load.
     */
    private ArrayList<Object> Posts;
    /**
     * Set in LoadData from the arguments. It decides which adapter class mAdapter is cast to:
     * artwork, or otherwise collection.
     */
    private String ContentType;
    private RecyclerView.Adapter mAdapter;
    @BindView(R.id.progressBarLoading)
    ProgressBar mLoadingProgressBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.Search_Empty_state)
    RelativeLayout Emptystate;
    /**
     * Filter state kept between loads. LoadData fills category and tag2 from the arguments only
     * while they are still null, so a value set by a search stays in place.
     */
    String category, tag2, filterName;


    /**
     * Any argument may be null. The filter is compared only when both category and tag are null,
     * and in that case it must not be null.
     */
    public static Fragment_Content newInstance(String type, String filter, String category, String tag) {
        Fragment_Content mInstance = new Fragment_Content();
        Bundle mbundle = new Bundle();
        mbundle.putString(KEY_TYPE, type);
        mbundle.putString(KEY_filter, filter);
        mbundle.putString(KEY_Category, category);
        mbundle.putString(KEY_TAG, tag);
        mInstance.setArguments(mbundle);
        return mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defers the first load by 2000 ms through a Handler on the current thread's looper, so
        // the views bound in onCreateView exist by then.
        new Handler().postDelayed(() -> LoadData(), 2000);
    }


    //used to perform a search
    public void StartQuerySearch(String Tag) {
        // This must only run after LoadData has run once, because ContentType and mAdapter are set
        // there. The search replaces what the fragment was opened on or searched before: a tag
        // found in the category list (compared in lower case) becomes category, and any other tag
        // becomes tag2, the other staying null.
        category = null;
        tag2 = null;
        // Without these removals, LoadData would refill the field that was just nulled with the
        // value the fragment was opened with.
        getArguments().remove(KEY_Category);
        getArguments().remove(KEY_TAG);
        // The old adapter is emptied before LoadData replaces it with a new one over a new list.
        if (ContentType.equals(Object.ItemType.artwork.toString())) {
            ((Adapter_TabArtwork) mAdapter).Clearall();
            if (Arrays.asList(Constants.ArtworkCategories).contains(StringUtils.lowerCase(Tag))) {
                category = Tag;
            } else {
                tag2 = Tag;
            }
        } else {
            ((Adapter_Collection) mAdapter).Clearall();
            if (Arrays.asList(Constants.SoundCategories).contains(StringUtils.lowerCase(Tag))) {
                category = Tag;
            } else {
                tag2 = Tag;
            }

        }
        LoadData();
    }


    @SuppressWarnings("deprecation")
    final void LoadData() {

        // StringUtils leaves null as null. capitalize changes only the first character, while tag
        // and category are upper-cased whole; a term set by a search keeps its own case.
        filterName = StringUtils.capitalize(getArguments().getString(KEY_filter));
        // After a search, the removed key returns null, so the field the search did not set stays
        // null.
        if (tag2 == null) {
            tag2 = StringUtils.upperCase(getArguments().getString(KEY_TAG));
        }
        if (category == null) {
            category = StringUtils.upperCase(getArguments().getString(KEY_Category));
        }

        ContentType = getArguments().getString(KEY_TYPE);

        // Every load starts from an empty list and a new adapter, so items from an earlier load or
        // search are not shown.
        Posts = new ArrayList<>();
        // Compared with the literal "artwork"; any other type gets the collection adapter in a
        // two-column grid.
        if (ContentType.equals("artwork")) {
            SetUpArtWorkAdapter();
        } else {
            SetUpSoundAdapter();
        }

        //choose a category filter AKA class
        Query mQuery;
        // Tells the controller which tab ordering applies. Category, tag and plain-filter queries
        // pass 0.
        int querytype;
        Bundle analyticsb = new Bundle();
        // The branch order sets precedence: a category beats a tag, a tag beats the named filters,
        // and any other filter name becomes an equality match on the objects' category child.
        if (category != null) {
            mQuery = FirebaseUtil.getCategories().child(category).orderByValue();
            // Analytics is skipped while the fragment is detached, because getActivity then
            // returns null.
            if (getActivity() != null) {
                FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "content_" + ContentType + "_category" + tag2, Activity_Explore_Tabs.class.getSimpleName());
            }
            querytype = 0;

        } else if (tag2 != null) {
            mQuery = FirebaseUtil.getTagsRef().child(tag2).child(ContentType).orderByValue();
            if (getActivity() != null) {
                FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "content_" + ContentType + "_tag" + tag2, Activity_Explore_Tabs.class.getSimpleName());
            }

            querytype = 0;
        } else if (tag2 != null) {
            mQuery = FirebaseUtil.getTagsRef().child(tag2).child(ContentType).orderByValue();
            if (getActivity() != null) {
                FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "content_" + ContentType + "_tag" + tag2, Activity_Explore_Tabs.class.getSimpleName());
            }
            querytype = 0;
        } else if (filterName.equals("RECENT")) {
            mQuery = FirebaseUtil.getRecentRef().child(ContentType).orderByValue();
            if (getActivity() != null) {
                FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "content_" + ContentType + "_recent", Activity_Explore_Tabs.class.getSimpleName());
            }
            querytype = ExploreTabsController.TAB_RECENT;
        } else if (filterName.equals("POPULAR")) {
            mQuery = FirebaseUtil.GetLikesCounter().child(ContentType).orderByValue();
            if (getActivity() != null) {
                FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "content_" + ContentType + "_popular", Activity_Explore_Tabs.class.getSimpleName());
            }
            querytype = ExploreTabsController.TAB_POPULAR;
        } else if (filterName.equals("FEATURED")) {
            mQuery = FirebaseUtil.getFeaturedRef().child(ContentType).orderByValue();
            if (getActivity() != null) {
                FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "content_" + ContentType + "_featured", Activity_Explore_Tabs.class.getSimpleName());
            }
            querytype = ExploreTabsController.TAB_FEATURED;
        } else {
            // For example, a filter of "nature" becomes "Nature" and matches objects of this type
            // whose category child is exactly "Nature". No screen name is logged on this path.
            mQuery = FirebaseUtil.GetObjectsRef().child(ContentType).orderByChild("category").equalTo(filterName);
            querytype = 0;
        }

        //pagination controller; the one of an earlier load no longer pages this list
        recyclerView.clearOnScrollListeners();
        // Each load gets a new controller, given the list to page on scroll, the result listener,
        // the query, a page size of 20 and the tab type.
        ExploreTabsController mExploreTabsController = new ExploreTabsController();
        mExploreTabsController.LoadObjects(recyclerView, new Listener_Objects_Controller() {
            @Override
            public void InsertObject(ArrayList<Object> NewItems) {
                // Each page is added to the end of the adapter, and any page hides the spinner and
                // the empty state.
                AdditemstoAdapter(NewItems);
                mLoadingProgressBar.setVisibility(View.INVISIBLE);
                Emptystate.setVisibility(View.INVISIBLE);
                Log.e("WTF10", String.valueOf(NewItems.size()));

            }

            @Override
            public void NoObjects() {
                //show an emptry state
                mLoadingProgressBar.setVisibility(View.INVISIBLE);
                // With no results, the empty state replaces the spinner. Error below only logs and
                // leaves the spinner as it is.
                Emptystate.setVisibility(View.VISIBLE);
                Log.e("WTF10", "fuck TAG" + tag2 + " ContentType " + ContentType);
            }

            @Override
            public void Error(String str) {
                Log.e("WTF10", "fuck" + str);
            }
        }, mQuery, 20, querytype);
    }


    /**
     * Add new items to the list
     *
     * @param NewItems this is an arraylist of new items to be added to the list
     */
    private void AdditemstoAdapter(ArrayList<Object> NewItems) {

        // Uses the same type test as setup to choose the adapter class; a mismatch would make the
        // cast throw ClassCastException.
        if (ContentType.equals(Object.ItemType.artwork.toString())) {
            ((Adapter_TabArtwork) mAdapter).addItems(NewItems);
        } else {
            ((Adapter_Collection) mAdapter).addItems(NewItems);

        }
        mLoadingProgressBar.setVisibility(View.GONE);
    }


    /**
     * Sets up the adapter for artwork content
     */
    private void SetUpArtWorkAdapter() {

        Display d;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Row height cap: 255 dp when detached, otherwise a third of the display height. For
        // example, a 1920-pixel-high display gives (int)(1920 * 0.33) = 633 pixels.
        int lastRowMaxHeight = this.dpToPx(255);

        if (getActivity() != null) {
            d = getActivity().getWindowManager().getDefaultDisplay();
            d.getMetrics(displayMetrics);
            lastRowMaxHeight = (int) (displayMetrics.heightPixels * 0.33);

        }


        mAdapter = new Adapter_TabArtwork(getActivity(), Posts, lastRowMaxHeight);
        // Greedo rows take their sizes from the artwork adapter, with variable row heights up to
        // the cap and the last-row limit also passed to the adapter.
        GreedoLayoutManager layoutManager = new GreedoLayoutManager((Adapter_TabArtwork) mAdapter);
        layoutManager.setFixedHeight(false);
        layoutManager.setScrollEnabled(true);
        layoutManager.setMaxRowHeight(lastRowMaxHeight);
        recyclerView.setLayoutManager(layoutManager);
        int spacing = this.dpToPx(2);
        // Adds a 2dp gap between tiles, once: the list keeps it across loads.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GreedoSpacingItemDecoration(spacing));
        }
        recyclerView.setAdapter(mAdapter);


    }


    /**
     * Uses the system display density, not the fragment's context, and truncates: 255 dp at
     * density 1.5 gives 382 px.
     */
    private static int dpToPx(int dp) {
        return (int) ((dp * Resources.getSystem().getDisplayMetrics().density));
    }

    /**
     * Sets up the adapter for sound content
     */
    private void SetUpSoundAdapter() {
        mAdapter = new Adapter_Collection(Posts, getActivity(), true);
        // Sound items go in two vertical staggered columns, with no spacing decoration.
        RecyclerView.LayoutManager Layoutmanager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(Layoutmanager);
        recyclerView.setAdapter(mAdapter);
    }


}
