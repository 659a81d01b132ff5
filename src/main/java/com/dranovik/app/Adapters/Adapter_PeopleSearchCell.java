/*
 * Shows posts as sound or artwork cells, using either compact or full layouts. getItemViewType
 * splits items by the "sound" type string, and onCreateViewHolder picks one of four layouts by
 * view type and compactMode. onBindViewHolder fills the cell and, only in full mode, makes it open
 * the post through BaseActivity.StartViewContent. addItem inserts at either end and skips object
 * ids already present, while Clear empties the list.
 */
package com.dranovik.app.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranovik.app.BaseActivity;
import com.dranovik.app.Models.Object;
import com.dranovik.app.R;
import com.dranovik.app.ViewHolders.ViewHolder_PeopleSearchCell;

import java.util.ArrayList;

public class Adapter_PeopleSearchCell extends RecyclerView.Adapter<ViewHolder_PeopleSearchCell> {

    //////////////////////////////////////////////////////////////////////////////////////
    private final int VIEW_ARTWORK = 1;
    /**
     * View type codes; getItemViewType returns them and onCreateViewHolder reads them.
     */
    private final int VIEW_SOUND = 2;
    /**
     * A non-empty list passed in is kept by reference, so the caller and the adapter share it. A
     * null or empty one is replaced with a new list.
     */
    private final ArrayList<Object> mPosts;
    private final Activity activity;

    /**
     * Selects the mini layouts and, when true, turns off click handling in onBindViewHolder.
     */
    boolean compactMode;
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    //Adapter constructor
    public Adapter_PeopleSearchCell(ArrayList<Object> list, Activity activity, boolean compactMode) {
        //Make sure list of posts can actually be accessed
        if (list != null && !list.isEmpty()) {
            //populated
            mPosts = list;
        } else {
            //no values to display
            mPosts = new ArrayList<>();
        }
        this.activity = activity;
        this.compactMode = compactMode;
    }

    public void Clear(){
        // No notify call follows, so the RecyclerView is not told that its rows are gone.
        mPosts.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than "sound", including an unknown one, is shown as artwork.
        if (mPosts.get(position).getType().equals("sound")) {
            return VIEW_SOUND;
        } else {
            return VIEW_ARTWORK;
        }
    }

    @Override
    public ViewHolder_PeopleSearchCell onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Both the view type and compactMode decide the layout, giving four combinations; the
        // final else covers full-size artwork.
        if (viewType == VIEW_SOUND && compactMode) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_extra_sound_mini, parent, false);
        } else if (viewType == VIEW_SOUND && !compactMode) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_extra_sound, parent, false);
        } else if (viewType == VIEW_ARTWORK && compactMode) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_extra_artwork_mini, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_extra_artwork, parent, false);
        }
        return new ViewHolder_PeopleSearchCell(view, compactMode);
    }


    /////   ADD ITEMS    ///////////////////////////////////////////////////////////////////
    ///// Define as true if you want to add at the end
    public void addItem(Object object, boolean atTheEnd) {

        //Make sure no duplicate items are added
        for (int i = 0; i < mPosts.size(); i++) {
            // Repeats are found by object id, and a repeat leaves the list unchanged.
            if (mPosts.get(i).getObjectid().equals(object.getObjectid())) {
                return;
            }
        }

        if (atTheEnd) {
            mPosts.add(object);
            // After an append the new item sits at the last index, size minus one.
            notifyItemInserted(mPosts.size() - 1);
        } else {
            mPosts.add(0, object);
            notifyItemInserted(0);
        }
    }


    /////////////  BIND VIEW    //////////////////////////////////////////

    @Override
    public void onBindViewHolder(ViewHolder_PeopleSearchCell holder, int position) {
        // The holder's current adapter position is used rather than the position argument.
        Object object = mPosts.get(holder.getAdapterPosition());

        if (object.getType().equals("sound")) {
            holder.setSound(
                object.getThumb_url(),
                object.getTitle(),
                object.getAuthor().getProfile_url(),
                activity
             );
        } else {
            // Height and width are stored as strings and parsed here; a non-numeric value throws
            // NumberFormatException during binding.
            holder.setPhoto(
                    object.getThumb_url(),
                    Integer.parseInt(object.getHeight()),
                    Integer.parseInt(object.getWidth()));
        }


        if (!compactMode) {
            // The item is looked up when the cell is clicked, so the click follows the row even if
            // inserts at the top have shifted positions since binding.
            holder.itemView.setOnClickListener(v -> BaseActivity.StartViewContent(
                    mPosts.get(holder.getAdapterPosition()),
                    activity));
        }
    }


    @Override
    public int getItemCount() {
        return mPosts.size();
    }
}
