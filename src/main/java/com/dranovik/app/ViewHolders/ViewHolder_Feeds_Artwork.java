/*
 * Shows one artwork post in a feed: its picture, its author's avatar and name, and a timestamp.
 * The constructor binds the views and routes clicks on the author, avatar, picture mask, like,
 * comments and share views to onClick. setPhoto stores the post object and setPostClickListener
 * stores the listener; onClick hands that object to the listener for viewing, comments and
 * sharing. The author views open the profile with the id and avatar URL kept by setAuthorDetails,
 * so those setters must run before the matching clicks.
 */
package com.dranovik.app.ViewHolders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.dranovik.app.Activity_Profile;
import com.dranovik.app.Interfaces.Listener_Item;
import com.dranovik.app.Models.Author;
import com.dranovik.app.R;

import org.apache.commons.lang3.StringUtils;

public class ViewHolder_Feeds_Artwork extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final View mView;
    @BindView(R.id.imageViewProfilePic)
    ImageView mIconView;
    @BindView(R.id.btnLike)
    public ImageView btnLike;
    @BindView(R.id.btnComments)
    public ImageButton btnComments;
    @BindView(R.id.btnshare)
    public ImageButton btnshare;
    @BindView(R.id.btnLike_counter)
    public TextView btnLikeCounter;
    @BindView(R.id.btnComment_counter)
    public TextView btnCommentCounter;
    @BindView(R.id.textViewUserName)
    TextView mAuthorView;
    @BindView(R.id.textViewTime)
    TextView mTimestampView;
    @BindView(R.id.post_wallpaper_photo)
    public ImageView mPhotoView;
    @BindView(R.id.explore_item_image_mask)
    RelativeLayout imageMask;
    private String mAuthorID;
    private String mAuthorAvatarUrl;
    private Listener_Item mListener;
    /**
     * Set only by setPhoto and passed to the listener in onClick.
     */
    private com.dranovik.app.Models.Object object;

    public ViewHolder_Feeds_Artwork(View itemView) {
        super(itemView);

        mView = itemView;
        ButterKnife.bind(this, itemView);
        mAuthorView.setOnClickListener(this);
        mIconView.setOnClickListener(this);
        imageMask.setOnClickListener(this);
        btnLike.setOnClickListener(this);
        btnComments.setOnClickListener(this);
        btnshare.setOnClickListener(this);

    }

    public void setPhoto(final com.dranovik.app.Models.Object item,
                         final int size, final Context context) {
        object = item;
        // The URL is the cache key and the object id is the request tag, so loads can be paused or
        // cancelled per object; the square resize with centerCrop fills a size by size view. This
        // first load reads only from Picasso's caches.
        Picasso.with(context.getApplicationContext()).load(item.getLarge_thumb_url())
                .stableKey(item.getLarge_thumb_url())
                .resize(size, size).centerCrop()
                .tag(item.getObjectid())
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(mPhotoView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        // Reached when the offline-only load fails, for example for a picture not
                        // yet cached; this retry drops the offline policy so Picasso may fetch it
                        // over the network.
                        Picasso.with(context.getApplicationContext()).load(item.getLarge_thumb_url())
                                .stableKey(item.getLarge_thumb_url())
                                .resize(size, size).centerCrop()
                                .tag(item.getObjectid())
                                .into(mPhotoView);
                    }
                });

    }

    public void setAuthorDetails(Author author) {
        mAuthorID = author.getUid();
        // getProfile_url must not return null, since isEmpty is called on its result next.
        mAuthorAvatarUrl = author.getProfile_url();
        // An empty URL is loaded as null, which cancels the card's earlier load and shows the
        // default avatar.
        if (!mAuthorAvatarUrl.isEmpty()) {
            Picasso.with(mView.getContext()).load(mAuthorAvatarUrl)
                    .placeholder(R.drawable.ic_comment_avatar).resize(200, 200)
                    .into(mIconView);
        } else {
            Picasso.with(mView.getContext()).load((String) null).placeholder(R.drawable.ic_comment_avatar).into(mIconView);
        }
        mAuthorView.setText(StringUtils.capitalize(author.getDisplay_name()));
    }

    private void StartProfileActivity() {
        Context context = mView.getContext();
        Intent intent = new Intent(context, Activity_Profile.class);
        intent.putExtra("authorid", mAuthorID);
        // The name sent is the capitalized text shown on the card, not the raw display name.
        intent.putExtra("displayname", mAuthorView.getText().toString());
        intent.putExtra("authorurl", mAuthorAvatarUrl);
        context.startActivity(intent);
    }

    public void setTimestamp(String timestamp) {
        mTimestampView.setText(timestamp);
    }

    public void setPostClickListener(Listener_Item mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference; mListener must be set before a click on the mask,
        // comments or share button, or the call throws.
        if (v == mIconView) {
            StartProfileActivity();
        } else if (v == mAuthorView) {
            StartProfileActivity();
        } else if (v == imageMask) {
            mListener.ViewContent(object, mPhotoView);
        } else if (v == btnComments) {
            mListener.showComments(object);
        } else if (v == btnshare) {
            mListener.ShareContent(object, btnshare);
        }
    }
}
