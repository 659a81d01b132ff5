/*
 * Shows one user in a list row (avatar, display name, @username and a follow/unfollow button) and
 * opens that user's profile when the picture or either name is tapped. setDetails must run before
 * any tap, because it stores the User that onClick reads and installs the button's own click
 * handler. The button's label and background come first from CheckFollowStatus, a one-shot
 * Firebase read of the current user's following/<userid> node. After a tap they come from the
 * FollowController callbacks. Anonymous users get a join dialog instead of a follow action.
 */
package com.dranovik.app.ViewHolders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.dranovik.app.Activity_Profile;
import com.dranovik.app.Controllers.FollowController;
import com.dranovik.app.Dialogs.AnnoymousLoginDialog;
import com.dranovik.app.Interfaces.Listener_Follow_Action;
import com.dranovik.app.Models.User;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;

public class ViewHolder_Follow extends BaseViewHolder implements View.OnClickListener {

    @BindView(R.id.textViewUser)
    TextView TextDisplayName;
    @BindView(R.id.buttonAction)
    Button buttonAction;
    @BindView(R.id.textViewUserName)
    TextView textViewUserName;
    @BindView(R.id.imageViewUserPic)
    ImageView imageViewUserPic;
    private final View mView;
    private Activity activity;
    private User mUser;
    /**
     * Fixed at construction. When true the button starts as unfollow without waiting for the read;
     * when false the whole row is hidden until the read answers.
     */
    private final boolean Following;

    public ViewHolder_Follow(View itemView, Boolean Following, Activity activity) {
        super(itemView);

        mView = itemView;
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.Following = Following;
        this.activity = activity;
        buttonAction.setOnClickListener(this);
        imageViewUserPic.setOnClickListener(this);
        textViewUserName.setOnClickListener(this);
        TextDisplayName.setOnClickListener(this);

    }

    /**
     * Call once per bind. It re-reads follow status, sets visibility, image and text, and replaces
     * the button's click listener each time.
     */
    public void setDetails(final User user) {
        this.mUser = user;
        CheckFollowStatus(buttonAction, user.getUserid());

        // A user cannot follow themselves, so the button is removed from layout on their own row.
        if (user.getUserid().equals(FirebaseUtil.getCurrentUserId())) {
            buttonAction.setVisibility(View.GONE);
        } else {

            buttonAction.setVisibility(View.VISIBLE);
        }

        // An empty picture URL falls back to the default avatar instead of asking Picasso to load
        // it.
        if (user.getPictureurl().isEmpty()) {
            imageViewUserPic.setImageResource(R.drawable.ic_comment_avatar);
        } else {
            // The placeholder shows while loading, and the image is scaled to 200 by 200 pixels
            // before display.
            Picasso.with(mView.getContext())
                    .load(user.getPictureurl())
                    .placeholder(R.drawable.ic_comment_avatar)
                    .resize(200, 200)
                    .into(imageViewUserPic);
        }

        TextDisplayName.setText(user.getDisplayname());
        textViewUserName.setText("@" + user.getUserName());

        CheckFollowStatus(buttonAction, user.getUserid());
        if (Following) {
            buttonAction.setText(R.string.unfollow);
            buttonAction.setBackgroundResource(R.drawable.next_selector2);

        } else {
            // INVISIBLE keeps the row's space while the button state is unknown. Both branches of
            // the Firebase callback make it VISIBLE again.
            mView.setVisibility(View.INVISIBLE);
            CheckFollowStatus(buttonAction, user.getUserid());

        }







        // A View keeps only one click listener, so this lambda replaces the onClick set in the
        // constructor. Button taps then follow or unfollow instead of opening the profile.
        buttonAction.setOnClickListener(view -> {
            if (FirebaseUtil.isUserAnonymous()) {
                new AnnoymousLoginDialog(activity, "YOU HAVE TO JOIN TO ABLE TO FOLLOW ARTISTS").show();

            } else {
                // FollowController reports through Followed or Unfollowed which change happened,
                // and the button is restyled to match. For example, after Followed it reads
                // unfollow with next_selector2.
                new FollowController().FollowUser(user.getUserid(), user.getDisplayname(), new Listener_Follow_Action() {
                    @Override
                    public void Followed() {
                        buttonAction.setText(R.string.unfollow);
                        buttonAction.setBackgroundResource(R.drawable.next_selector2);
                    }

                    @Override
                    public void Unfollowed() {

                        buttonAction.setText(R.string.follow);
                        buttonAction.setBackgroundResource(R.drawable.next_selector);
                    }

                },activity);

            }

        });
    }

    /**
     * Relies on setDetails having run, since mUser is null before it. The extra keys must
     * match what Activity_Profile reads.
     */
    @Override
    public void onClick(View v) {
        Context context = mView.getContext();
        Intent gotoProfile = new Intent(context, Activity_Profile.class);
        gotoProfile.putExtra("authorid", mUser.getUserid());
        gotoProfile.putExtra("displayname", mUser.getDisplayname());
        gotoProfile.putExtra("authorurl", mUser.getPictureurl());
        context.startActivity(gotoProfile);
    }

    /**
     * Reads the current user's following/<userid> node once rather than listening. A later change
     * elsewhere does not update this button until setDetails runs again.
     */
    private void CheckFollowStatus(final Button button, final String userid) {
        FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("following").child(userid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An existing child means the current user already follows userid, so the button
                // offers unfollow.
                if (dataSnapshot.exists()) {
                    button.setText(R.string.unfollow);
                    button.setBackgroundResource(R.drawable.next_selector2);

                    mView.setVisibility(View.VISIBLE);
                } else {

                    button.setText(R.string.follow);
                    button.setBackgroundResource(R.drawable.next_selector);
                    mView.setVisibility(View.VISIBLE);
                }
            }

            // On a cancelled read nothing changes, so a row hidden by setDetails stays invisible.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
