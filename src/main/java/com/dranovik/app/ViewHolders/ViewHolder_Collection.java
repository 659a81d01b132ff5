/*
 * Holds the views of one collection grid item: the root view, its card container, the album art
 * image and a thumbnail image. Each is looked up once by id when the holder is created.
 */
package com.dranovik.app.ViewHolders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import com.dranovik.app.R;

public class ViewHolder_Collection extends BaseViewHolder {

    public final View mView;
    public final CardView ItemContainer;
    public final ImageView ImageView;
    public final ImageView thumb_album_art;

    public ViewHolder_Collection(final View view) {

        super(view);
        mView = view;
        ImageView = mView.findViewById(R.id.AlbumArtPhoto);
        ItemContainer = mView.findViewById(R.id.collection_item_container);
        thumb_album_art = mView.findViewById(R.id.thumb_album_art);
    }
}
