/*
 * Feeds a RecyclerView grid of artwork thumbnails and gives the Greedo size calculator a
 * width-to-height ratio for each position so it can lay out rows. The ratios live in
 * mImageAspectRatios, kept in step with the inherited objects list: the constructor, both
 * addItems, addItem and Clearall change both lists at the same index. The addItems overload that
 * takes a GreedoLayoutManager stores it, and binding then asks it for each child's row. Binding
 * loads the thumbnail with Picasso and opens the item on a delayed click.
 */
package com.dranovik.app.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.dranovik.app.BaseActivity;
import com.dranovik.app.Models.Object;
import com.dranovik.app.R;
import com.dranovik.app.ViewHolders.ViewHolder_PhotoView;
import com.dranovik.app.Views.greedolayout.GreedoLayoutManager;
import com.dranovik.app.Views.greedolayout.GreedoLayoutSizeCalculator;

import java.util.ArrayList;

public class Adapter_TabArtwork extends BaseAdapter implements GreedoLayoutSizeCalculator.SizeCalculatorDelegate {
    private static final int VIEW_TYPE_ARTWORK = 0;
    final Activity mContext;
    private final int MaxHeight;
    /**
     * One ratio per entry of objects, at the same index, so every insert or removal in objects
     * must be matched here.
     */
    private final ArrayList<Double> mImageAspectRatios;
    ArrayList<String> stringItems;
    private GreedoLayoutManager layoutManager;
    /**
     * An index past the item count gets 1.0, a square, so the calculator can ask ahead of the
     * loaded data without an exception.
     */
    @Override
    public double aspectRatioForIndex(int index) {
        if (index >= getItemCount()) return 1.0;
        return mImageAspectRatios.get(index);
    }

    /**
     * Appends only items not already held, using contains on the model list, and deletes the
     * duplicates from the caller's list in place; the i-- makes the loop look again at the element
     * that slides into the removed slot.
     */
    @Override
    public void addItems(ArrayList<Object> items){
        if (objects == null){
            objects = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++){
            final Object object = items.get(i);
            boolean isContain = objects.contains(object);
            if (isContain) {
                items.remove(i);
                i--;
            }else {
                // Ratios of 1.7 or wider are stored as 1.5: a 1920×1080 image gives 1.777… and is
                // kept as 1.5, while a 1200×1000 image keeps 1.2.
                Double aspectRatio = Double.parseDouble(object.getWidth())/Double.parseDouble(object.getHeight());
                if (aspectRatio >= 1.7f){
                    aspectRatio = 1.5;
                    mImageAspectRatios.add(aspectRatio);
                }else {
                    mImageAspectRatios.add(aspectRatio);
                }
                objects.add(object);
            }
        }
        // Because duplicates were removed, items now holds just the new ones. With 10 held and 5
        // offered, 2 of them duplicates, 3 remain, so the range starts at 13 − 3 = 10 with a count
        // of 3.
        notifyItemRangeInserted(objects.size() - items.size(), items.size());
    }

    /**
     * Works like addItems but also remembers the layout manager for the row check in SetupPost,
     * gives an item with no width a ratio of 1.0, and stores ratios without the 1.5 cap.
     */
    public void addItems(ArrayList<Object> items, GreedoLayoutManager layoutManager){
        this.layoutManager = layoutManager;

        if (objects == null){
            objects = new ArrayList<>();
        }
        Double aspectRatio = 0.0;
        for (int i = 0; i < items.size(); i++){
            final Object object = items.get(i);
            boolean isContain = objects.contains(object);
            if (isContain) {
                items.remove(i);
                i--;
            }else {
                if (object.getWidth() == null) {
                    aspectRatio = 1.0;
                }else{
                    aspectRatio = Double.parseDouble(object.getWidth())/Double.parseDouble(object.getHeight());
                }
                mImageAspectRatios.add(aspectRatio);
                objects.add(object);
            }
        }
        notifyItemRangeInserted(objects.size() - items.size(), items.size());
    }

    public void Clearall(){
        objects.clear();
        mImageAspectRatios.clear();
        notifyDataSetChanged();

    }

    /**
     * Skips the object when any held item has the same object id. Otherwise isBottomItem true
     * appends it and false puts it at index 0, with its ratio stored at the matching index.
     */
    public void addItem(Object object, Boolean isBottomItem){
        boolean isSameObject = false;
        for (int i = 0; i < objects.size(); i++){
            String object_id = objects.get(i).getObjectid();
            isSameObject = object_id.equals(object.getObjectid());
            if (isSameObject){
                break;
            }
        }
        if (isSameObject) return;

            Double aspectRatio = Double.parseDouble(object.getWidth())
                    / Double.parseDouble(object.getHeight());
            if (isBottomItem){ //false = insert at top;
                objects.add(object);
                mImageAspectRatios.add(aspectRatio);
                notifyItemInserted(objects.size());
            }else {
                objects.add(0, object);
                mImageAspectRatios.add(0, aspectRatio);
                notifyItemInserted(0);
            }
            notifyDataSetChanged();
    }

    public Adapter_TabArtwork(Activity context, ArrayList<Object> items, int maxHeight){
        this.mContext = context;
        mImageAspectRatios = new ArrayList<>();
        objects = items;
        // Items handed in get their ratios too, so each index has one.
        for (Object object : items) {
            mImageAspectRatios.add(Double.parseDouble(object.getWidth()) / Double.parseDouble(object.getHeight()));
        }
        MaxHeight = maxHeight;
        stringItems = new ArrayList<>();
    }

    @Override
    public ViewHolder_PhotoView onCreateViewHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_stragged, parent, false);
        return new ViewHolder_PhotoView(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ARTWORK:
                ViewHolder_PhotoView holderPhoto = (ViewHolder_PhotoView) holder;
                SetupPost(holderPhoto, position);
                break;
        }
    }

    private void SetupPost(final ViewHolder_PhotoView holder_content, final int position){

        if (position > objects.size()) return;

        // With a layout manager set, only children in rows 0 to 2 get an image; rows after that
        // are bound without loading.
        if (layoutManager != null) {
            int row = layoutManager.getSizeCalculator().getRowForChildPosition(position);
            if (row > 2) {
                return;
            }
        }
        // Tries Picasso's offline cache first; if that fails, onError loads the same URL again
        // under the default network policy.
        Picasso.with(mContext)
                .load(objects.get(position).getThumb_url())
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(holder_content.mImageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        Picasso.with(mContext)
                                .load(objects.get(position).getThumb_url())
                                .into(holder_content.mImageView);

                    }
                 });

        // The image stays disabled for 200 ms before the content opens, so a second tap in that
        // window doesn't start it twice; position is the value captured at bind time.
        holder_content.mImageView.setOnClickListener(v -> {
            holder_content.mImageView.setEnabled(false);
            holder_content.mImageView.postDelayed(()-> {
                BaseActivity.StartViewContent(objects.get(position), mContext);
                holder_content.mImageView.setEnabled(true);
            }, 200);
                });
    }

    /**
     * Returns the last item's timestamp negated, so 1500 gives −1500, or null when the list is
     * empty; a null list is first replaced by an empty one.
     */
    @Override
    public Long getTimeStamp2forObjectLastObject() {
        if (objects == null){
            objects = new ArrayList<>();
        }
        if (objects.size() == 0){
            return null;
        }else {
            final Object object = objects.get(objects.size() - 1);
            return (long) object.getTimestamp() * -1;
        }
    }



    @Override
    public int getItemCount() {
        return objects.size();
    }
}
