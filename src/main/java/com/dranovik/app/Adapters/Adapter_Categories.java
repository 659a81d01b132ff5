/*
 * Shows a list of categories, each row a lower-cased, looked-up title over an image fetched from
 * the network. onBindViewHolder fills the row and starts the image load, and once an image lands
 * animatePhoto either pops the row in with a staggered scale animation or, after LockAnimation,
 * just shows it. A tap waits half a second, then opens Activity_Tags_Category_View for that
 * category and content type, logs an analytics event and sets the shared static Animated flag. The
 * constructor resets that flag to false, so it reads true only after a tap made since the last
 * adapter was built.
 */
package com.dranovik.app.Adapters;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.dranovik.app.Activity_Tags_Category_View;
import com.dranovik.app.Models.CategoryItem;
import com.dranovik.app.R;
import com.dranovik.app.Utils.Utils;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class Adapter_Categories extends RecyclerView.Adapter<Adapter_Categories.CategoriesViewHolder> {

    /**
     * Decelerating, so each row's scale-up starts fast and eases into full size.
     */
    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
    /**
     * Base start delay in milliseconds for each row's animation; animatePhoto adds 30 ms per
     * position on top of it.
     */
    private static final int PHOTO_ANIMATION_DELAY = 1000;
    private final List<CategoryItem> CategoriesList;
    private final Activity mActivity;
    /**
     * Static, so one value is shared by all instances: each constructor clears it and a tap that
     * opens a category sets it.
     */
    public static boolean Animated;
    /**
     * Once true, animatePhoto skips the scale animation and only makes rows visible.
     */
    private boolean lockedAnimations;
    /**
     * Passed unchanged to the opened activity as the "ContentType" extra.
     */
    private String ContentType;

    public Adapter_Categories(List<CategoryItem> CategoriesList, Activity mActivity, String ContentType){
        lockedAnimations = false;
        this.CategoriesList = CategoriesList;
        this.mActivity = mActivity;
        Animated = false;
        this.ContentType = ContentType;

        // Logs the device's default display language at error level; nothing else reads it.
        Log.e("WTF", "Language" + Locale.getDefault().getDisplayLanguage());
    }

    /**
     * Only affects images that finish loading after the call; rows already animating carry on.
     */
    public  void LockAnimation(){
        lockedAnimations = true;
    }

    public class CategoriesViewHolder extends RecyclerView.ViewHolder{

        final View root;
        public final ImageView image;
        public final TextView textView;



        CategoriesViewHolder(View view){

            super(view);
            root = view;
            image = view.findViewById(R.id.imageViewBackground);
            textView = view.findViewById(R.id.category_title);


        }
    }

    @Override
    public CategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories, parent, false);
        return new CategoriesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CategoriesViewHolder holder, final int position) {

        final CategoryItem item = CategoriesList.get(position);


        // The name is lower-cased before the lookup, and the looked-up text is lower-cased again
        // before display.
        String Category = StringUtils.lowerCase(item.getCategoryName());
        holder.textView.setText(StringUtils.lowerCase(Utils.GetStringValue(mActivity, Category)));

        // The first attempt skips Picasso's cache in both directions, so each bind fetches the
        // image afresh.
        Picasso.with(mActivity).load(item.getImageUrl())
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .into(holder.image, new Callback() {
                    @Override
                    public void onSuccess() {
                        animatePhoto(holder, position);

                    }

                    @Override
                    public void onError() {

                        // Retry with the default cache policy; if this also fails, animatePhoto is
                        // never called for this row.
                        Picasso.with(mActivity).load(item.getImageUrl())
                                .into(holder.image, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        animatePhoto(holder,position);
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });

                    }
                });

        holder.root.setOnClickListener(view -> {
            // Nothing happens until 500 ms after the tap, and the category is read by the captured
            // position at that time.
            holder.root.postDelayed(() -> {
                Intent myIntent = new Intent(mActivity, Activity_Tags_Category_View.class);
                myIntent.putExtra("KEY_CATEGORY_ITEM", StringUtils.upperCase(CategoriesList.get(position).getCategoryName()));
                myIntent.putExtra("ContentType", ContentType);
                mActivity.startActivity(myIntent);
                Adapter_Categories.Animated = true;
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
                mFirebaseAnalytics.logEvent("category_"+CategoriesList.get(position).getCategoryName(), null);
                Bundle bundle = new Bundle();

            }, 500);

        });



    }

    /**
     * Runs only after an image has loaded, so rows appear in load order, each with its own
     * position-based delay.
     */
    private void animatePhoto(final CategoriesViewHolder holder, int position) {

        if (!lockedAnimations) {
            holder.root.setVisibility(View.VISIBLE);
            holder.root.setScaleY(0);
            holder.root.setScaleX(0);
            holder.root.animate()
                    .scaleY(1).scaleX(1)
                    .setDuration(200)
                    .setListener(
                    new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }
            )
                    .setInterpolator(INTERPOLATOR)
                    .setStartDelay(PHOTO_ANIMATION_DELAY + position * 30)
                    .start();

        }else{
            // Makes the row visible without touching its scale.
            holder.root.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return CategoriesList.size();
    }


}
