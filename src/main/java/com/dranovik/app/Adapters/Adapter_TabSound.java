/*
 * Lists sound items in a RecyclerView and leaves filling each row to the OnSetupViewListener
 * passed in, which receives the holder, the item, the holder's adapter position and the object id.
 * When the inherited loadingFooterShown flag is set, the last position becomes a spinner footer
 * that is inflated but never bound. Stable ids come from the hash of each object id, and addItems
 * appends only items not already held.
 */
package com.dranovik.app.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranovik.app.Models.Object;
import com.dranovik.app.R;
import com.dranovik.app.ViewHolders.ViewHolder_TabSound;

import java.util.ArrayList;

public class Adapter_TabSound extends BaseAdapter {
    public static final int VIEW_TYPE_SOUND = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    private final OnSetupViewListener mOnSetupViewListener;

    /**
     * A null or empty list is replaced by a new one; any other list is used as the backing list
     * itself.
     */
    public Adapter_TabSound(ArrayList<Object> objects, OnSetupViewListener onSetupViewListener){
        if (objects == null || objects.isEmpty()){
            this.objects = new ArrayList<>();
        }else {
            this.objects = objects;
        }
        this.mOnSetupViewListener = onSetupViewListener;
        setHasStableIds(true);
    }

    @Override
    public void addItems(ArrayList<Object> items){
        if (objects == null){
            objects = new ArrayList<>();
        }
        // Duplicates are deleted from items in place, so the notified range covers only the new
        // tail of objects.
        for (int i = 0; i < items.size(); i++){
            final Object object = items.get(i);
            boolean isContain = objects.contains(object);
            if (isContain) {
                items.remove(i);
                i--;
            }else {
                objects.add(object);
            }
        }
        notifyItemRangeInserted(objects.size() - items.size(), items.size());
    }

    @Override
    public ViewHolder_TabSound onCreateViewHolder(ViewGroup parent, int viewType){
        View itemView = null;

        // Any view type other than VIEW_TYPE_SOUND gets the spinner layout.
        if (viewType == VIEW_TYPE_SOUND) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tabsound, parent, false);
        }else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_view, parent, false);
        }

        return new ViewHolder_TabSound(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_FOOTER)return;

        if (getItemViewType(position) == VIEW_TYPE_SOUND) {
            // Reaches the listener only for sound rows, since footer rows returned above.
            mOnSetupViewListener.onSetupView((ViewHolder_TabSound)holder, objects.get(position), holder.getAdapterPosition(), objects.get(position).getObjectid());
        }
    }

    @Override
    public long getItemId(int position) {
        return objects.get(position).getObjectid().hashCode();
    }


    /**
     * Returns the last item's timestamp2 as stored, or null when the list is empty.
     */
    @Override
    public Long getTimeStamp2forObjectLastObject() {
        if (objects.size() == 0){
            return null;
        }else {
            final Object object = objects.get(objects.size() - 1);
            return (Long) object.getTimestamp2();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer needs both the flag and the last position; because getItemCount is
        // objects.size(), the spinner takes the place of the last held item's row.
        return (position == objects.size() - 1 && loadingFooterShown) ? VIEW_TYPE_FOOTER : VIEW_TYPE_SOUND;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public interface OnSetupViewListener {
        void onSetupView(ViewHolder_TabSound holder, Object object, int position, String objectId);
    }
}
