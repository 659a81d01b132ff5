/*
 * Binds one user row of a search list and handles its follow button and profile links. setDetails
 * hides the button on the current user's own row, loads the avatar, name and handle, and tags the
 * name and avatar views with the user id. It then starts CheckFollowStatus, whose single database
 * read sets the button to follow or unfollow. A button tap shows a join dialog to anonymous users,
 * and otherwise calls FollowController.FollowUser, whose callbacks restyle the button. A tap on
 * the name or avatar opens Activity_Profile for the id stored in the tag.
 */
package com.dranovik.app.ViewHolders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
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

import org.apache.commons.lang3.text.WordUtils;

public class ViewHolder_Search_Users extends RecyclerView.ViewHolder
{
    /**
     * Root of the row; supplies the Picasso context and is made visible once the follow status
     * arrives.
     */
    private final View Rootview;

    @BindView(R.id.imageViewUserPic) ImageView imageViewUserPic;

    @BindView(R.id.buttonAction) Button buttonAction;


    @BindView(R.id.textViewUser) TextView textViewUser;
    @BindView(R.id.textViewUserName) TextView textViewUserName;
    private final Context mcontext;
    private final String TAG="ViewHolder_PeopleSearch";
    /**
     * Host activity, used to show the join dialog, passed to FollowUser and used to start the
     * profile screen.
     */
    private final Activity activity;

    public ViewHolder_Search_Users(View view, Activity activity) {
        super(view);
        Rootview=view;
        ButterKnife.bind(this,view);

        mcontext=view.getContext();
        this.activity=activity;


    }

    public void setDetails(final User user)
    {
        // If user equal to the current user then hide the button from it.

        buttonAction.setVisibility(View.INVISIBLE);
        Log.e(TAG, "setDetails: "+user.getUserid()+" CurrentID "+FirebaseUtil.getCurrentUserId() );
        if (user.getUserid().equals(FirebaseUtil.getCurrentUserId()))
        {
            buttonAction.setVisibility(View.GONE);
        }
        else
        {
            buttonAction.setVisibility(View.VISIBLE);
        }

        // The button listener is replaced on every bind, so a tap on a recycled row acts on the
        // user the row shows now.
        buttonAction.setOnClickListener(view ->
        {
            if (FirebaseUtil.isUserAnonymous())
            {
                new AnnoymousLoginDialog(activity,"YOU HAVE TO JOIN TO ABLE TO FOLLOW ARTISTS").show();
                return;
            }
            FollowController followController=new FollowController();
            // Both callbacks use the same text and background pairs as CheckFollowStatus, so the
            // button looks the same whether its state came from a tap or from the database.
            followController.FollowUser(user.getUserid(), user.getDisplayname(), new Listener_Follow_Action() {
                @Override
                public void Followed()
                {
                    buttonAction.setText("unfollow");
                    buttonAction.setBackgroundResource(R.drawable.next_selector2);
                }

                @Override
                public void Unfollowed()
                {
                    buttonAction.setText("follow");
                    buttonAction.setBackgroundResource(R.drawable.next_selector);

                }
            },activity);
        });

        // The database answer arrives in a callback, which restyles the button only if the row
        // still shows this user.
        CheckFollowStatus(buttonAction,user.getUserid());
        // Picasso rejects the empty url of a user without an avatar: a null one cancels the
        // row's earlier load and shows the default avatar.
        Picasso.with(Rootview.getContext())
                .load(user.getPictureurl().isEmpty() ? null : user.getPictureurl())
                .placeholder(R.drawable.ic_comment_avatar)
                .resize(200, 200)
                .into(imageViewUserPic);

        // WordUtils.capitalize upper-cases the first letter of each space-separated word, so "deep
        // house" becomes "Deep House".
        textViewUser.setText(WordUtils.capitalize(user.getDisplayname()));
        buttonAction.setText(mcontext.getResources().getString(R.string.unFollow));

        // Builds the handle line as HTML: for user name x and author type y it shows "@x" in
        // white, three spaces, then "y" in grey.
        String text="<font color=#FFFFFF>@"+user.getUserName()+"   </font> <font color=#c1c2c6>"+user.getAuthorType()+"</font>";
        textViewUserName.setText(Html.fromHtml(text));


        // The tag records which user the row now shows; the click handlers below and the check in
        // CheckFollowStatus read it back instead of the captured user.
        textViewUser.setTag(R.string.app_id, user.getUserid());
        imageViewUserPic.setTag(R.string.app_id,user.getUserid());
        // Opens the profile of the tagged user id, passed under the extra key "authorid"; the
        // avatar handler below does the same.
        textViewUser.setOnClickListener(view -> {
            Intent intent=new Intent(activity, Activity_Profile.class);
            intent.putExtra("authorid",(String)view.getTag(R.string.app_id));
            activity.startActivity(intent);
        });
        imageViewUserPic.setOnClickListener(view -> {
            Intent intent=new Intent(activity, Activity_Profile.class);
            intent.putExtra("authorid",(String)view.getTag(R.string.app_id));
            activity.startActivity(intent);
        });

    }

    /**
     * Reads following/userID under the current user once, and any entry there means followed. On
     * error the button keeps its text, and the row's visibility is left unchanged. An answer that
     * comes after the row was bound to another user is dropped.
     */
    private void CheckFollowStatus( final Button button, String userID) {
        // Reads the node users ref / current user id / following / userID once, without staying
        // subscribed.
        FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("following").child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Compares against the name view's tag, which setDetails updates on every bind.
                if (!userID.equals(textViewUser.getTag(R.string.app_id))) return;
                if(dataSnapshot.exists()){


                    button.setText("unfollow");
                    button.setBackgroundResource(R.drawable.next_selector2);

                    Rootview.setVisibility(View.VISIBLE);
                }else{
                    button.setText("follow");
                    button.setBackgroundResource(R.drawable.next_selector);

                    Rootview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }


        });


    }




}
