/*
 * Builds the Explore screen as a vertical list of rows, each pairing a label and a content type
 * with a Firebase query for that row's items. onActivityCreated first fills RowsList with six
 * fixed rows. Anonymous users then get those rows shuffled, a header row put first and one row per
 * artwork category. Signed-in users go through SetupCategories, which adds rows for their own
 * categories as answers arrive. Once RowsList is final, SetUpAdapter attaches the adapter and
 * scroll listener, and LoadDataByPagination hands rows to the adapter five at a time.
 */
package com.dranovik.app.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Activity_Main;
import com.dranovik.app.Adapters.Adapter_ExploreLine;
import com.dranovik.app.Models.ExploreRow;
import com.dranovik.app.Models.Object.ItemType;
import com.dranovik.app.Models.TagItem;
import com.dranovik.app.R;
import com.dranovik.app.Utils.Constants;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.PaginationScrollListener;
import com.dranovik.app.Utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.lang3.StringUtils;

public class Fragment_Explore extends BaseFragment
{
    private final String TAG = Fragment_Explore.class.getSimpleName();
    private Adapter_ExploreLine adapterLine;
    @BindView(R.id.ExploreRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Rows counted as present before any category answer arrives, six to match the fixed rows.
     * Each category that gets no row lowers it by one, so the completion test in SetupCategories
     * still adds up.
     */
    private int NumberofFixedRows = 6; //TODO Update this when there is change
    /**
     * Kept in a field so onDestroyView can detach the same instance; it stays null for anonymous
     * users, who never reach SetupCategories.
     */
    private ValueEventListener ChildvalueListener;
    /**
     * Number of the last page handed to the adapter: 0 for the first load, then one more per
     * scroll-triggered load.
     */
    private int currentPage;
    /**
     * Page count for the whole RowsList, computed in SetUpAdapter and 0 until then.
     */
    private int TOTAL_PAGES = 0;
    private final int mPageLimit = 5;
    /**
     * Both flags are read back by the scroll listener through its overrides.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;
    /**
     * Every row in display order; the adapter only receives consecutive slices of it, and rows
     * added after SetUpAdapter would not count toward TOTAL_PAGES.
     */
    private ArrayList<ExploreRow> RowsList;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_explore, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        //for analytics
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), getClass().getSimpleName(), Activity_Main.class.getSimpleName());
        //set up
        RowsList = new ArrayList<>();
        // Featured rows take the 10 entries with the highest values under their node; recent rows
        // take the 10 newest objects whose timestamp is at most Utils.TimeStamp.
        RowsList.add(new ExploreRow(new TagItem(getString(R.string.featured_artwork), getString(R.string.featured_artwork)), null, ItemType.artwork.toString(), FirebaseUtil.getFeaturedRef().child(ItemType.artwork.toString()).orderByValue().limitToLast(10)));
        RowsList.add(new ExploreRow(new TagItem(getString(R.string.featured_sound), getString(R.string.featured_sound)), null, ItemType.sound.toString(), FirebaseUtil.getFeaturedRef().child(ItemType.sound.toString()).orderByValue().limitToLast(10)));
        RowsList.add(new ExploreRow(new TagItem(getString(R.string.recent_artwork), getString(R.string.recent_artwork)), null, ItemType.artwork.toString(), FirebaseUtil.GetObjectsRef().child(ItemType.artwork.toString()).orderByChild("timestamp").endAt(Utils.TimeStamp).limitToLast(10)));
        RowsList.add(new ExploreRow(new TagItem(getString(R.string.recent_sound), getString(R.string.recent_sound)), null, ItemType.sound.toString(), FirebaseUtil.GetObjectsRef().child(ItemType.sound.toString()).orderByChild("timestamp").endAt(Utils.TimeStamp).limitToLast(10)));
        // Popular rows use limitToFirst after orderByValue, so they take the 10 like-counter
        // entries with the lowest values in ascending order.
        RowsList.add(new ExploreRow(new TagItem(getString(R.string.popular_artwork), getString(R.string.popular_artwork)), null, ItemType.artwork.toString(), FirebaseUtil.GetLikesCounter().child(ItemType.artwork.toString()).orderByValue().limitToFirst(10)));
        RowsList.add(new ExploreRow(new TagItem(getString(R.string.popular_sound), getString(R.string.popular_sound)), null, ItemType.sound.toString(), FirebaseUtil.GetLikesCounter().child(ItemType.sound.toString()).orderByValue().limitToFirst(10)));
        // Anonymous users skip the category lookup, so the list is complete at once: fixed rows
        // shuffled, header moved to the front, then artwork category rows in array order,
        // unshuffled.
        if (FirebaseUtil.isUserAnonymous())
        {
            Collections.shuffle(RowsList);
            RowsList.add(0, new ExploreRow(new TagItem("HEADER", "HEADER"), null, "header", null));
            //Anonymous users get a row for every artwork category
            for (String s : Constants.ArtworkCategories)
            {
                // Category nodes are keyed in upper case; each row here shows at most 8 of the
                // newest objects, with no minimum count.
                Query eachCategory = FirebaseUtil.getCategories().child(StringUtils.upperCase(s)).orderByChild("timestamp").endAt(Utils.TimeStamp).limitToLast(8);
                RowsList.add(new ExploreRow(new TagItem(s, Utils.GetStringValue(getActivity(), s)), null, ItemType.artwork.toString(), eachCategory));
            }
            SetUpAdapter();
            LoadDataByPagination();
        } else
        {
            //This will just load the Explore data posted in the users categories and it loads for only sound and artwork
            SetupCategories();
        }
    }

    /**
     * Reads the user's categories once. For each one it checks that category's latest 8 objects,
     * and gives it a row only if it holds at least 5. The adapter is built when the last answer
     * arrives, or at once when the user has no categories.
     */
    private void SetupCategories()
    {
        // Assigned before it is attached, so onDestroyView removes exactly this listener.
        ChildvalueListener = new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // With no categories no answer comes below, so the fixed rows are shown here.
                if (dataSnapshot.getChildrenCount() == 0)
                {
                    RowsList.add(0, new ExploreRow(new TagItem("HEADER", "HEADER"), null, "header", null));
                    SetUpAdapter();
                    LoadDataByPagination();
                }
                for (final DataSnapshot category : dataSnapshot.getChildren())
                {
                    // Asks Firebase to keep this category node synced in its local cache; nothing
                    // in this class turns that off.
                    FirebaseUtil.getCategories().child(StringUtils.upperCase(category.getKey())).keepSynced(true);
                    // Probe query only: its result decides whether the category earns a row, and
                    // the row itself carries a new query built the same way.
                    Query Query = FirebaseUtil.getCategories().child(StringUtils.upperCase(category.getKey())).orderByChild("timestamp").endAt(Utils.TimeStamp).limitToLast(8);
                    Query.addListenerForSingleValueEvent(new ValueEventListener()
                    {
                        @Override
                        public void onDataChange(DataSnapshot eachCategoryObjects)
                        {
                            // A category with fewer than 5 of its latest 8 objects gets no row;
                            // for example, 4 objects means it is skipped.
                            if (eachCategoryObjects.getChildrenCount() >= 5)
                            {
                                // The key is lower-cased both for the label and for the membership
                                // test; any category not in ArtworkCategories is treated as sound.
                                String Category = StringUtils.lowerCase(category.getKey());
                                String ContentType;
                                Query eachCategory = FirebaseUtil.getCategories().child(StringUtils.upperCase(Category)).orderByChild("timestamp").endAt(Utils.TimeStamp).limitToLast(8);
                                if (Arrays.asList(Constants.ArtworkCategories).contains(Category))
                                {
                                    ContentType = ItemType.artwork.toString();

                                } else
                                {
                                    ContentType = ItemType.sound.toString();
                                }
                                Log.e(TAG, "onDataChange: ContentType " + ContentType + " Category " + Utils.GetStringValue(getActivity(), Category));
                                RowsList.add(new ExploreRow(new TagItem(Category, Utils.GetStringValue(getActivity(), Category)), null, ContentType, eachCategory));

                            } else
                            {
                                // Lowering the expected count for each skipped category keeps the
                                // test below from passing before every category has answered.
                                NumberofFixedRows = NumberofFixedRows - 1;
                            }
                            // Size grows by one per accepted category and the target drops by one
                            // per skipped one, so they meet exactly when the last answer arrives.
                            // With 3 categories: first accepted gives size 7, target 9; second
                            // skipped gives size 7, target 8; third accepted gives size 8, target
                            // 8, so the header is added and paging starts. Category rows end up in
                            // the order their answers arrived.
                            if (RowsList != null && RowsList.size() == (dataSnapshot.getChildrenCount() + NumberofFixedRows))
                            {
                                //add the header
                                RowsList.add(0, new ExploreRow(new TagItem("HEADER", "HEADER"), null, "header", null));
                                SetUpAdapter();
                                LoadDataByPagination();

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError)
                        {

                        }
                    });

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {

            }
        };
        // Reads the user's author categories once; each child key is used as a category name.
        String uid = FirebaseUtil.getCurrentUserId();
        FirebaseUtil.getUsersRef().child(uid).child("author").child("categories").addListenerForSingleValueEvent(ChildvalueListener);
    }

    /**
     * Runs once RowsList is complete. TOTAL_PAGES is rows divided by 5, rounded up: 13 rows
     * (header, six fixed, six categories) give 3 pages.
     */
    private void SetUpAdapter()
    {
        //set up the adapters
        adapterLine = new Adapter_ExploreLine(getActivity());
        adapterLine.setHasStableIds(false);
        // The layout manager gets the application context from the Facebook SDK rather than the
        // activity.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapterLine);
        mRecyclerView.setNestedScrollingEnabled(true);
        //Determine total number anyway
        TOTAL_PAGES = (int) Math.ceil((double) (RowsList.size()) / mPageLimit);
        //Scroll Listener for pagination
        mRecyclerView.addOnScrollListener(new PaginationScrollListener(mRecyclerView.getLayoutManager())
        {
            // LoadDataByPagination runs synchronously and clears isLoading at its end, so
            // isLoading is true only during this call.
            @Override
            protected void loadMoreItems()
            {
                isLoading = true;
                currentPage++;
                LoadDataByPagination();
            }

            @Override
            public int getTotalPageCount()
            {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage()
            {
                return isLastPage;
            }

            @Override
            public boolean isLoading()
            {
                return isLoading;
            }
        });
    }

    /**
     * Appends the next slice of RowsList, starting at the adapter's current item count and taking
     * at most 5 rows. It relies on the adapter holding exactly the rows handed over so far.
     */
    private void LoadDataByPagination()
    {
        int totalNumberOfObjects = adapterLine.getItemCount();
        int StartOfObjectIndex = totalNumberOfObjects;
        int EndOfObjectIndex = StartOfObjectIndex + mPageLimit;
        if (EndOfObjectIndex > RowsList.size())
        {
            EndOfObjectIndex = RowsList.size();
        }
        ArrayList<ExploreRow> AddList = new ArrayList<>();
        // Stops at EndOfObjectIndex, already clamped to the list size; a start at or past the end
        // passes an empty list.
        for (int i = StartOfObjectIndex; i < RowsList.size(); i++)
        {
            if (i != EndOfObjectIndex)
            {
                AddList.add(RowsList.get(i));
            } else
            {
                break;
            }
        }
        adapterLine.AddRows(AddList);
        isLoading = false;
        // Pages count from 0, so isLastPage turns true on the load where currentPage reaches
        // TOTAL_PAGES. With 13 rows and 3 pages, loads 0, 1 and 2 add 5, 5 and 3 rows, and load 3
        // adds none and sets the flag.
        if (currentPage == TOTAL_PAGES)
        {
            isLastPage = true;
        }
        Log.e(TAG, "LoadDataByPagination: total count " + totalNumberOfObjects + " isLastPage " + isLastPage + " TOTAL_PAGES " + TOTAL_PAGES);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Only signed-in users with an id ever attach ChildvalueListener, so removal is limited to
        // them.
        if (FirebaseUtil.getCurrentUserId() != null && !FirebaseUtil.isUserAnonymous())
            FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("author").child("categories").removeEventListener(ChildvalueListener);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        //clear the list and clear adapter
        if (adapterLine != null)
        {
            // Clears only when the adapter was built; if category answers were still pending,
            // RowsList keeps its rows.
            adapterLine.Clear();
            RowsList.clear();
        }
        Runtime.getRuntime().gc();

    }
}
