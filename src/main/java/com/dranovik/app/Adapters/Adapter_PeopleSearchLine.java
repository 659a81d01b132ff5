package com.dranovik.app.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Models.User;
import com.dranovik.app.R;
import com.dranovik.app.Server.FollowActions;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.ViewHolders.ViewHolder_PeopleSearch;

import java.util.ArrayList;

/**
 * Lists users with a follow button, and keeps every follow listener so ClearMemory can detach them
 * later.
 */
public class Adapter_PeopleSearchLine extends RecyclerView.Adapter<ViewHolder_PeopleSearch> {

    private final Activity activity;
    private  ArrayList<User> UsersList;
    private final String ContentType;

    Boolean compactMode;


    ////// EVENT HANDLER ///////
    private final ArrayList<ValueEventListener> listofEvents; // keep track of follow events
    private final ArrayList<Query> ListofQuery; // keep track of follow queries

    public Adapter_PeopleSearchLine(ArrayList<User> usersList, Activity activity, String contentType,Boolean compactMode) {
        this.UsersList = usersList;
        this.activity = activity;
        this.compactMode = compactMode;

        this.ContentType = contentType;

        listofEvents = new ArrayList<>();
        ListofQuery = new ArrayList<>();

    }

    /**
     * Detaches every recorded listener; afterwards both lists are empty.
     */
    public void ClearMemory() {
        // Remove each ValueEventListener from the query it was placed on
        for (int i = 0; i < listofEvents.size(); i++) {
            ListofQuery.get(i).removeEventListener(listofEvents.get(i));
        }
        listofEvents.clear();
        ListofQuery.clear();
    }

    /**
     * A null list is created on first use. Users already present (by equals) are skipped and also
     * removed from newUsers, so the caller's list ends up holding only the users actually added.
     */
    public void addItems(ArrayList<User> newUsers) {

        if (UsersList == null) {
            UsersList = new ArrayList<>();
        }

        for (int i = 0; i < newUsers.size(); i++) {

            User user = newUsers.get(i);

            if (UsersList.contains(user)) {
                //don't add
                newUsers.remove(i);
                // Stepping back keeps i on the element that slid into the removed slot.
                i--;
            } else {
                UsersList.add(user);
            }

        }
        notifyItemRangeInserted(UsersList.size() - newUsers.size(), newUsers.size());
    }

    @Override
    public ViewHolder_PeopleSearch onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(compactMode){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_people_item_mini, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_people_item, parent, false);
        }
        return new ViewHolder_PeopleSearch(view, activity,ContentType,compactMode);
    }

    @Override
    public void onBindViewHolder(ViewHolder_PeopleSearch holder, int position) {
        // Configure the ViewHolder
        User user = UsersList.get(position);

        // Every bind appends one listener/query pair, so the lists grow with each rebind until
        // ClearMemory runs. A recycled row first detaches the listener of the user it showed,
        // whose index its button keeps, so only this user's state reaches the button.
        Integer last = (Integer) holder.buttonAction.getTag();
        if (last != null && last < listofEvents.size()) {
            ListofQuery.get(last).removeEventListener(listofEvents.get(last));
        }
        holder.setDetails(user);
        // The own row gets no follow listener, which would show again the button setDetails hid.
        if (user.getUserid().equals(FirebaseUtil.getCurrentUserId())) return;

        /////////////////////////////////////////////////////////////////////////
        // FOLLOW ACTION
        ValueEventListener listener = FollowActions.FollowButtonAction(holder.buttonAction, user.getUserid());

        // we keep track of events and the child we placed an event on to clear them out later
        holder.buttonAction.setTag(listofEvents.size());
        listofEvents.add(listener);

        // Records the current user's following/<userid> path as the query this listener is removed
        // from in ClearMemory.
        ListofQuery.add(FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId())
                .child("following").child(user.getUserid()));
    }

    @Override
    public int getItemCount() {
        return UsersList.size();
    }
}
