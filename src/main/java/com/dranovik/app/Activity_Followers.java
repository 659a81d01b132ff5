/*
 * Lists the users who follow an author, or the users the author follows, as chosen by the
 * IsFollowing extra. onCreate binds the views, sets the toolbar title and attaches an
 * Adapter_Follow to the RecyclerView. LoadUsers then picks the database reference and hands it to
 * a UsersPaginationController. Results come back through a Listener_Users_Controller: batches of
 * users are appended to the adapter, and an empty result shows an animated empty state instead.
 */
package com.dranovik.app;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.dranovik.app.Adapters.Adapter_Follow;
import com.dranovik.app.Controllers.UsersPaginationController;
import com.dranovik.app.Interfaces.Listener_Users_Controller;
import com.dranovik.app.Models.User;
import com.dranovik.app.Utils.FirebaseUtil;

import java.util.ArrayList;

public class Activity_Followers extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.no_data_text)
    RelativeLayout No_data_container;
    @BindView(R.id.no_data_text1)
    TextView no_data_text1;
    @BindView(R.id.empty_state_ic)
    ImageView empty_state_ic;

    /**
     * Created in onCreate before LoadUsers runs, since the listener appends into it.
     */
    private Adapter_Follow ListAdapter;
    private String AuthorID;
    /**
     * Defaults to false when the extra is missing, which selects the followers list and title.
     */
    private boolean isFollowing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, this.getClass().getSimpleName(), "root");
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_follow);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        assert extras != null;
        AuthorID = extras.getString("author_id");
        isFollowing = extras.getBoolean("IsFollowing",false);
        RecyclerView = findViewById(R.id.recyclerView);

        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));
        // set custom toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        if (isFollowing)
            toolbarTitle.setText(R.string.following);
        else
            toolbarTitle.setText(R.string.followers);


        ListAdapter = new Adapter_Follow(isFollowing,this);

        RecyclerView.LayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(this);
        RecyclerView.setLayoutManager(layoutManager);
        RecyclerView.setAdapter(ListAdapter);

        LoadUsers();
    }

    /**
     * The following list lives under the author's user node, while followers sit under their own
     * root keyed by author id; either way the controller gets the same listener.
     */
    private void LoadUsers() {
        DatabaseReference Ref;
        if (isFollowing)
            Ref = FirebaseUtil.getUsersRef().child(AuthorID).child("following");
        else
            Ref = FirebaseUtil.getFollowersRef().child(AuthorID);

        UsersPaginationController controller = new UsersPaginationController();
        controller.LoadUsers(RecyclerView, new Listener_Users_Controller() {
            @Override
            public void InsertObject(ArrayList<User> Models) {
                // Makes the list visible on each delivered batch, then appends rather than
                // replaces, so repeated calls accumulate.
                RecyclerView.setVisibility(View.VISIBLE);
                ListAdapter.addItems(Models);
            }

            @Override
            public void NoObjects() {
                // Runs only when the controller reports that there are no users.
                StartEmptyStateAnimation();
            }
        },Ref,AuthorID,20);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes this screen, and the call still falls through to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the empty container, plays the friends animated vector and slides the first text line
     * into place. For a text 48 px tall, translationY goes from -48 to 0 while alpha goes from 0
     * to 1, both over 500 ms after a 500 ms delay. If the text has not been laid out yet, its
     * height is 0, so only the fade is seen.
     */
    private void StartEmptyStateAnimation() {
        No_data_container.setVisibility(View.VISIBLE);
        AnimatedVectorDrawableCompat animTag = AnimatedVectorDrawableCompat.create(this, R.drawable.friends_animation);
        empty_state_ic.setImageDrawable(animTag);
        assert animTag != null;
        animTag.start();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(no_data_text1, "translationY", -no_data_text1.getHeight(), 0),
                ObjectAnimator.ofFloat(no_data_text1, "alpha", 0, 1)
        );
        animatorSet.setDuration(500);
        animatorSet.setStartDelay(500);
        animatorSet.start();
    }
}
