/*
 * Explore list header with two cards that open Activity_Explore_Tabs for artwork or sound content
 * and log a matching analytics event. The holder keeps its item view and context. The cards are
 * looked up and wired only when SetupHeaderButtons is called, and onClick routes each click by
 * comparing the clicked view with those two cards.
 */
package com.dranovik.app.ViewHolders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranovik.app.Activity_Explore_Tabs;
import com.dranovik.app.R;

public class ViewHolder_ExploreHeader extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final View itemView;
    private final Context mContext;
    private CardView mArtwork_Card,mSoundCard;

    public ViewHolder_ExploreHeader(View itemView) {
        super(itemView);
        this.itemView = itemView;
        mContext = itemView.getContext();
    }

    /**
     * Must be called after construction, or the cards stay null and never react. Calling it again
     * only looks up the same views and resets the same listener.
     */
    public void SetupHeaderButtons(){


        //get header views
        mArtwork_Card = itemView.findViewById(R.id.Card_Artwork);
        mSoundCard = itemView.findViewById(R.id.Card_Sound);

        //set listeners to these views
        mArtwork_Card.setOnClickListener(this);
        mSoundCard.setOnClickListener(this);
    }
    /**

     Global OnClick Listener For ViewHolder
     **/
    @Override
    public void onClick(View v) {

        // This is a reference comparison with the stored cards, so a click from any other view
        // does nothing.
        if(v == mArtwork_Card){
            Intent keyword_new_item = new Intent();
            keyword_new_item.setClass(mContext,Activity_Explore_Tabs.class);
            keyword_new_item.putExtra("ContentType","artwork");
            mContext.startActivity(keyword_new_item);

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "artwork");
            FirebaseAnalytics.getInstance(itemView.getContext()).logEvent("Explore_artwork", params);

        }else if(v == mSoundCard){

            Intent keyword_new_item = new Intent();
            keyword_new_item.setClass(mContext,Activity_Explore_Tabs.class);
            keyword_new_item.putExtra("ContentType","sound");
            mContext.startActivity(keyword_new_item);

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "sound");
            FirebaseAnalytics.getInstance(itemView.getContext()).logEvent("Explore_sound", params);

        }

    }
}
