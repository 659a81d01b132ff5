/*
 * Holds the views of one explore grid cell: the root view, its context, the card container and the
 * album art image. All of them are looked up once in the constructor, so binding code can reach
 * them without further searches.
 */
package com.dranovik.app.ViewHolders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dranovik.app.R;

public class ViewHolder_ExploreCell extends RecyclerView.ViewHolder {

    public final View mView;
    public final Context mContext;
    public final CardView ItemContainer;
    public final ImageView ImageView;

    public ViewHolder_ExploreCell(final View view) {
        super(view);
        mView = view;
        mContext = view.getContext();
        ImageView = mView.findViewById(R.id.AlbumArtPhoto);
        ItemContainer = mView.findViewById(R.id.collection_item_container);

    }


}
