/*
 * Binds one cell of the nested list, either as a sound with artwork and an upper-cased title, or
 * as a photo sized from its aspect ratio. miniVersion selects the smaller dimensions in both
 * cases. Each image load first tries Picasso offline and, when that fails, loads again from the
 * network.
 */
package com.dranovik.app.ViewHolders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.dranovik.app.R;
import com.dranovik.app.Utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class ViewHolder_PeopleSearchCell extends BaseViewHolder {
    private ImageView mPhotoView;
    private final View mView;
    private final Context mContext;
    private boolean miniVersion;

    public ViewHolder_PeopleSearchCell(View view , boolean miniVersion) {
        super(view);
        // This binds the view as its own target, not this holder; the views here are looked up
        // with findViewById instead.
        ButterKnife.bind(view);
        mView = view;
        mContext = view.getContext();
        this.miniVersion = miniVersion;
    }

    public void setSound(final String soundImage, String soundTitle, final String soundImageFallback, final Activity activity) {

        final ImageView AlbumArtPhoto =  ((ImageView) mView.findViewById(R.id.AlbumArtPhoto));
        TextView Sound_Title =  ((TextView) mView.findViewById(R.id.Sound_Title));

        Picasso picasso = Picasso.with(activity.getApplicationContext());
        // Picasso.with returns a shared instance, so this setting reaches every user of it.
        picasso.setIndicatorsEnabled(false);


        // The fallback is used when soundImage is null or empty, and an empty fallback goes as
        // null, which loads nothing: Picasso rejects an empty path.
        final String imageToLoad = StringUtils.isEmpty(soundImage) ? StringUtils.defaultIfEmpty(soundImageFallback, null) : soundImage;

        // The base size is 120 dp, or 60 dp in miniVersion, converted to pixels.
        int size = 120;
        if(miniVersion) size = 60;
        size = Utils.dpToPx(size);
        // Load from the local cache only; on failure retry with network access
        picasso
                .load(imageToLoad)
                .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .centerCrop()
                .resize(Utils.dpToPx(size), Utils.dpToPx(size))
                .into(AlbumArtPhoto, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        // The retry skips the disk cache and drops centerCrop and resize; a
                        // failure here is ignored.
                        Picasso.with(activity)
                                .load(imageToLoad)
                                .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(AlbumArtPhoto, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {
                                    }
                                });
                    }
                });

        // StringUtils.upperCase passes null through, so a null title leaves the view empty.
        Sound_Title.setText(StringUtils.upperCase(soundTitle));

    }


    /**
     * Width is the height-to-width ratio times a base of 130 dp (65 in miniVersion), and height is
     * fixed at 160 dp (80). A 1000 by 1500 image gives ratio 1.5 and a width of 195 dp in pixels.
     * A width of 0 makes the float division give Infinity or NaN rather than throw.
     */
    public void setPhoto(final String photoPath, int width, int height) {
        mPhotoView = itemView.findViewById(R.id.post_wallpaper_photo);

        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        float ratio = (float)height / width;

        if(miniVersion){
            mPhotoView.getLayoutParams().width = (int) (ratio * Utils.dpToPx(65));
            mPhotoView.getLayoutParams().height =  Utils.dpToPx(80);
        }else{
            mPhotoView.getLayoutParams().width = (int) (ratio * Utils.dpToPx(130));
            mPhotoView.getLayoutParams().height =  Utils.dpToPx(160);
        }

        // The layout params were changed in place, so a new layout pass is requested to apply
        // them.
        mPhotoView.requestLayout();

        final Picasso picasso = Picasso.with(mContext.getApplicationContext());
        // Try the local cache first, then fall back to the network
        picasso.load(photoPath)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .stableKey(photoPath)
                .into(mPhotoView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }
                    @Override
                    public void onError() {
                        // The retry has no offline policy, so it may use the network; its result
                        // is not reported.
                        picasso.load(photoPath).stableKey(photoPath).into(mPhotoView);
                    }
                });
    }
}
