/*
 * Lists users returned by a search. InsertUser appends one user unless a user with the same id is
 * already listed, and addItems appends a batch while skipping users the list already contains.
 * Clearall empties the list and redraws it. Single and batch inserts notify only the rows that
 * were added.
 */
package com.dranovik.app.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranovik.app.Models.User;
import com.dranovik.app.R;
import com.dranovik.app.ViewHolders.ViewHolder_Search_Users;

import java.util.ArrayList;

public class Adapter_Search_Users extends RecyclerView.Adapter<ViewHolder_Search_Users> {

    private final Activity activity;
    /**
     * The caller's list, used by reference; only addItems replaces a null one.
     */
    private ArrayList<User> UsersList;


    public Adapter_Search_Users(ArrayList<User> usersList,Activity activity) {

        this.UsersList = usersList;
        this.activity = activity;

    }

    public void InsertUser(User user){

        //Make sure no duplicate items are added
        for (int i = 0; i < UsersList.size(); i++) {
            // Repeats are found by user id, and a repeat returns without any change.
            if (UsersList.get(i).getUserid().equals(user.getUserid())) {
                return;
            }
        }

        //add at the end
        UsersList.add(UsersList.size(), user);
        // The appended user is at the last index.
        notifyItemInserted(UsersList.size() - 1);
    }

    public void addItems(ArrayList<User> newUsers){

        if(UsersList == null){
            UsersList = new ArrayList<>();
        }

        for (int i =0; i<newUsers.size(); i++){

            User user = newUsers.get(i);

            // Uses User.equals for matching. Skipped users are removed from the caller's newUsers
            // list, and i-- keeps the element that shifts into slot i from being missed.
            if(UsersList.contains(user)){
                //don't add
                newUsers.remove(i);
                i--;
            }else{
                UsersList.add(user);
            }

        }
        // newUsers now holds only the users that were appended. For example, 5 existing users plus
        // 3 passed with 1 repeat gives 7 users and 2 new ones, so rows 5 and 6 are inserted.
        notifyItemRangeInserted(UsersList.size() - newUsers.size(), newUsers.size());
    }

    public void Clearall(){
        UsersList.clear();
        // The whole list changed, so every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder_Search_Users onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_users, parent, false);

        return new ViewHolder_Search_Users(view,activity);
    }


    @Override
    public void onBindViewHolder(ViewHolder_Search_Users holder, int position) {
        // Configure the ViewHolder
        holder.setDetails(UsersList.get(position));
    }


    @Override
    public int getItemCount() {
        return UsersList.size();
    }


}
