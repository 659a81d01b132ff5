/*
 * Binds one explore row of artwork: a title, a grid of items laid out by GreedoLayoutManager, and
 * a button that opens the full listing. onBind builds a fresh adapter and layout manager, then
 * fills them from the rows cache held by Adapter_ExploreLine or, on a miss, through fetchData.
 * fetchData runs the row's Firebase query once. Recent rows carry full objects, while other rows
 * carry keys that are looked up one by one under the objects "all" node. The collected list is
 * added and cached once the count is complete, and onButtonClick picks the target screen from the
 * row's category value.
 */
package com.dranovik.app.ViewHolders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Activity_Explore_Tabs;
import com.dranovik.app.Activity_Tags_Category_View;
import com.dranovik.app.Adapters.Adapter_ExploreLine;
import com.dranovik.app.Adapters.Adapter_TabArtwork;
import com.dranovik.app.Models.ExploreRow;
import com.dranovik.app.Models.Object;
import com.dranovik.app.R;
import com.dranovik.app.Server.ObjectActions;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.Utils;
import com.dranovik.app.Views.greedolayout.GreedoLayoutManager;
import com.dranovik.app.Views.greedolayout.GreedoSpacingItemDecoration;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ViewHolder_Explore_Line_Artwork extends RecyclerView.ViewHolder {

    /**
     * Tab indexes that onButtonClick passes as KEY_FRAG_INDEX to Activity_Explore_Tabs.
     */
    private static final int KEY_RECENT_INDEX = 1;
    private final Adapter_ExploreLine LinesAdapter;
    private final Activity activity;
    private static final int KEY_FEATURED_INDEX  = 2;
    private static final int KEY_POPULAR_INDEX  = 3;

    private Adapter_TabArtwork photosAdapter;
    private GreedoLayoutManager layoutManager;

    @BindView(R.id.row_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.row_title)
    TextView title;
    @BindView(R.id.row_button)
    TextView MoreButton;


    /**
     * ButterKnife.bind must run before recyclerView is touched. The spacing decoration is added
     * once per holder rather than per bind, so rebinding does not stack decorations.
     */
    public ViewHolder_Explore_Line_Artwork(View rootView, Activity activity,Adapter_ExploreLine rows_adapter) {
        super(rootView);
        ButterKnife.bind(this, rootView);
        this.activity = activity;
        this.LinesAdapter = rows_adapter;
        recyclerView.addItemDecoration(new GreedoSpacingItemDecoration(Utils.dpToPx(3)));
    }

    public void onBind(ExploreRow row, int rowNum) {

        title.setText(StringUtils.upperCase(row.getCategory().getCategoryDisplayName()));


        // A new adapter on an empty list and a new layout manager are created on every bind, so
        // items from the row this holder showed before are not carried over.
        photosAdapter = new Adapter_TabArtwork(activity,new ArrayList<>(),Utils.dpToPx(200));
        layoutManager = new GreedoLayoutManager(photosAdapter);
        layoutManager.setMaxRowHeight(Utils.dpToPx(200));
        layoutManager.setFixedHeight(true);
        layoutManager.setScrollEnabled(false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photosAdapter);



        if (photosAdapter.getItemCount() < 8) {
            // A cache hit for this row fills the grid with no query; a null sends the row to
            // fetchData.
            if(LinesAdapter.GetRowsCache(row ) != null ) {
                ArrayList<Object> cache = LinesAdapter.GetRowsCache(row);
                photosAdapter.addItems(cache);
            }else {
                fetchData(row.getQuery(),row,rowNum);
            }
        }


        //Setup Click Listeners
        MoreButton.setOnClickListener(button -> {
            onButtonClick(row);
        });
    }

    private void fetchData(Query orderedNotesQuery, ExploreRow row, int rownum) {
        // The items go to the adapter and layout of this bind, even when the holder shows another
        // row by then.
        final Adapter_TabArtwork photos = photosAdapter;
        final GreedoLayoutManager photosLayout = layoutManager;
        // keepSynced(true) keeps this query's data synced in Firebase's local cache, so later
        // reads of the same query can be answered from it.
        orderedNotesQuery.keepSynced(true);
        orderedNotesQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                final ArrayList<Object> objects = new ArrayList<>();
                // Results go to the adapter and cache only once objects reaches this count. A row
                // with no children never reaches it, so it is not cached and is queried again on
                // the next bind. A listed key whose object is missing is taken off the count.
                final int[] totalcount = {(int) dataSnapshot.getChildrenCount()};

                Log.d("ViewHolder_Explore", row.getCategory().getCategoryDisplayName() + " totalcount " + totalcount[0]);

                // Each non-recent child starts its own lookup. These lookups finish later in any
                // order and share objects and totalcount.
                for (final DataSnapshot child: dataSnapshot.getChildren()) {

                    //Recent rows already hold the full objects
                    if(row.getContentType().contains("RECENT")) {

                        Object StoryItem = ObjectActions.FetchObject(child);
                        assert StoryItem != null;

                        StoryItem.setObjectid(child.getKey());
                        objects.add(StoryItem);

                        // The sizes match only after the last child, so items are added and cached
                        // once per query.
                        if (objects.size() == totalcount[0]) {
                            photos.addItems(objects);
                            LinesAdapter.SetRowsCache(row, objects, rownum);
                            Log.d("ViewHolder_Explore"," Inserted ");
                        }
                    }else
                        //Fetch From Object Ref
                        FirebaseUtil.GetObjectsRef().child("all").child(child.getKey())
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        // A missing object is taken off the count, so the row
                                        // fills with the rest. A cancelled lookup is not, so the
                                        // row then stays empty and uncached.
                                        if (dataSnapshot.exists()) {
                                            Object StoryItem = ObjectActions.FetchObject(dataSnapshot);
                                            assert StoryItem != null;
                                            StoryItem.setObjectid(child.getKey());
                                            objects.add(StoryItem);
                                        } else {
                                            totalcount[0]--;
                                        }
                                        // Whichever lookup finishes last completes the count. For
                                        // example, with 5 keys and one missing object, the count
                                        // drops to 4 and the row fills when the fourth found
                                        // object is in, in either order.
                                        if (objects.size() == totalcount[0]) {
                                            photos.addItems(objects,photosLayout);
                                            LinesAdapter.SetRowsCache(row, objects, rownum);
                                        }
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                    }
                                });


                }


            }
            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }
        });
    }


    /**
     * Featured, Popular and Recent are tested in that order with contains, so a value containing
     * more than one of them opens the first match. Any other value opens the tag category screen
     * for artwork.
     */
    private void onButtonClick(ExploreRow mRow) {

        if(mRow.getCategory().getCategoryvalue().contains(activity.getString(R.string.Tab_Featured))){

            Intent keyword_new_item = new Intent();
            keyword_new_item.setClass(activity,Activity_Explore_Tabs.class);
            keyword_new_item.putExtra("ContentType","artwork");
            keyword_new_item.putExtra("KEY_FRAG_INDEX",KEY_FEATURED_INDEX);
            activity.startActivity(keyword_new_item);

        }else if(mRow.getCategory().getCategoryvalue().contains(activity.getString(R.string.Tab_Popular))){

            Intent keyword_new_item = new Intent();
            keyword_new_item.setClass(activity,Activity_Explore_Tabs.class);
            keyword_new_item.putExtra("ContentType","artwork");
            keyword_new_item.putExtra("KEY_FRAG_INDEX",KEY_POPULAR_INDEX);
            activity.startActivity(keyword_new_item);

        }else if(mRow.getCategory().getCategoryvalue().contains(activity.getString(R.string.Tab_Recent))){

            Intent keyword_new_item = new Intent();
            keyword_new_item.setClass(activity,Activity_Explore_Tabs.class);
            keyword_new_item.putExtra("ContentType","artwork");
            keyword_new_item.putExtra("KEY_FRAG_INDEX",KEY_RECENT_INDEX);
            activity.startActivity(keyword_new_item);

        }else {

            Intent keyword_new_item = new Intent(activity, Activity_Tags_Category_View.class);
            keyword_new_item.putExtra("KEY_CATEGORY_ITEM", mRow.getCategory().getCategoryvalue());
            keyword_new_item.putExtra("ContentType", Object.ItemType.artwork.toString());
            activity.startActivity(keyword_new_item);

        }

        //Log Analytics
        Bundle params = new Bundle();
        // One event is logged on every click, named after the category value, whichever screen was
        // opened.
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, mRow.getCategory().getCategoryvalue());
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Object.ItemType.artwork.toString());
        FirebaseAnalytics.getInstance(itemView.getContext()).logEvent("explore_" + mRow.getCategory().getCategoryvalue(), params);

    }

}
