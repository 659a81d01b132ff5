/*
 * Fills one horizontal row of the explore screen with sound items and opens a fuller listing when
 * the row's button is pressed. onBind sets the title, gives the inner list a fresh cell adapter,
 * and then either adds the rows cache kept by the line adapter or starts fetchData. fetchData
 * reads the row's query and writes its result back into that cache through SetRowsCache. The
 * button goes to onButtonClick, which picks a tab screen or a category screen from the category
 * value and logs an analytics event. ButterKnife must bind the views in the constructor before
 * onBind runs.
 */
package com.dranovik.app.ViewHolders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dranovik.app.Adapters.Adapter_ExploreCell;
import com.dranovik.app.Adapters.Adapter_ExploreLine;
import com.dranovik.app.Models.ExploreRow;
import com.dranovik.app.R;
import com.dranovik.app.Server.ObjectActions;
import com.dranovik.app.Utils.FirebaseUtil;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ViewHolder_Explore_Line_Sound extends RecyclerView.ViewHolder {
    /**
     * Tab indices handed to Activity_Explore_Tabs as KEY_FRAG_INDEX, so a row whose category
     * matches a tab opens that tab directly.
     */
    private static final int KEY_RECENT_INDEX = 1;
    private static final int KEY_FEATURED_INDEX = 2;
    private static final int KEY_POPULAR_INDEX = 3;
    private final Context mContext;
    private final Adapter_ExploreLine LinesAdapter;
    private final int Position;
    /**
     * Replaced on every bind; fetchData captures whichever adapter is current when it is called.
     */
    private Adapter_ExploreCell adapterCell;
    private final View itemView;
    @BindView(R.id.row_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.row_title)
    TextView title;
    @BindView(R.id.row_button)
    TextView MoreButton;

    public ViewHolder_Explore_Line_Sound(View itemView, int position,
                                         Adapter_ExploreLine rowAdapter) {
        super(itemView);
        // Fills the @BindView fields; onBind reads them, so this must run first.
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;
        this.mContext = itemView.getContext();
        Position = position;
        LinesAdapter = rowAdapter;
    }

    /**
     * Category values are matched by substring against the tab names, checked in order, and the
     * first match wins. The fallback branch sends the row's own content type, so it works before
     * the row's cells have loaded.
     */
    private void onButtonClick(final ExploreRow exploreRow) {
        if (exploreRow.getCategory().getCategoryvalue().contains(mContext.getString(R.string.Tab_Recent))) {
            Intent intent = new Intent();
            intent.setClass(mContext, Activity_Explore_Tabs.class);
            intent.putExtra("ContentType", "sound");
            intent.putExtra("KEY_FRAG_INDEX", KEY_RECENT_INDEX);
            mContext.startActivity(intent);
        } else if (exploreRow.getCategory().getCategoryvalue().contains(mContext.getString(R.string.Tab_Featured))) {
            Intent intent = new Intent();
            intent.setClass(mContext, Activity_Explore_Tabs.class);
            intent.putExtra("ContentType", "sound");
            intent.putExtra("KEY_FRAG_INDEX", KEY_FEATURED_INDEX);
            mContext.startActivity(intent);
        } else if (exploreRow.getCategory().getCategoryvalue().contains(mContext.getString(R.string.Tab_Popular))) {
            Intent intent = new Intent();
            intent.setClass(mContext, Activity_Explore_Tabs.class);
            intent.putExtra("ContentType", "sound");
            intent.putExtra("KEY_FRAG_INDEX", KEY_POPULAR_INDEX);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, Activity_Tags_Category_View.class);
            intent.putExtra("KEY_CATEGORY_ITEM", exploreRow.getCategory().getCategoryvalue());
            intent.putExtra("ContentType", exploreRow.getContentType());
            mContext.startActivity(intent);
        }

        //Logs an app event.
        Bundle params = new Bundle();
        params.putString("item_name", exploreRow.getCategory().getCategoryvalue());
        params.putString("content_type", com.dranovik.app.Models.Object.ItemType.sound.toString());
        // The event name joins the category value to a fixed prefix, so a category value of
        // Ambient logs explore_Ambient, while content_type is always the sound item type.
        FirebaseAnalytics.getInstance(itemView.getContext()).
                logEvent("explore_" + exploreRow.getCategory().getCategoryvalue(), params);
    }

    public void onBind(ExploreRow exploreRow, int position) {
        title.setText(StringUtils.upperCase(exploreRow.getCategory().getCategoryDisplayName()));
        // A new layout manager and cell adapter on each bind keep a recycled holder from showing
        // the cells of the row it showed before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        adapterCell = new Adapter_ExploreCell(position);

        recyclerView.setAdapter(adapterCell);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // A non-null cache means this row was already fetched, so its objects are reused without a
        // database read.
        if (LinesAdapter.GetRowsCache(exploreRow) != null) {
            ArrayList<com.dranovik.app.Models.Object> cache = LinesAdapter.GetRowsCache(exploreRow);
            adapterCell.addItems(cache);
        } else {
            fetchData(exploreRow.getQuery(), exploreRow, position);
            Log.e(exploreRow.getCategory().getCategoryvalue(), "onBind: fetch");
        }

        // Set again on each bind so the lambda captures the row shown now, not one from an earlier
        // bind.
        MoreButton.setOnClickListener(v -> onButtonClick(exploreRow));
    }

    /**
     * keepSynced keeps this query's data cached locally. A row is filled only when exactly count
     * objects have been collected, with count capped at 5. With zero children nothing is added. A
     * listed key whose object does not exist is taken off the count, so the row fills with the rest.
     * The row is filled once per fetch, also when a missing key answers after it was filled.
     * The cells go to the adapter of this bind, even when the holder shows another row by then.
     */
    private void fetchData(Query query, final ExploreRow exploreRow, final int rowPosition) {
        final Adapter_ExploreCell cells = adapterCell;
        query.keepSynced(true);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getChildrenCount returns a long; the cast and cap give the row size, so 8
                // children give count 5 and 3 children give 3.
                int count = (int) dataSnapshot.getChildrenCount();
                if (count > 5) {
                    count = 5;
                }
                final ArrayList<com.dranovik.app.Models.Object> objects = new ArrayList<>();
                // One-element arrays let the inner listeners, which may only read effectively
                // final locals, change the remaining count and the filled flag.
                final int[] listed = {(int) dataSnapshot.getChildrenCount()};
                final boolean[] filled = {false};
                for (DataSnapshot objectDataSnapshot : dataSnapshot.getChildren()) {

                    // For RECENT categories each child is itself an object and is parsed directly;
                    // for the others the child's key is looked up under the all node of the
                    // objects reference, one read per child.
                    if (exploreRow.getCategory().getCategoryvalue().contains("RECENT")) {
                        objects.add(ObjectActions.FetchObject(objectDataSnapshot));
                        // objects grows by one per child, so its size equals count exactly once
                        // and the row is filled once; with 8 children it fills at the fifth, and
                        // the sixth to eighth are still appended to the same list afterwards.
                        if (objects.size() == count) {
                            cells.addItems(objects);
                            LinesAdapter.SetRowsCache(exploreRow, objects, rowPosition);
                        }
                    } else {
                        final int finalCount = count;
                        // A lookup is issued for every child, not only the first five, so with 8
                        // children the row fills when the fifth existing object has arrived.
                        FirebaseUtil.GetObjectsRef().child("all").child(objectDataSnapshot.getKey()).
                                addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        if (dataSnapshot.exists()) {
                                            com.dranovik.app.Models.Object object =
                                                    ObjectActions.FetchObject(dataSnapshot);
                                            assert object != null;
                                            // The object's id is set from the listing key it was
                                            // found under.
                                            object.setObjectid(objectDataSnapshot.getKey());
                                            objects.add(object);
                                        } else {
                                            listed[0]--;
                                        }
                                        // Example: 3 children with one missing key; listed drops
                                        // to 2, and the row fills when the second found object
                                        // arrives.
                                        if (!filled[0] && objects.size() == Math.min(listed[0], finalCount)) {
                                            filled[0] = true;
                                            cells.addItems(objects);
                                            LinesAdapter.SetRowsCache(exploreRow, objects, rowPosition);
                                        }
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });
                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
