/*
 * Backs a paged list of posts of two kinds, sound and artwork, plus a trailing loading-footer row;
 * the items list and the isLoadingAdded flag come from BaseAdapter. addItems and addItem merge new
 * posts while skipping ones already held, then notify either the inserted range or, after a sort
 * by getTimestamp2, the whole list. getItemViewType picks the layout that onCreateViewHolder
 * inflates, and onBindViewHolder hands each non-footer row to SetupPost, which wires the tap and
 * fills avatar, name, title and thumbnail.
 */
package com.dranovik.app.Adapters;

import android.app.Activity;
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
import com.dranovik.app.ViewHolders.ViewHolder_Collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;

public class Adapter_Collection extends BaseAdapter {

    private final Activity mActivity;
    /**
     * When true, every bound row's album-art thumb shows the play icon.
     */
    private boolean miniVersion;

    /**
     * A null or empty list is replaced by a new empty list, so items is never null after
     * construction.
     */
    public Adapter_Collection(ArrayList<Object> items, Activity activity, Boolean miniVersion) {
        if (items != null && !items.isEmpty()) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
        mActivity = activity;
        this.miniVersion = miniVersion;

    }

    public void Clearall() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The passed list is changed in place: duplicates are removed from it, so afterwards it holds
     * only the posts actually added.
     */
    public void addItems(ArrayList<Object> items, Boolean sort) {

        for (int i = 0; i < items.size(); i++) {

            Object object = items.get(i);
            // Duplicates are found with contains, that is by the post's equals method, while
            // addItem compares ids.
            if (this.items.contains(object)) {
                items.remove(i);
                // the next element moved into slot i
                i--;
            } else {
                this.items.add(object);

            }
        }
        if (sort) {
            Collections.sort(this.items, new Adapter_Collection.CustomComparator());
            // The sort can move rows already shown, so all of them are redrawn.
            notifyDataSetChanged();
        } else {
            // The new posts sit at the end: with 10 rows and 4 incoming of which 1 is a duplicate,
            // the list grows to 13, so the range starts at 13 - 3 = 10 and spans 3 rows.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public void addItem(Object item) {


        if (item.getAuthor() == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            // compare ids
            // this is the same post
            if (items.get(i).getObjectid().equals(item.getObjectid())) {
                return;
            }
        }

        // there is no such post, safe to add
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {

        // The footer takes the last slot only while isLoadingAdded is set; otherwise the last post
        // renders normally.
        if (position == items.size() - 1 && isLoadingAdded) {
            return VIEW_TYPE_FOOTER;
        } else if (position == RecyclerView.NO_POSITION) {
            return VIEW_ARTWORK;
        } else {
            // Any type other than "sound" falls back to the artwork layout.
            if (items.get(position).getType().equals("sound")) {
                return VIEW_SOUND;
            }
            return VIEW_ARTWORK;
        }
    }

    @Override
    public ViewHolder_Collection onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if (viewType == VIEW_SOUND) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_collection_sound, parent, false);
        } else if (viewType == VIEW_ARTWORK) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_collection_artwork, parent, false);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_view, parent, false);
        }

        return new ViewHolder_Collection(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        // The footer is a spinner with no data to bind.
        if (viewType == VIEW_TYPE_FOOTER) {
            return;
        }

        ViewHolder_Collection viewholder = (ViewHolder_Collection) holder;
        SetupPost(viewholder, position);
    }

    private void SetupPost(final ViewHolder_Collection holder, final int position) {


        final Object item = items.get(position);

        // Disabling the container for the 100 ms delay keeps a second tap from opening the content
        // twice.
        holder.ItemContainer.setOnClickListener(view -> {

            holder.ItemContainer.setEnabled(false);

            holder.ItemContainer.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Posts without a title are not opened, but the container is re-enabled either
                    // way.
                    if (items.get(position).getTitle() != null) {
                        BaseActivity.StartViewContent(items.get(position), holder, mActivity);
                    }

                    holder.ItemContainer.setEnabled(true);
                }
            }, 100);

        });

        // Without an author the row gets the default avatar and binding stops here, so neither
        // title nor thumbnail is set.
        if (item.getAuthor() == null) {
            ((ImageView) holder.mView.findViewById(R.id.author_avatar)).setImageResource(R.drawable.ic_comment_avatar);
            return;
        }

        // An empty profile url is skipped, and the avatar view is not changed.
        if (!item.getAuthor().getProfile_url().isEmpty()) {
            Picasso.with(mActivity).load(item.getAuthor().getProfile_url()).placeholder(R.drawable.ic_comment_avatar).resize(200, 200).into(((ImageView) holder.mView.findViewById(R.id.author_avatar)));
        }

        ((TextView) holder.mView.findViewById(R.id.author_displayname)).setText(StringUtils.capitalize(item.getAuthor().getDisplay_name()));

        // The title view exists only in the sound layout, hence the null check.
        if (item.getType().equals(Object.ItemType.sound.toString()) && holder.mView.findViewById(R.id.Sound_Title) != null) {
            ((TextView) holder.mView.findViewById(R.id.Sound_Title)).setText(StringUtils.upperCase(items.get(position).getTitle()));
        }

        Picasso picasso = Picasso.with(mActivity);
        picasso.setIndicatorsEnabled(false);


        // OFFLINE reads only from the cache; on a miss, onError retries with a normal network
        // load.
        picasso.load(item.getThumb_url()).networkPolicy(NetworkPolicy.OFFLINE).into(holder.ImageView, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                Picasso.with(mActivity).load(item.getThumb_url()).into(holder.ImageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {


                    }
                });

            }
        });


        if (miniVersion) {
            holder.thumb_album_art.setImageResource(R.drawable.ic_play2);
        }


    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final int VIEW_ARTWORK = 1;
    public static final int VIEW_SOUND = 2;
    public static final int VIEW_TYPE_FOOTER = 3;


    public class CustomComparator implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            // Ascending, so the oldest timestamp comes first.
            return ((Long) o1.getTimestamp2()).compareTo((Long) o2.getTimestamp2());
        }
    }

}
