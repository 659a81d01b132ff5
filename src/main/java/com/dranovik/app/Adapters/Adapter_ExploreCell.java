/*
 * Fills a fixed row of five explore cells from a list of posts, each showing a thumbnail and, for
 * sound posts, a title, author name and avatar. addItems and addItem merge posts while skipping
 * ones already held, then redraw the whole row. getItemCount always reports five, and
 * onBindViewHolder calls SetupPost only for positions that have a post, so with fewer posts the
 * extra cells bind nothing. SetupPost wires the tap and picks the thumbnail loader by post type.
 */
package com.dranovik.app.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.dranovik.app.BaseActivity;
import com.dranovik.app.Models.Object;
import com.dranovik.app.R;
import com.dranovik.app.ViewHolders.ViewHolder_ExploreCell;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class Adapter_ExploreCell extends RecyclerView.Adapter<ViewHolder_ExploreCell> {

    /**
     * Recreated as an empty list by addItems if it is null.
     */
    private ArrayList<Object> mPosts;
    /**
     * Number of cells reported by getItemCount, whatever the number of posts held.
     */
    private final int Cell_LIMIT = 5;

    /**
     * The size argument is not read; the adapter starts with an empty list.
     */
    public  Adapter_ExploreCell(int RecyclerView_size) {
        mPosts = new ArrayList<>();
    }

    /**
     * Duplicates by equals are removed from the passed list in place, leaving only the posts that
     * were added.
     */
    public void addItems(ArrayList<Object> items) {

        if(mPosts == null){
            mPosts = new ArrayList<>();
        }

        for (int i = 0; i < items.size(); i++) {

            Object object = items.get(i);
            if (mPosts.contains(object)){
                items.remove(i);
                // the next element moved into slot i
                i--;
            }else {
                mPosts.add(object);
            }
        }

        notifyDataSetChanged();

    }



    /**
     * Compares ids, so a post with an id already held is ignored.
     */
    public void addItem(Object item) {

        for (int i = 0; i < mPosts.size(); i++) {
            // compare ids
            // this is the same post
            if (mPosts.get(i).getObjectid().equals(item.getObjectid())) {
                return;
            }
        }

        // there is no such post, safe to add
        mPosts.add(item);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it bypass the notify calls.
     */
    public ArrayList<Object> getmPosts() {

        return mPosts;
    }


    @Override
    public ViewHolder_ExploreCell onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_sound, parent, false);
        return new ViewHolder_ExploreCell(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder_ExploreCell viewholder, int position) {
        // With 3 posts, positions 3 and 4 of the five cells fail this test and stay unbound.
        if (mPosts.size() > position) {
            SetupPost(viewholder, position);
        }
    }

    private void SetupPost(final ViewHolder_ExploreCell cell, final int position) {

        final Object object = mPosts.get(position);

        cell.ItemContainer.setOnClickListener(view -> {

            // Disabled for the 100 ms delay so a second tap cannot open the content twice.
            cell.ItemContainer.setEnabled(false);

            cell.ItemContainer.postDelayed(new Runnable() {
                @Override
                public void run() {

                    BaseActivity.StartViewContent(cell.mContext, object, cell.ImageView);
                    cell.ItemContainer.setEnabled(true);

                }
            }, 100);

        });




            // The title view exists only in the sound layout; artwork posts skip title, author
            // name and avatar.
            if(object.getType().equals(Object.ItemType.sound.toString()) && cell.mView.findViewById(R.id.Sound_Title)!= null) {

                ((TextView) cell.mView.findViewById(R.id.Sound_Title)).setText(StringUtils.upperCase(mPosts.get(position).getTitle()));
                ((TextView) cell.mView.findViewById(R.id.author_displayname)).setText(StringUtils.capitalize(object.getAuthor().getDisplay_name()));

                Picasso picasso = Picasso.with(cell.mContext);
                picasso.setIndicatorsEnabled(false);
                // An author without an avatar has an empty url, which Picasso refuses.
                if (!object.getAuthor().getProfile_url().isEmpty()) {
                picasso.load(object.getAuthor().getProfile_url()).into(((ImageView) cell.mView.findViewById(R.id.author_avatar)));
                picasso.load(object.getAuthor().getProfile_url()).placeholder(R.drawable.ic_comment_avatar).into(((ImageView) cell.mView.findViewById(R.id.author_avatar)));
                }


        }

        // Both loaders try the cache first and fall back to a network load into the same view.
        if (object.getType().equals(Object.ItemType.sound.toString())) {
            SetSoundThumb(cell, object.getThumb_url());
        } else {
            SetArtworkThumb(cell, object.getThumb_url());

        }
    }

    private void SetSoundThumb(final ViewHolder_ExploreCell cell, final String imgPath) {

        Picasso picasso = Picasso.with(cell.mContext);
        picasso.setIndicatorsEnabled(false);

        picasso.load(imgPath).networkPolicy(NetworkPolicy.OFFLINE).into(cell.ImageView, new Callback() {
            @Override
            public void onSuccess() {

            }


            @Override
            public void onError() {
                // On a cache miss, a fresh load fetches from the network; its result is not acted
                // on.
                Picasso.with(cell.mContext).load(imgPath).into(cell.ImageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });

            }
        });


    }


    private void SetArtworkThumb(final ViewHolder_ExploreCell cell, final String imgPath) {
        Picasso picasso = Picasso.with(cell.mContext);
        picasso.areIndicatorsEnabled();
        picasso.setLoggingEnabled(false);
        picasso.setIndicatorsEnabled(false);
        // OFFLINE reads only from the cache; onError retries with a normal load into the same
        // view.
        picasso.load(imgPath).networkPolicy(NetworkPolicy.OFFLINE).into(cell.ImageView, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                picasso.load(imgPath).into(cell.ImageView);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Always 5, even when fewer or more posts are held.
        return Cell_LIMIT;
    }

}
