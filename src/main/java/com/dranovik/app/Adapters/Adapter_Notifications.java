/*
 * Shows user notifications in a RecyclerView, with one of three row layouts chosen by the
 * notification's type string. getItemViewType maps the type to a code, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder hands each item to setupPost, which fills the holder.
 * For comment and like rows, setupPost also makes the thumbnail open the related content through
 * StartViewContentActivity. Items enter only through InsertNotification, which drops repeated ids,
 * keeps the list sorted newest first with CustomComparator and then redraws every row.
 */
package com.dranovik.app.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranovik.app.ActivityViewArtwork;
import com.dranovik.app.ActivityViewSound;
import com.dranovik.app.Models.Notification;
import com.dranovik.app.R;
import com.dranovik.app.Utils.Utils;
import com.dranovik.app.ViewHolders.ViewHolder_Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Adapter_Notifications extends RecyclerView.Adapter<ViewHolder_Notification> {

    /**
     * Row layout codes; they only need to differ from each other, because onCreateViewHolder
     * receives them back to pick a layout.
     */
    private static final int VIEW_TYPE_COMMENT = 3;
    private static final int VIEW_TYPE_FOLLOW = 4;
    private static final int VIEW_TYPE_LIKE = 2;

    private final Activity activity;
    /**
     * Held in display order; only InsertNotification adds to it, and nothing removes from it.
     */
    private final ArrayList<Notification> NotificationList = new ArrayList<>();


    ///////////////////////////////////////////////////////////////////////////////////////////////////

    //Notification Adapter constructor
    public Adapter_Notifications(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        Notification notification = NotificationList.get(position);
        // Types are compared as strings against the enum constant names; any type other than
        // comment or follow gets the like layout.
        if (notification.getNotification_type().equals(Notification.NotificationType.comment.toString())) {
            return VIEW_TYPE_COMMENT;
        } else if (notification.getNotification_type().equals(Notification.NotificationType.follow.toString())) {
            return VIEW_TYPE_FOLLOW;
        } else {
            return VIEW_TYPE_LIKE;
        }
    }

    ///////////////////INSERT NOTIFICATION AT THE TOP AND CHECK FOR DUPLICATED////////////////////////////////////
    public void InsertNotification(Notification item, int position) {
        //Make sure no duplicate items are added
        for (int i = 0; i < NotificationList.size(); i++) {
            // Repeats are found by notification id; a repeat returns at once, with no change and
            // no refresh.
            if (NotificationList.get(i).getNotification_id().equals(item.getNotification_id())) {
                return;
            }
        }
        // Adding at index 0 does not fix the final place, because the sort below reorders the
        // whole list. For example, with items at times 3000 and 1000, a new item at 2000 ends up
        // in the middle.
        NotificationList.add(0, item);

        // sort Items from most recent to most old
        Collections.sort(NotificationList, new CustomComparator());
        // The sort can move any row, so a single-item insert notice would not be enough and every
        // row is redrawn.
        notifyDataSetChanged();
    }


    /**
     * Inner class used only by InsertNotification for sorting; a null timestamp is treated as the
     * newest value.
     */
    public class CustomComparator implements Comparator<Notification> {
        @Override
        public int compare(Notification o1, Notification o2) {
            // Compares o2 to o1, so a larger timestamp comes first. For example, 2000 is placed
            // before 1000. One without a timestamp is shown as of now (see setupPost), so first.
            Long t1 = o1.getTimestamp() == null ? Long.MAX_VALUE : (Long) o1.getTimestamp();
            Long t2 = o2.getTimestamp() == null ? Long.MAX_VALUE : (Long) o2.getTimestamp();
            return t2.compareTo(t1);
        }
    }


    @Override
    public ViewHolder_Notification onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == VIEW_TYPE_COMMENT) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // still passed so the layout's root parameters apply.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_item_comment, parent, false);
        } else if (viewType == VIEW_TYPE_FOLLOW) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_item_follow, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_item_like, parent, false);
        }

        return new ViewHolder_Notification(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder_Notification holder, int position) {
        Notification notification = NotificationList.get(position);

        setupPost(holder, notification);
    }

    @Override
    public int getItemCount() {
        return NotificationList.size();
    }


    //SETUP NOTIFICATION FOR USER//
    private void setupPost(ViewHolder_Notification holder, Notification notification) {

        // Defaults to the time-ago text for the current moment, so a notification without a
        // timestamp reads as just now, which matches its top place in the sort.
        String timeAgo = Utils.getTimeAgo(System.currentTimeMillis());

        if (notification.getTimestamp() != null) {
            // The timestamp is cast to a primitive long before it is formatted.
            timeAgo = Utils.getTimeAgo((long) notification.getTimestamp());
        }


        //// COMMENT
        if (notification.getNotification_type().equals(Notification.NotificationType.comment.toString())) {

            holder.SetCommentNotification(
                    notification.getCreator_id(),
                    notification.getauthor_profile_url(),
                    notification.getAuthor_display_name(),
                    timeAgo,
                    notification.getObject_url(),
                    notification.getBody());

            // Only the thumbnail is clickable; follow rows set no listener here.
            holder.post_thumb.setOnClickListener(v -> StartViewContentActivity(notification));
        }
        //// FOLLOW
        else if (notification.getNotification_type().equals(Notification.NotificationType.follow.toString())) {

            holder.SetFollowNotification(
                    notification.getCreator_id(),
                    notification.getauthor_profile_url(),
                    notification.getAuthor_display_name(),
                    timeAgo);

        }
        //// LIKE
        else if (notification.getNotification_type().equals(Notification.NotificationType.like.toString())) {

            holder.SetLikeNotification(
                    notification.getCreator_id(),
                    notification.getauthor_profile_url(),
                    notification.getAuthor_display_name(),
                    timeAgo,
                    notification.getObject_url()

            );

            holder.post_thumb.setOnClickListener(v -> StartViewContentActivity(notification));


        }

    }


    /**
     * Does nothing when the object type is null. A "sound" type opens ActivityViewSound and any
     * other type opens ActivityViewArtwork, and both receive the same five string-keyed extras.
     */
    private void StartViewContentActivity(Notification notification) {

        if (notification.getObject_type() != null) {
            //we create the intent
            Intent intent;
            //we set the class, if it is a sound or an artwork
            if (notification.getObject_type().equals(com.dranovik.app.Models.Object.ItemType.sound.toString())) {
                intent = new Intent(activity, ActivityViewSound.class);
            } else {
                intent = new Intent(activity, ActivityViewArtwork.class);
            }
            intent.putExtra("thumb_url", notification.getObject_url());
            intent.putExtra("author_id", notification.getCreator_id());
            intent.putExtra("post_id", notification.getObject_id());
            intent.putExtra("item_type", notification.getObject_type());
            intent.putExtra("title", notification.getObject_title());
            // Launched from the Activity passed to the constructor, not from the row's view
            // context.
            activity.startActivity(intent);

        }
        //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    }
}
