/*
 * Binds one people-search row: avatar, capitalized name, username with author type, a follow
 * button, profile taps, and a horizontal list of that user's recent objects. setDetails fills the
 * views and tags the name and avatar with the user id. It then calls FetchUserData, which builds a
 * fresh CellAdapter before setDetails attaches it. FetchUserData appends objects as their reads
 * return, and the id tag on textViewUser lets answers for a row now bound to another user be
 * dropped.
 */
package com.dranovik.app.ViewHolders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.dranovik.app.Activity_Profile;
import com.dranovik.app.Adapters.Adapter_PeopleSearchCell;
import com.dranovik.app.Controllers.FollowController;
import com.dranovik.app.Dialogs.AnnoymousLoginDialog;
import com.dranovik.app.Interfaces.Listener_Follow_Action;
import com.dranovik.app.Models.User;
import com.dranovik.app.R;
import com.dranovik.app.Server.ObjectActions;
import com.dranovik.app.Utils.FirebaseUtil;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;

public class ViewHolder_PeopleSearch extends RecyclerView.ViewHolder  {
    private   final String TAG= "ViewHolder_PeopleSearch";

    @BindView(R.id.imageViewUserPic)
    ImageView imageViewUserPic;

    @BindView(R.id.Recylerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.buttonAction)
    public Button buttonAction;

    @BindView(R.id.textViewUser)
    TextView textViewUser;

    @BindView(R.id.textViewUserName)
     TextView textViewUserName;

    @BindView(R.id.No_posts_container)
    RelativeLayout  No_posts_container;


    /**
     * When true, taps on the name or avatar do nothing; the flag is also passed to the cell
     * adapter.
     */
    boolean miniVersion;

    /**
     * Rebuilt on each FetchUserData call, and attached only after that call.
     */
    private Adapter_PeopleSearchCell CellAdapter;
    private final Context mcontext;
    private final Activity activity;
    /**
     * Backing list handed to each CellAdapter this holder builds.
     */
    private final ArrayList<com.dranovik.app.Models.Object> userdata;
    private final String ContentType;


    /**
     * ButterKnife.bind runs first so the bound fields exist before use; a null miniVersion would
     * throw on unboxing into the boolean field.
     */
    public ViewHolder_PeopleSearch(final View view, Activity activity,String ContentType,Boolean miniVersion) {
        super(view);
        ButterKnife.bind(this,view);
        mcontext = view.getContext();
        this.activity  = activity;
        userdata = new ArrayList<>();
        this.ContentType = ContentType;
        this.miniVersion = miniVersion;
    }

    public void setDetails(com.dranovik.app.Models.User data) {

        // The current user's own row drops the button from layout (GONE); other rows hide it but
        // keep its space (INVISIBLE). Both ids are trimmed before comparing.
        if(data.getUserid().trim().equals(FirebaseUtil.getCurrentUserId().trim())){
            buttonAction.setVisibility(View.GONE);
        }else{
            buttonAction.setVisibility(View.INVISIBLE);
        }

        // Anonymous users only see the join dialog; others go through FollowController, whose
        // callbacks restyle this same button: "unfollow" on next_selector2 or "follow" on
        // next_selector.
        buttonAction.setOnClickListener(v -> {
            if(FirebaseUtil.isUserAnonymous()){
                AnnoymousLoginDialog annoymousLoginDialog = new AnnoymousLoginDialog(activity, "YOU HAVE TO JOIN TO ABLE TO FOLLOW ARTISTS");
                annoymousLoginDialog.show();
            }else{
                new FollowController().FollowUser(data.getUserid(), data.getDisplayname(), new Listener_Follow_Action() {
                    @Override
                    public void Followed() {

                        buttonAction.setText("unfollow");
                        buttonAction.setBackgroundResource(R.drawable.next_selector2);

                    }

                    @Override
                    public void Unfollowed() {

                        buttonAction.setText("follow");
                        buttonAction.setBackgroundResource(R.drawable.next_selector);
                    }
                },activity);
            }

        });

// An empty picture url is loaded as null, since Picasso rejects an empty path: that cancels the
// row's earlier load and shows the default avatar.
if(!data.getPictureurl().isEmpty()){
    // A non-empty url is scaled to 200 by 200 pixels, with the default avatar shown until it
    // loads.
    Picasso.with(mcontext)
            .load(data.getPictureurl())
            .placeholder(R.drawable.ic_comment_avatar)
            .resize(200, 200).into(imageViewUserPic);
}else{
    Picasso.with(mcontext).load((String) null).placeholder(R.drawable.ic_comment_avatar).into(imageViewUserPic);
}

        textViewUser.setText(WordUtils.capitalize(data.getDisplayname()));

        // Each bind resets the label to the unFollow string on next_selector; only the follow
        // callbacks change it afterwards.
        buttonAction.setText(mcontext.getResources().getString(R.string.unFollow));
        buttonAction.setBackgroundResource(R.drawable.next_selector);


        // HTML lets one TextView show two colours: "@username" in white, then the author type in
        // grey.
        String text = "<font color=#FFFFFF>@" + data.getUserName() + "   </font> <font color=#c1c2c6>" + data.getAuthorType() + "</font>";
        textViewUserName.setText(Html.fromHtml(text));



        // The listeners read this id back, and FetchUserData's callbacks compare against
        // textViewUser's copy.
        textViewUser.setTag(R.string.app_id, data.getUserid());
        imageViewUserPic.setTag(R.string.app_id, data.getUserid());


        // Otherwise Activity_Profile opens with the tagged id as "authorid"; the avatar listener
        // below does the same.
        textViewUser.setOnClickListener(view1 -> {
            if(miniVersion) return;
            Intent intent = new Intent(activity, Activity_Profile.class);
            intent.putExtra("authorid", (String) view1.getTag(R.string.app_id));
            activity.startActivity(intent);
        });


        imageViewUserPic.setOnClickListener(view1 -> {
            if(miniVersion) return;
            Intent intent = new Intent(activity, Activity_Profile.class);
            intent.putExtra("authorid", (String) view1.getTag(R.string.app_id));
            activity.startActivity(intent);
        });

       // Must run before setAdapter below, since it creates the adapter that line attaches.
       FetchUserData(data.getUserid());

        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);

        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(CellAdapter);

    }


    /**
     * Two one-shot reads: up to the last 10 child keys under the user's object path for
     * ContentType, then one lookup per key under the "all" node. Items are appended in the order
     * answers arrive, and an empty onCancelled leaves a failed read with no effect.
     */
    private void FetchUserData(String authorid) {
        Log.e(TAG, "FetchUserData: UserID " + authorid);
        CellAdapter = new Adapter_PeopleSearchCell(userdata,activity , miniVersion);
        FirebaseUtil.getUsersRef().child(authorid).child(FirebaseUtil.getObjectPath()).child(ContentType).limitToLast(10).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot data : snapshot.getChildren()) {
                    String objectid = data.getKey();


                    FirebaseUtil.GetObjectsRef().child("all").child(objectid).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            // Keys with no matching object under "all" are skipped. The empty
                            // placeholder stays visible until at least one object loads. An
                            // answer that comes after the row was bound to another user is dropped.
                            if(snapshot.exists() && authorid.equals(textViewUser.getTag(R.string.app_id))){
                                // The model is built from the snapshot and given the snapshot key
                                // as its object id.
                                com.dranovik.app.Models.Object object = ObjectActions.FetchObject(snapshot);
                                object.setObjectid(snapshot.getKey());
                                CellAdapter.addItem(object,false);

                                No_posts_container.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }

                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
