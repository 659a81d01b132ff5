/*
 * Loads a remote image into an ImageView by trying Picasso's local cache first. Only if that fails
 * does it load again with network access allowed. An empty path loads nothing and leaves the view
 * as it is.
 */
package com.dranovik.app.Utils;

import android.app.Activity;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class PicassoUtil {

    public static void LoadPic(final Activity activity, final String path, final ImageView imageView, final int placeholder) {
        if (!path.isEmpty()) {
            // The OFFLINE policy makes this first attempt read only from cache, so a cached image
            // appears without a network round trip.
            Picasso.with(activity)
                    .load(path)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .placeholder(placeholder)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            //Try again online if cache failed
                            Picasso.with(activity)
                                    .load(path)
                                    .placeholder(placeholder)
                                    .into(imageView);
                        }
                    });
        }
    }
}
