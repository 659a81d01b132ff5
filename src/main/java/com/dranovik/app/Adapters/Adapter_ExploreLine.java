/*
 * Feeds a RecyclerView with explore rows and draws each one as an artwork line, a sound line or a
 * header, chosen by its content type. It also keeps a cache of the objects loaded for each row,
 * keyed by category. Rows enter through AddRows, which drops duplicates. The artwork and sound
 * holders are given this adapter, so they can read and fill the cache through GetRowsCache and
 * SetRowsCache. Clear empties the rows and the cache together.
 */
package com.dranovik.app.Adapters;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranovik.app.Models.ExploreRow;
import com.dranovik.app.Models.ExploreRowCache;
import com.dranovik.app.R;
import com.dranovik.app.ViewHolders.ViewHolder_ExploreHeader;
import com.dranovik.app.ViewHolders.ViewHolder_Explore_Line_Artwork;
import com.dranovik.app.ViewHolders.ViewHolder_Explore_Line_Sound;

import java.util.ArrayList;

public class Adapter_ExploreLine extends BaseAdapter
{

    private final String TAG = Adapter_ExploreLine.class.getSimpleName();

    private static final int TYPE_ARTWORK = 3001;
    private static final int TYPE_SOUND = 3002;
    private static final int TYPE_HEADER = 3003;

    private final Activity activity;

    /**
     * Rows in display order: adapter position N is index N here.
     */
    private final ArrayList<ExploreRow> RowsList = new ArrayList<>();
    /**
     * Cached objects per row, found by the row's category; entries are only ever appended, and
     * only Clear removes them.
     */
    private final ArrayList<ExploreRowCache> RowsListCache;

    public Adapter_ExploreLine(Activity activity){
        this.activity = activity;
        RowsListCache = new ArrayList<>();
    }


    /**
     * Duplicates are found with ArrayList.contains, that is, by the row's equals(). Each duplicate
     * is also removed from the caller's list, so afterwards the caller holds only the rows that
     * were added. For example, passing [A, B, C] while B is present appends A and C and leaves the
     * caller's list as [A, C].
     */
    public void AddRows(ArrayList<ExploreRow> rowlist){

        for(int i = 0; i < rowlist.size(); i++){
            ExploreRow data = rowlist.get(i);
            if(RowsList.contains(data)){
                // Stepping i back after the removal makes the loop check the element that shifted
                // into index i.
                rowlist.remove(i);
                i--;
            }else{
                RowsList.add(data);
            }
        }

        // The notification goes through a Handler on the calling thread's looper, so it runs after
        // this call returns, not during it. By then the list may have laid the rows out already,
        // so the whole list is redrawn rather than a range reported inserted.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Rows and cache are cleared together so no cached objects outlive their rows; the notify here
     * runs at once, unlike the posted one in AddRows.
     */
    public void Clear(){
        RowsList.clear();
        RowsListCache.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Any content type other than artwork or sound gets the header layout.
        if (RowsList.get(position).getContentType().equals(com.dranovik.app.Models.Object.ItemType.artwork.toString())) {
            return TYPE_ARTWORK;
        } else if (RowsList.get(position).getContentType().equals(com.dranovik.app.Models.Object.ItemType.sound.toString())) {
            return TYPE_SOUND;
        }
        return TYPE_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {
            case TYPE_ARTWORK:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_line_artwork, parent, false);
                return new ViewHolder_Explore_Line_Artwork(view, activity, this);
            case TYPE_SOUND:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_line_sound, parent, false);
                return new ViewHolder_Explore_Line_Sound(view, 1, this);
            case TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_header, parent, false);
                return new ViewHolder_ExploreHeader(view);
            default:
                return new ViewHolder_Explore_Line_Sound(null, 1, this);
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The view type is worked out again from the row, so the cast matches the holder that
        // onCreateViewHolder made for that type.
        if (getItemViewType(position) == TYPE_SOUND) {
            ((ViewHolder_Explore_Line_Sound) holder).onBind(RowsList.get(position), position);

        } else if (getItemViewType(position) == TYPE_ARTWORK) {
            ((ViewHolder_Explore_Line_Artwork) holder).onBind(RowsList.get(position), position);

        }else{
            ((ViewHolder_ExploreHeader)holder).SetupHeaderButtons();
        }
    }


    /**
     * Linear search by category in which the first matching entry wins; null means nothing is
     * cached for that category yet. Only the category is compared, so two rows with the same
     * category share one entry.
     */
    public ArrayList<com.dranovik.app.Models.Object> GetRowsCache(ExploreRow exploreRow){

        for(int i = 0; i < RowsListCache.size(); i++){
            if(RowsListCache.get(i).getExploreRow().getCategory().equals(exploreRow.getCategory())){
                return RowsListCache.get(i).getObjects();
            }
        }
        return null;
    }


    /**
     * Appends without checking for an entry that already has this category; because GetRowsCache
     * returns the first match, a later entry for the same category is never returned. position is
     * used only in the log message.
     */
    public void SetRowsCache(ExploreRow exploreRow, ArrayList<com.dranovik.app.Models.Object> objectslist, int position){

        Log.e(TAG, "SetRowsCache: position " + position + " totalsize " + RowsListCache.size() + " " + exploreRow.getCategory() );

        RowsListCache.add(new ExploreRowCache(exploreRow, objectslist));
    }


    @Override
    public int getItemCount() {
        return RowsList.size();
    }
}
