/*
 * Holds one image view, found by id once in the constructor, so an adapter can reach it on each
 * bind.
 */
package com.dranovik.app.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dranovik.app.R;

public class ViewHolder_PhotoView extends RecyclerView.ViewHolder {

    public final ImageView mImageView;

    public ViewHolder_PhotoView(View view) {
        super(view);

        mImageView = view.findViewById(R.id.mImageView);
    }

}
