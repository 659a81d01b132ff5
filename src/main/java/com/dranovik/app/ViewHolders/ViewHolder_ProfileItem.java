/*
 * Keeps a row's root view, its card container and its image, each found by id once at
 * construction, for an adapter to fill.
 */
package com.dranovik.app.ViewHolders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import com.dranovik.app.R;

public class ViewHolder_ProfileItem extends BaseViewHolder {

    public final View mView;
    public final CardView ItemContainer;
    public final ImageView imageView;

    public ViewHolder_ProfileItem(final View view) {
        super(view);

        mView = view;
        ItemContainer = mView.findViewById(R.id.cardView);
        imageView = mView.findViewById(R.id.image);
    }
}
