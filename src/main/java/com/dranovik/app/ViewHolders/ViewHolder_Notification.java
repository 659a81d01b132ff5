/*
 * Fills a notification row for one of three events: a comment, a like or a follow. Each shows the
 * actor's avatar, name, time and a fixed event text from string resources. Comment and like rows
 * also show a post thumbnail, and comment rows show the comment text. Each setter stores the
 * actor's id and makes the avatar clickable, so tapping it opens Activity_Profile for that id.
 */
package com.dranovik.app.ViewHolders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dranovik.app.Activity_Profile;
import com.dranovik.app.R;
import com.dranovik.app.Views.DranovikTextView;

public class ViewHolder_Notification extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.Comment_Container_Author)
    public ImageView Comment_Author_profile;
    @BindView(R.id.notification_time_stamp2)
    public DranovikTextView comment_title_TimeStamp;
    @BindView(R.id.authr_displayname)
    public TextView authr_displayname;
    private String CreatorId;
    private final View mView;
    @BindView(R.id.notification_text)
    public DranovikTextView notification_text;
    /**
     * Not a ButterKnife field. It is assigned only in the comment and like setters, so it stays
     * null on a holder only ever set up as a follow notification.
     */
    public ImageView post_thumb;


    public ViewHolder_Notification(View itemView) {
        super(itemView);
        mView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public void SetCommentNotification(String CreatorId, String Creatorimageurl, String CreatorName, String notification_time_stamp, String thumbUrl, String commentText) {
        this.authr_displayname.setText(CreatorName + " ");
        Picasso.with(mView.getContext()).load(Creatorimageurl).placeholder(R.drawable.ic_comment_avatar).into(this.Comment_Author_profile);
        this.notification_text.setText(R.string.notification_commented);
        this.comment_title_TimeStamp.setText(notification_time_stamp);

        // Looked up on each call because ButterKnife does not bind it. Comment and like layouts
        // must contain post_thumb.
        post_thumb = mView.findViewById(R.id.post_thumb);

        // A null thumbnail URL shows the default album art. Otherwise Picasso loads it scaled to
        // 200 by 200 pixels.
        if (thumbUrl == null) {
            this.post_thumb.setImageResource(R.drawable.album_art_default);
        } else {
            Picasso.with(mView.getContext()).load(thumbUrl).placeholder(R.drawable.album_art_default).resize(200,200).into(this.post_thumb);
        }

        this.Comment_Author_profile.setOnClickListener(this);
        // The comment body view is also unbound, so only comment layouts need a comment_text id.
        TextView commentTxt = mView.findViewById(R.id.comment_text);
        commentTxt.setText(commentText);
        this.CreatorId = CreatorId;
    }

    public void SetLikeNotification(String CreatorId, String Creatorimageurl, String CreatorName, String notification_time_stamp, String thumbUrl) {

        this.authr_displayname.setText(CreatorName + " ");
        Picasso.with(mView.getContext()).load(Creatorimageurl).placeholder(R.drawable.ic_comment_avatar).into(this.Comment_Author_profile);
        this.notification_text.setText(R.string.notification_liked);
        this.comment_title_TimeStamp.setText(notification_time_stamp);

        this.Comment_Author_profile.setOnClickListener(this);
        this.CreatorId = CreatorId;


        post_thumb = mView.findViewById(R.id.post_thumb);

        if (thumbUrl == null) {
            this.post_thumb.setImageResource(R.drawable.album_art_default);
        } else {
            Picasso.with(mView.getContext()).load(thumbUrl).placeholder(R.drawable.album_art_default).resize(200,200).into(this.post_thumb);
        }
    }

    public void SetFollowNotification(String CreatorId, String Creatorimageurl, String CreatorName, String notification_time_stamp) {

        this.authr_displayname.setText(CreatorName + " ");
        Picasso.with(mView.getContext()).load(Creatorimageurl).placeholder(R.drawable.ic_comment_avatar).into(this.Comment_Author_profile);
        this.notification_text.setText(R.string.notification_follow);
        this.comment_title_TimeStamp.setText(notification_time_stamp);
        this.Comment_Author_profile.setOnClickListener(this);
        this.CreatorId = CreatorId;
    }

    @Override
    public void onClick(View v) {
        // The holder is registered only on the avatar, but the identity check keeps any other view
        // that reaches here from opening a profile.
        if (v == this.Comment_Author_profile) {
            showUserDetail(CreatorId);
        }

    }

    private void showUserDetail(String creatorId) {
        Context context = mView.getContext();
        // Only "authorid" is sent, without the display name or picture URL that follow rows pass.
        Intent gotoProfile = new Intent(context, Activity_Profile.class);
        gotoProfile.putExtra("authorid", creatorId);
        context.startActivity(gotoProfile);
    }


}
