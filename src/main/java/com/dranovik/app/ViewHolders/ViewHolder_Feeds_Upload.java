/*
 * Shows a pending or failed upload in the feed with its local thumbnail. Set_Upload_thumb shows a
 * progress bar while the upload runs. Otherwise it shows a text row with an options menu, and that
 * menu either asks for a retry or reports a cancel. Each choice goes out as a broadcast that
 * carries the item type and a file path. The thumbnail is loaded from the given path, and media
 * store paths are first resolved to files through MediaStoreHelper.
 */
package com.dranovik.app.ViewHolders;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.dranovik.app.R;
import com.dranovik.app.Server.Upload.BaseAsyncTask;
import com.dranovik.app.Utils.MediaStoreHelper;

import java.io.File;

public class ViewHolder_Feeds_Upload extends RecyclerView.ViewHolder{


    @BindView(R.id.textViewOptions)
    TextView Upload_popmenu;

    @BindView(R.id.upload_newsfeed_thumb)
    ImageView Upload_thumb;


    /**
     * Context of the row view, used for the dialog, the broadcasts, resources and Glide.
     */
    final private Context mContext;


    public ViewHolder_Feeds_Upload(View view) {
        super(view);

        ButterKnife.bind(this,view);

        mContext =view.getContext();

    }


    public void Set_Upload_thumb(com.dranovik.app.Models.Object object, String path, Boolean is_uploading) {



        if (!is_uploading) {
            itemView.findViewById(R.id.upload_text_container).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.upload_progressbar).setVisibility(View.GONE);

            Upload_popmenu.setOnClickListener(v -> {
                new MaterialDialog.Builder(mContext)
                        .itemsColorRes(R.color.black)
                        .items(R.array.UploadOptions)
                        .itemsCallback((dialog, view1, which, charSequence) -> {
                            // Index 0 of R.array.UploadOptions means retry; any other index is
                            // treated as cancel.
                            if (which == 0) {
                                //RETRY

                                Intent uploadretry = new Intent("Dranovik.UploadRetryReceiver");

                                // Artwork sends the path argument, while every other type is sent
                                // as sound with the item's sound URL, so path is not used for
                                // sounds in either broadcast.
                                if (object.getType().equals(com.dranovik.app.Models.Object.ItemType.artwork.toString())) {

                                    uploadretry.putExtra("Artwork_Path", path);
                                    uploadretry.putExtra("item_type", com.dranovik.app.Models.Object.ItemType.artwork.toString());
                                } else {
                                    uploadretry.putExtra("Sound_Path", object.getSound_url());
                                    uploadretry.putExtra("item_type", com.dranovik.app.Models.Object.ItemType.sound.toString());
                                }

                                mContext.sendBroadcast(uploadretry);

                            } else {
                                Intent intent = new Intent();
                                intent.setAction("dranovik.upload.broadcast");
                                if (object.getType().equals(com.dranovik.app.Models.Object.ItemType.artwork.toString())) {
                                    intent.putExtra("item_type", com.dranovik.app.Models.Object.ItemType.artwork.toString());
                                    intent.putExtra("Artwork_Path", path);

                                } else {
                                    intent.putExtra("Sound_Path", object.getSound_url());

                                    intent.putExtra("item_type", com.dranovik.app.Models.Object.ItemType.sound.toString());
                                }
                                // A cancel is sent as an upload status on the general upload
                                // broadcast rather than as an action of its own.
                                intent.putExtra("Upload_Status", BaseAsyncTask.UPLOAD_CANCELED);

                                mContext.sendBroadcast(intent);

                            }
                        }).show();
            });

        }

        else {
            itemView.findViewById(R.id.upload_text_container).setVisibility(View.GONE);
            itemView.findViewById(R.id.upload_progressbar).setVisibility(View.VISIBLE);
        }

        if (path != null) {
            String realPath = null;
            if (!path.startsWith("/")) {
                realPath = MediaStoreHelper.getRealPathFromURI(mContext, Uri.parse("content://media/" + path));
            } else {
                realPath = path;
            }

            // A path that cannot be resolved leaves the thumbnail as it was.
            if (realPath == null)
                return;

            File file = new File(realPath);
            if (file.exists()) {
                // Loads only files that exist, center-cropped and sized to 250x250, with a
                // half-size thumbnail request alongside and a solid colour placeholder.
                Glide.with(mContext).load(file).skipMemoryCache(false).centerCrop().placeholder(new ColorDrawable(mContext.getResources().getColor(R.color.LightDarkBlue))).thumbnail(0.5f).override(250, 250).into(Upload_thumb);
            }
        }


    }
}
