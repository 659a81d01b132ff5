/*
 * Shows history entries of artwork and sound objects in a RecyclerView, each with a relative time
 * label and a thumbnail. addItems merges new objects into historyItems without duplicates and
 * sorts them by timestamp2 ascending. SetupPost then binds each row: the title for sounds, the
 * time text, the touch listener and the image. Thumbnails are first tried from Picasso's cache
 * only, and fetched over the network only if that fails.
 */
package com.dranovik.app.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.dranovik.app.R;
import com.dranovik.app.ViewHolders.ViewHolder_History;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.lang3.text.WordUtils;

public class Adapter_History extends BaseAdapter
{

    private static final int VIEW_ARTWORK = 1;
    private static final int VIEW_SOUND = 2;

    private final Activity activity;

    public Adapter_History(Activity activity) {
        historyItems = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public void addItems(ArrayList<com.dranovik.app.Models.Object> objectslist) {

        // Duplicates, by equals(), are also removed from the caller's list, leaving it with only
        // the objects that were added.
        for (int i = 0; i < objectslist.size(); i++) {
            com.dranovik.app.Models.Object doc = objectslist.get(i);
            if (historyItems.contains(doc)) {
                objectslist.remove(i);
                i--;
            } else {
                historyItems.add(doc);
            }
        }

        Collections.sort(historyItems, new CustomComparator());
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // NO_POSITION (-1) would index the list out of range, so it is mapped to the artwork
        // layout.
        if (position == RecyclerView.NO_POSITION) return VIEW_ARTWORK;

        // Any type other than "sound" uses the artwork layout.
        if (historyItems.get(position).getType().equals("sound")) {
            return VIEW_SOUND;
        } else {
            return VIEW_ARTWORK;
        }
    }


    @Override
    public ViewHolder_History onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        if (viewType == VIEW_SOUND) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_history_sound, parent, false);
        } else if (viewType == VIEW_ARTWORK) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_history_artwork, parent, false);
        }

        return new ViewHolder_History(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, final int position) {
        SetupPost((ViewHolder_History) viewholder, position);
    }

    public class CustomComparator implements Comparator<com.dranovik.app.Models.Object> {
        @Override
        public int compare(com.dranovik.app.Models.Object object1, com.dranovik.app.Models.Object object2) {
            // Sorts ascending by timestamp2: values 100 and 200 order as 100, 200.
            return ((Long) object1.getTimestamp2()).compareTo((Long) object2.getTimestamp2());
        }
    }

    private void SetupPost(final ViewHolder_History holder, int position) {
        final com.dranovik.app.Models.Object post = historyItems.get(position);

        if (post.getType().equals(com.dranovik.app.Models.Object.ItemType.sound.toString())) {
            ((TextView) holder.itemView.findViewById(R.id.Sound_Title)).setText(WordUtils.capitalizeFully(post.getTitle()));
        }

        long Diff = (Long) post.getTimestamp2();
        // timestamp2 is negated before formatting, so a stored value of -T gives the relative
        // label for the time T.
        CharSequence ago = DateUtils.getRelativeTimeSpanString(Diff * -1);
        holder.mTimestamp.setText(ago);

        // The holder is given the post of the current bind, so a recycled holder works on the post
        // it now shows.
        holder.AddTouchListener(post);

        Picasso picasso = Picasso.with(activity);
        // Turns off Picasso's debug colour markers on the loaded images.
        picasso.setIndicatorsEnabled(false);
        // NetworkPolicy.OFFLINE limits this load to Picasso's caches; if it fails, the load in
        // onError allows the network.
        picasso.load(post.getThumb_url()).networkPolicy(NetworkPolicy.OFFLINE).into(holder.mAlbumArtPhoto, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                Picasso.with(activity)
                        .load(post.getThumb_url())
                        .into(holder.mAlbumArtPhoto, new Callback() {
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
}
