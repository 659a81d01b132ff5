/*
 * Fills one row of a sound list and routes its taps. The constructor binds views only for the
 * sound view type. After that, SetSound fills category, title, description and album art, and
 * setAuthorDetails fills the author avatar and upper-cased name. setText and setTimestamp set the
 * title and time. A row tap is passed to the listener given to setPostClickListener, while taps on
 * the author name or avatar go through onClick to StartProfileActivity.
 */
package com.dranovik.app.ViewHolders;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.dranovik.app.Adapters.Adapter_TabSound;
import com.dranovik.app.Interfaces.Listener_Item;
import com.dranovik.app.Models.Author;
import com.dranovik.app.R;
import com.dranovik.app.Utils.Utils;

import org.apache.commons.lang3.StringUtils;

/**
 * View holder showing a sound a user has uploaded.
 */
public class ViewHolder_TabSound extends RecyclerView.ViewHolder implements View.OnClickListener {



    // Lines shown for the title until it is tapped.
    private static final int POST_TEXT_MAX_LINES = 1;
    private View mView;
    /**
     * Author id and avatar url kept from the last non-null author passed to setAuthorDetails.
     */
    private String mAuthorID;
    private String mAuthorAvatarUrl;
    /**
     * Receives row taps; it must be set before a row tap's delayed callback runs, since that
     * callback calls it without a null check.
     */
    private Listener_Item mListener;


    @BindView(R.id.textViewUserName) public  TextView mAuthorView;
    @BindView(R.id.Sound_DESC) public TextView mSound_DESC;
    @BindView(R.id.Sound_Title) public TextView mSoundTitle;
    @BindView(R.id.Sound_Category) public TextView mSoundCategory;
    @BindView(R.id.imageViewProfilePic)public ImageView mIconView;
    @BindView(R.id.textViewTime) public TextView mTimestampView;
    @BindView(R.id.Sound_albumArt) public ImageView mSoundAlbumArt;


    /**
     * Views are bound only for VIEW_TYPE_SOUND. For any other type mView and every bound field stay
     * null, so the setters must not be called.
     */
    public ViewHolder_TabSound(View itemView, int viewType) {
        super(itemView);

        if(viewType==Adapter_TabSound.VIEW_TYPE_SOUND)
        {
            mView = itemView;
            ButterKnife.bind(this,mView);
            mAuthorView.setOnClickListener(this);
            mIconView.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v)
    {


        // Icon taps are caught here and author name taps by the next branch; both reach
        // StartProfileActivity.
        if(v==mIconView)
        {
            StartProfileActivity();
        }

        else if (v == mAuthorView || v==mIconView) {
            StartProfileActivity();
        }
    }





    public void SetSound(final String sound_albumArt_URL, String sound_category, String sound_desc, String sound_title,  final Activity context)
    {


        // Registered anew on each SetSound call, replacing the previous row listener.
        mView.setOnClickListener((view) ->
        {
            // Disable the view briefly before notifying the listener.
            mView.setEnabled(false);
            // A disabled view does not deliver clicks, so a second tap within the 100 ms is
            // dropped; the listener is called with null arguments after the view is enabled again.
            mView.postDelayed(() -> {
                mView.setEnabled(true);
                mListener.ViewContent(null,null);
            }, 100);

        });

        mSoundCategory.setText(Utils.GetStringValue(context,sound_category));
        mSoundTitle.setText(sound_title);
        mSound_DESC.setText( sound_desc);




        Picasso picasso = Picasso.with(context);
        picasso.setIndicatorsEnabled(false);
        picasso.setLoggingEnabled(false);
        // Tries the disk and memory cache only; onError repeats the load with the default policy,
        // which may go to the network.
        picasso.load(sound_albumArt_URL).networkPolicy(NetworkPolicy.OFFLINE).into(mSoundAlbumArt, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                Picasso.with(context)
                        .load(sound_albumArt_URL)
                        .into(mSoundAlbumArt);
            }
        });





    }




    /**
     * A null author changes nothing, so a recycled row keeps the previous author's avatar, name
     * and id.
     */
    public void setAuthorDetails(Author author)
    {
        if(author!=null)
        {
            mAuthorID=author.getUid();
            mAuthorAvatarUrl = author.getProfile_url();
            Picasso.with(mView.getContext())
                    .load(mAuthorAvatarUrl)
                    .placeholder(R.drawable.ic_comment_avatar)
                    .resize(200, 200)
                    .into(mIconView);
            // StringUtils.upperCase returns null for a null display name instead of throwing.
            mAuthorView.setText(StringUtils.upperCase(author.getDisplay_name()));
        }


    }


        /**
         * Writes the same title view as SetSound, so whichever call runs later decides the text;
         * empty or null text hides the view, and only a later non-empty call shows it again.
         */
        public void setText(final String text) {
        if (text != null && !text.isEmpty()) {
            mSoundTitle.setVisibility(View.VISIBLE);
            mSoundTitle.setText(text);
            mSoundTitle.setMaxLines(POST_TEXT_MAX_LINES);
            // Each tap flips between one line and no limit; for example, a three-line title shows
            // one line, then all three, then one again.
            mSoundTitle.setOnClickListener(v -> {
                if (mSoundTitle.getMaxLines() == POST_TEXT_MAX_LINES) {
                    mSoundTitle.setMaxLines(Integer.MAX_VALUE);
                } else {
                    mSoundTitle.setMaxLines(POST_TEXT_MAX_LINES);
                }
            });
        } else {
            mSoundTitle.setVisibility(View.GONE);
        }
    }

    public void setTimestamp(String timestamp) {
        mTimestampView.setText(timestamp);
    }




    private void StartProfileActivity() {


    }

    public void setPostClickListener(Listener_Item listener)
    {
        mListener  = listener;
    }


}
