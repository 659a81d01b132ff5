/*
 * Binds one sound post in a feed list. The constructor binds the layout's views through Butter
 * Knife and routes clicks on the avatar, author name, comment and share buttons, and title to this
 * holder. The adapter then fills the row with SetSound, setAuthorDetails, setTimestamp and
 * optionally setText, and hands in a Listener_Item through setPostClickListener. Click handling
 * needs that listener, and the item stored by SetSound, to be set first. The profile launch reads
 * the author fields stored by setAuthorDetails.
 */
package com.dranovik.app.ViewHolders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dranovik.app.Activity_Profile;
import com.dranovik.app.Interfaces.Listener_Item;
import com.dranovik.app.Models.Author;
import com.dranovik.app.R;
import com.dranovik.app.Utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class ViewHolder_Feeds_Sound extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.btnComment_counter)
    public TextView btnCommentCounter;
    @BindView(R.id.btnLike)
    public ImageView btnLike;
    @BindView(R.id.btnComments)
    public ImageButton btnComments;
    @BindView(R.id.btnshare)
    public ImageButton btnshare;
    @BindView(R.id.btnLike_counter)
    public TextView btnLikeCounter;


    @BindView(R.id.Sound_Category)
    public TextView mSoundCategory;
    @BindView(R.id.Sound_Title)
    public TextView mSoundTitle;
    @BindView(R.id.Sound_DESC)
    public TextView mSound_DESC;
    @BindView(R.id.Sound_albumArt)
    public ImageView mSoundAlbumArt;


    @BindView(R.id.imageViewProfilePic)
    public ImageView mIconView;
    @BindView(R.id.textViewUserName)
    public TextView mAuthorView;
    @BindView(R.id.textViewTime)
    public TextView mTimestampView;

    /**
     * Root view of the row; it supplies the context for Picasso and the profile launch, and
     * carries the row-wide click handler set in SetSound.
     */
    private final View mView;
    private String mAuthorID;
    private String mAuthorAvatarUrl;
    /**
     * Feed item handed back to the listener on comment, share and open clicks; it is set by
     * SetSound.
     */
    private com.dranovik.app.Models.Object object;
    private Listener_Item mListener;


    public ViewHolder_Feeds_Sound(View view) {
        super(view);

        mView = view;

        // Must run before the listener registrations below, since it fills the fields they use.
        ButterKnife.bind(this, mView);


        mAuthorView.setOnClickListener(this);
        mIconView.setOnClickListener(this);


        btnLike.setOnClickListener(this);
        btnComments.setOnClickListener(this);
        btnshare.setOnClickListener(this);
        mSoundTitle.setOnClickListener(this);



    }


    @Override
    public void onClick(View v) {
        // The avatar and the author name both open the author's profile.
        if (v==mIconView){
            StartProfileActivity();
        }
        else if (v==mAuthorView){
            StartProfileActivity();
        }
        else if(v==btnComments){
            mListener.showComments(object);
        }
        else if(v==btnshare){
            mListener.ShareContent(object,btnshare);
        }
        else if(v==mSoundTitle){
            // Tapping the title opens the item at once and passes the album art view, while a tap
            // elsewhere on the row goes through the delayed path in SetSound.
            mListener.ViewContent(object,mSoundAlbumArt);
        }
    }












    /**
     * Stores the item, sets the row click handler and fills genre, title, description and album
     * art; a later setText call can replace or hide the title set here.
     */
    public void SetSound(com.dranovik.app.Models.Object object, String url, String genre, String description, String title, Activity mactivity) {
        this.object=object;
        mView.setOnClickListener(v -> {
            //lock the view until the transaction is finished
            mView.setEnabled(false);
            mView.postDelayed(() -> {
                        // Re-enable the view after transition
                        mView.setEnabled(true);
                        mListener.ViewContent(object,mSoundAlbumArt);
            }  , 100L);



        });

        mSoundCategory.setText(Utils.GetStringValue(mactivity,genre));
        mSoundTitle.setText(title);
        mSound_DESC.setText(description);



        // stableKey makes Picasso cache the art under the URL itself.
        Picasso.with(mactivity.getApplicationContext()).load(url).stableKey(url).into(mSoundAlbumArt);



    }









    public void setAuthorDetails(Author author) {
        mAuthorID = author.getUid();
        mAuthorAvatarUrl = author.getProfile_url();
        // An empty URL is loaded as null, which cancels the row's earlier load and shows the
        // default avatar.
        if (!mAuthorAvatarUrl.isEmpty()) {
            Picasso.with(mView.getContext()).load(mAuthorAvatarUrl).placeholder(R.drawable.ic_comment_avatar).resize(200, 200).into(mIconView);
        } else {
            Picasso.with(mView.getContext()).load((String) null).placeholder(R.drawable.ic_comment_avatar).into(mIconView);
        }
        // capitalize upper-cases only the first character, so "night owl" becomes "Night owl"; the
        // profile screen later receives this displayed form.
        mAuthorView.setText(StringUtils.capitalize(author.getDisplay_name()));
    }



    private void StartProfileActivity() {
        Context myContext;
        Intent openProfileIntent;
        myContext = mView.getContext();
        openProfileIntent = new Intent(myContext, Activity_Profile.class);
        openProfileIntent.putExtra("authorid", mAuthorID);
        // The display name is read back from the view, so it carries the capitalization applied in
        // setAuthorDetails.
        openProfileIntent.putExtra("displayname", mAuthorView.getText().toString());
        openProfileIntent.putExtra("authorurl",mAuthorAvatarUrl);
        myContext.startActivity(openProfileIntent);
    }


    /**
     * A null or empty text hides the title view entirely instead of showing a blank line.
     */
    public void setText(String text) {
        if (text != null && !text.isEmpty()) {
            mSoundTitle.setVisibility(View.VISIBLE);
            mSoundTitle.setText(text);
        } else {
            mSoundTitle.setVisibility(View.GONE);
        }
    }




    public void setTimestamp(String timestampString) {
        mTimestampView.setText(timestampString);
    }


    public void setPostClickListener(Listener_Item listener) {
        this.mListener=listener;
    }

}
