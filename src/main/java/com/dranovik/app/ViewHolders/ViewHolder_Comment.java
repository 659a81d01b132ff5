/*
 * Holds the views of one comment row and opens the author's profile when the row is tapped. The
 * author fields are public and filled in by whatever binds the row. The click listener reads them
 * at click time and passes the id, display name and avatar URL as extras to Activity_Profile.
 */
package com.dranovik.app.ViewHolders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovik.app.Activity_Profile;
import com.dranovik.app.R;

public class ViewHolder_Comment extends RecyclerView.ViewHolder {

    public final ImageView commentPhoto;
    public final TextView commentText;
    public final TextView commentAuthor;
    public final TextView commentTime;
    /**
     * These stay null until the binder sets them, and while mAuthorId is null a tap does nothing.
     */
    public String mAuthorId;
    public String mAuthorDisplayName;
    public String mAuthorAvatarUrl;

    public ViewHolder_Comment(View view) {
        super(view);

        commentPhoto = view.findViewById(R.id.message_author_image);
        commentText = view.findViewById(R.id.message_body);
        commentAuthor = view.findViewById(R.id.message_author_name);
        commentTime = view.findViewById(R.id.message_time);

        view.setOnClickListener(view1 -> {

            if (mAuthorId != null) {
                //Get the Context Info from the View
                Context context = view1.getContext();

                //Get the Intent
                Intent activity_new = new Intent(context,Activity_Profile.class);

                //Attach The ID
                activity_new.putExtra("authorid",mAuthorId);
                activity_new.putExtra("displayname",mAuthorDisplayName);
                activity_new.putExtra("authorurl",mAuthorAvatarUrl);

                context.startActivity(activity_new);
            }
        });
    }



}
