/*
 * Backs a news feed RecyclerView with a list of posts kept newest first, rendering each as a sound
 * post, an artwork post, an upload in progress or a loading spinner. Sound and artwork rows are
 * bound by the OnSetupViewListener the caller supplies, while upload rows are bound here. The
 * objectid identifies each post: it is used to skip duplicate additions and to produce the stable
 * ids. Upload entries are loaded from DBHelper, then found later by thumbnail or sound URL to
 * change their status or remove them. ClearMemory empties the list and drops the listener.
 */
package com.dranovik.app.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.dranovik.app.Database.DBHelper;
import com.dranovik.app.R;
import com.dranovik.app.ViewHolders.ViewHolder_Feeds_Artwork;
import com.dranovik.app.ViewHolders.ViewHolder_Feeds_Sound;
import com.dranovik.app.ViewHolders.ViewHolder_Feeds_Upload;
import com.dranovik.app.ViewHolders.ViewHolder_Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Adapter_Feeds extends BaseAdapter
{


    private final String TAG = Adapter_Feeds.class.getSimpleName();

    private final static int VIEW_TYPE_ARTWORK = 1;
    private final static int VIEW_TYPE_SOUND = 2;
    private final static int VIEW_TYPE_FOOTER = 3;
    private static final int VIEW_TYPE_UPLOAD = 4;


    private final Context mContext;
    /**
     * Shared with the caller when a non-empty list is passed in; otherwise it is a new list that
     * only the adapter holds.
     */
    private final ArrayList<com.dranovik.app.Models.Object> mPosts;
    /**
     * Only a flag: no spinner item is added to mPosts, so while it is set getItemViewType renders
     * the last real post as the footer.
     */
    private boolean isLoadingAdded = false;
    private final DBHelper dbHelper;
    private OnSetupViewListener mOnSetupViewListener;




    /**
     * Implemented by the caller to fill sound and artwork holders; it receives the post, the
     * holder's adapter position and the objectid.
     */
    public interface OnSetupViewListener {
        void onSetupSoundView(RecyclerView.ViewHolder holder, com.dranovik.app.Models.Object object, int position, String ObjectID);

        void onSetupArtworkView(RecyclerView.ViewHolder holder, com.dranovik.app.Models.Object object, int position, String ObjectID);
    }

    public Adapter_Feeds(ArrayList<com.dranovik.app.Models.Object> p_posts
            , OnSetupViewListener onSetupViewListener, Context p_context) {


        // An empty list is replaced as well, so in that case later additions never appear in the
        // caller's list.
        if (p_posts == null || p_posts.isEmpty()) {
            p_posts = new ArrayList<>();
        }

        mPosts = p_posts;
        mContext = p_context;
        mOnSetupViewListener = onSetupViewListener;
        dbHelper = DBHelper.getInstance(mContext);

        // Stable ids come from getItemId, which hashes the objectid.
        setHasStableIds(true);

    }


    /**
     * An item whose objectid is already listed is ignored. Otherwise the list is re-sorted newest
     * first and redrawn.
     */
    @Override
    public void addItem(com.dranovik.app.Models.Object object) {
        for (int i = 0; i < mPosts.size(); i++) {
            if (mPosts.get(i).getObjectid().equals(object.getObjectid())) {
                return;
            }
        }
        mPosts.add(object);
        Collections.sort(mPosts, new CustomComparator());
        notifyDataSetChanged();
    }


    /**
     * Only the first post with a matching thumbnail URL is updated; getThumb_url() must be
     * non-null for every post checked before that match.
     */
    public void ChangeArtworkLoadStatus(String Thumburl, boolean isloading) {
        for (int i = 0; i < mPosts.size(); i++) {
            if (mPosts.get(i).getThumb_url().equals(Thumburl)) {
                mPosts.get(i).setIsuploading(isloading);
                notifyDataSetChanged();
                return;
            }
        }
    }


    public void ChangeSoundLoadStatus(String Soundurl, boolean isloading) {
        for (int i = 0; i < mPosts.size(); i++) {
            // Artwork items have no sound URL, so the given URL is the one compared.
            if (Soundurl.equals(mPosts.get(i).getSound_url())) {
                mPosts.get(i).setIsuploading(isloading);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Each stored object is flagged as uploading before it is added, so its row shows the upload
     * state; posts already listed by objectid are skipped.
     */
    public void AddUploadItems(String ArtistNickname) {
        ArrayList<com.dranovik.app.Models.Object> objectslist = dbHelper.getObjectsFromDB(ArtistNickname);
        for (int i = 0; i < objectslist.size(); i++) {
            com.dranovik.app.Models.Object doc = objectslist.get(i);
            doc.setIsuploading(true);
            AddUploadItem(doc);
        }
    }

    /**
     * Same as AddUploadItems, except that the uploading flag stays as it was loaded from the
     * database.
     */
    public void AddUploadItemsAndBroadCast(String ArtistNickname) {
        ArrayList<com.dranovik.app.Models.Object> objectslist = dbHelper.getObjectsFromDB(ArtistNickname);
        for (int i = 0; i < objectslist.size(); i++) {
            com.dranovik.app.Models.Object doc = objectslist.get(i);
            AddUploadItem(doc);
        }
    }

    /**
     * Same skip, sort and notify sequence as addItem. Sorting after every insert keeps the
     * timestamps in descending order; with n objects loaded, the list is sorted n times.
     */
    private void AddUploadItem(com.dranovik.app.Models.Object object) {
        for (int i = 0; i < mPosts.size(); i++) {
            if (mPosts.get(i).getObjectid().equals(object.getObjectid())) {
                return;
            }
        }
        mPosts.add(object);
        Collections.sort(mPosts, new CustomComparator());
        notifyDataSetChanged();
    }

    /**
     * Removes only the first post whose thumbnail URL matches.
     */
    public void RemoveArtWorkUploadItem(String ThumbURL) {
        for (int i = 0; i < mPosts.size(); i++) {
            if (mPosts.get(i).getThumb_url().equals(ThumbURL)) {
                mPosts.remove(mPosts.get(i));
                notifyDataSetChanged();
                return;
            }
        }
    }


    /**
     * A null URL is ignored, and posts without a sound URL are skipped.
     */
    public void RemoveSoundUploadItem(String SoundURL) {
        if (SoundURL != null) {
            for (int i = 0; i < mPosts.size(); i++) {
                if (mPosts.get(i).getSound_url() != null && mPosts.get(i).getSound_url().equals(SoundURL)) {
                    mPosts.remove(mPosts.get(i));
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }


    public void RemoveItem(String ObjectID) {
        for (int i = 0; i < mPosts.size(); i++) {
            if (mPosts.get(i).getObjectid().equals(ObjectID)) {
                mPosts.remove(mPosts.get(i));
                notifyDataSetChanged();
                return;
            }
        }
    }


    /**
     * Cancels any Picasso requests tagged with each post's objectid before dropping the posts,
     * then resets the footer flag and drops the listener. The count is read before clear() because
     * it is zero afterwards.
     */
    public void ClearMemory() {

        for (int i = 0; i < mPosts.size(); i++) {
            Picasso.with(mContext.getApplicationContext()).cancelTag(mPosts.get(i).getObjectid());
        }

        isLoadingAdded = false;
        int size = mPosts.size();
        mPosts.clear();
        mOnSetupViewListener = null;
        notifyItemRangeRemoved(0, size);
    }


    @Override
    public void addLoadingFooter() {
        isLoadingAdded = true;
    }


    @Override
    public void removeLoadingFooter() {
        isLoadingAdded = false;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_SOUND) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newsfeed_sound, parent, false);
            return new ViewHolder_Feeds_Sound(view);
        } else if (viewType == VIEW_TYPE_ARTWORK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newsfeed_artwork, parent, false);
            return new ViewHolder_Feeds_Artwork(view);
        } else if (viewType == VIEW_TYPE_UPLOAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newsfeed_upload, parent, false);
            return new ViewHolder_Feeds_Upload(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_view, parent, false);
            return new ViewHolder_Spinner(view);
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Footer rows match none of the branches and are not bound. Sound and artwork rows receive
        // holder.getAdapterPosition(), which can differ from position while updates are pending.
        if (getItemViewType(position) == VIEW_TYPE_SOUND) {
            mOnSetupViewListener.onSetupSoundView(holder, mPosts.get(position), holder.getAdapterPosition(), mPosts.get(position).getObjectid());

        } else if (getItemViewType(position) == VIEW_TYPE_ARTWORK) {
            mOnSetupViewListener.onSetupArtworkView(holder, mPosts.get(position), holder.getAdapterPosition(), mPosts.get(position).getObjectid());

        } else if (getItemViewType(position) == VIEW_TYPE_UPLOAD) {
            ((ViewHolder_Feeds_Upload) holder).Set_Upload_thumb(mPosts.get(position), mPosts.get(position).getThumb_url(), mPosts.get(position).isuploading());
        }
    }

    @Override
    public long getItemId(int position) {
        // Derived from the objectid, so a post keeps its id when the list is re-sorted or posts
        // are inserted before it.
        return mPosts.get(position).getObjectid().hashCode();
    }


    @Override
    public Long getTimeStamp2forObjectLastObject() {
        // Gives the last post's timestamp, which is the oldest once the list has been sorted by an
        // insert; returns null when the list is empty. The cast requires getTimestamp() to hold a
        // Long.
        if (mPosts.size() != 0) {
            return (Long) mPosts.get(mPosts.size() - 1).getTimestamp();
        } else {
            return null;
        }
    }


    @Override
    public Long GetFirstItemTimeStamp() {
        // Gives the first post's timestamp, the newest after sorting; returns null when the list
        // is empty.
        if (mPosts.size() != 0) {
            return (Long) mPosts.get(0).getTimestamp();
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The spinner replaces the last post only when the footer flag is set and there are at
        // least ten posts. With 12 posts and the flag set, position 11 is the footer; with 8
        // posts, position 7 stays a regular post.
        if (position == mPosts.size() - 1 && isLoadingAdded && position > 8) {
            return VIEW_TYPE_FOOTER;
        } else if (mPosts.get(position).getTimestamp().equals(1900000000000L)) {
            // Items carrying this fixed timestamp are shown as uploads
            return VIEW_TYPE_UPLOAD;
        } else if (mPosts.get(position).getType().equals(com.dranovik.app.Models.Object.ItemType.sound.toString())) {
            // Any other type, including an unknown one, falls through to artwork.
            return VIEW_TYPE_SOUND;
        } else {
            return VIEW_TYPE_ARTWORK;
        }
    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    /**
     * Orders by timestamp descending, because object2 is compared to object1: timestamps 100 and
     * 200 sort as 200, 100.
     */
    public class CustomComparator implements Comparator<com.dranovik.app.Models.Object> {
        @Override
        public int compare(com.dranovik.app.Models.Object object1, com.dranovik.app.Models.Object object2) {
            return ((Long) object2.getTimestamp()).compareTo((Long) object1.getTimestamp());
        }
    }
}
