/*
 * Supplies the pages of an introduction ViewPager, each a card built from a CardItem's image,
 * colour, title and text. Alongside the data it keeps a parallel list of the live CardView for
 * each page. Through the CardAdapter interface, other code can get the card at a position and the
 * base elevation. Cards must be added with addCardItem before the pager asks for pages.
 */
package com.dranovik.app.Adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovik.app.Interfaces.CardAdapter;
import com.dranovik.app.Models.CardItem;
import com.dranovik.app.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Introduction extends PagerAdapter implements CardAdapter
{

    private final List<CardItem> mData;
    private final List<CardView> mViews;
    private float mBaseElevation;

    public Adapter_Introduction() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();

        Log.e(Adapter_Introduction.class.getSimpleName(), "Adapter_Introduction: " );

    }

    public void addCardItem(CardItem item) {
        // A null placeholder keeps mViews the same length as mData, so instantiateItem can fill
        // the slot at the page's index; getCardViewAt returns null for pages that are not
        // currently created.
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_intro, container, false);

        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = view.findViewById(R.id.cardView);

        // The elevation of the first card created becomes the base and is kept from then on; while
        // the base is still zero, it is read again from each new card.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // The maximum elevation is eight times the base: a base of 2 gives 16.
        cardView.setMaxCardElevation(mBaseElevation * 8);
        mViews.set(position, cardView);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot stops getCardViewAt from returning a card that is no longer in the
        // pager.
        mViews.set(position, null);
    }

    private void bind(CardItem item, View view) {
        TextView titleTextView = view.findViewById(R.id.textView1);
        TextView contentTextView = view.findViewById(R.id.textView2);
        ImageView bgimageView = view.findViewById(R.id.image);
        CardView mcardView = view.findViewById(R.id.cardView);


        bgimageView.setImageResource(item.getmImageResource());
        mcardView.setCardBackgroundColor(item.getmColorResource());
        titleTextView.setText(item.getmTitleResource());
        contentTextView.setText(item.getmTextResource());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison matches each page to its view.
        return view == object;
    }

}
