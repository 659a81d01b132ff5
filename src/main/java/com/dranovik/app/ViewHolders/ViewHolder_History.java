/*
 * Holds one history row's timestamp and album-art views. Once AddTouchListener is given a post
 * object, a tap opens that post in Activity_Main. The tap disables the row, waits 100 ms, then
 * either shows a not-available toast or starts the content view, and re-enables the row.
 */
package com.dranovik.app.ViewHolders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranovik.app.Activity_Main;
import com.dranovik.app.R;

public class ViewHolder_History extends RecyclerView.ViewHolder {

    @BindView(R.id.Timestamp)
    public TextView mTimestamp;
    @BindView(R.id.AlbumArtPhoto)
    public ImageView mAlbumArtPhoto;
    public final View itemView;
    private final Context mcontext;


    public ViewHolder_History(View itemView) {
        super(itemView);

        mcontext = itemView.getContext();
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }


    public void AddTouchListener(final com.dranovik.app.Models.Object object) {


        itemView.setOnClickListener(v -> {

            // Disabling the row blocks repeat taps during the 100 ms delay, so one tap opens the
            // post at most once.
            itemView.setEnabled(false);
            itemView.postDelayed(() -> {


                // With a null thumbnail URL nothing opens, and the row is just re-enabled below.
                if (object.getThumb_url() != null) {
                    // A thumbnail URL containing "Deleted" marks a removed post. The row is
                    // re-enabled before the early return, since the final setEnabled is skipped.
                    if (object.getThumb_url().contains("Deleted")) {
                        Toast.makeText(mcontext, "Post not available anymore", Toast.LENGTH_LONG).show();
                        itemView.setEnabled(true);
                        return;

                    }

                    ((Activity_Main) mcontext).StartViewContent(object);
                }
                itemView.setEnabled(true);

            }, 100);


        });
    }


}
