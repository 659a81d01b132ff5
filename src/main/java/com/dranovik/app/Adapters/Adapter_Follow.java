/*
 * Lists users in a RecyclerView, adding pages of users through addItems and binding each row with
 * ViewHolder_Follow. The Following flag and the activity given to the constructor are passed to
 * every holder. GetObjectIDForLastItem returns the user id of the last user in the list.
 */
package com.dranovik.app.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranovik.app.Models.User;
import com.dranovik.app.R;
import com.dranovik.app.ViewHolders.ViewHolder_Follow;

import java.util.ArrayList;

public class Adapter_Follow extends RecyclerView.Adapter<ViewHolder_Follow> {


    private ArrayList<User> userslist = new ArrayList<>();
    private final Boolean Following;
    private final Activity activity;


    public Adapter_Follow(Boolean Following, Activity activity) {
        this.Following = Following;
        this.activity = activity;
    }

    /**
     * Users already present by equals() are skipped and removed from the caller's list, leaving
     * only the newly added users in it, whose range at the end of the list is signalled.
     */
    public void addItems(ArrayList<User> userslist) {

        if (this.userslist == null) {
            this.userslist = new ArrayList<>();
        }


        for (int i = 0; i < userslist.size(); i++) {
            User data = userslist.get(i);
            if (this.userslist.contains(data)) {
                // i is stepped back so the element that shifted into index i is checked next.
                userslist.remove(i);
                i--;
            } else {
                this.userslist.add(data);
            }
        }

        // The caller's list now holds only the added users, so the range covers that many at the
        // end. With 5 users shown and 4 passed, one a duplicate, the list grows to 8 and the range
        // starts at 8 - 3 = 5 with 3 items.
        notifyItemRangeInserted(this.userslist.size() - userslist.size(), userslist.size());
    }


    @Override
    public ViewHolder_Follow onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_users, parent, false);
        return new ViewHolder_Follow(v, Following, activity);
    }

    @Override
    public void onBindViewHolder(final ViewHolder_Follow holder, int position) {

        holder.setDetails(userslist.get(position));

    }


    public String GetObjectIDForLastItem() {

        // Returns null when no users are loaded.
        if (userslist.size() != 0) {
            return userslist.get(userslist.size() - 1).getUserid();
        } else {
            return null;
        }
    }


    @Override
    public int getItemCount() {
        return userslist.size();
    }
}
