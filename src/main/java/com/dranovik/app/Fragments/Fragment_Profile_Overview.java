/*
 * Shows a profile overview: a grid of social and web links and a line of the author's categories.
 * Both are read once from the database node for the author id given to newInstance. onCreateView
 * binds the views and decides whether the contact text is a plain notice or, on the viewer's own
 * profile, a button that opens settings. onActivityCreated logs the screen to analytics and, only
 * for a signed-in user, reads the author's node and fills the grid and the category line from its
 * "author" child. onClick handles only the contact text.
 */
package com.dranovik.app.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Activity_Profile;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.Adapters.Adapter_Profile_items;
import com.dranovik.app.Models.ProfileItem;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.Utils;
import com.dranovik.app.Views.DranovikTextView;

import java.util.ArrayList;

public class Fragment_Profile_Overview extends Fragment implements View.OnClickListener {
    /**
     * Set from the fragment arguments in onCreateView and used again inside the database listener,
     * so it must be read before onActivityCreated runs.
     */
    private String mAuthorID;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.Musician_Extra_Title)
    TextView mExtra_info_text_Title;
    @BindView(R.id.Extra_info_text)
    TextView Extra_info_text;
    @BindView(R.id.contact_info_txt)
    DranovikTextView mContact_NoInfo_txt;

    /**
     * Child keys under "author" that select which category list is shown: musician wins over
     * artist, and a profile with neither falls back to "categories".
     */
    private static final String AUTHOR_TYPE_MUSICIAN = "musician";
    private static final String AUTHOR_TYPE_ARTIST = "artist";
    private static final String AUTHOR_TYPE_FAN = "fan";

    /**
     * This is the only place the author id is set: it travels in the arguments under "author_id",
     * which onCreateView reads back. With the bare constructor, getArguments is null and
     * onCreateView throws a NullPointerException.
     */
    public static Fragment_Profile_Overview newInstance(String mAuthorID) {
        Fragment_Profile_Overview fragment = new Fragment_Profile_Overview();
        Bundle args = new Bundle();
        args.putString("author_id", mAuthorID);
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment_Profile_Overview() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mAuthorID = getArguments().getString("author_id");
        View rootView = inflater.inflate(R.layout.fragment_user_overview, container, false);
        ButterKnife.bind(this, rootView);
        // Another user's profile gets the fixed "no info yet" text; only the owner's profile gets
        // a click listener, so onClick never fires for visitors.
        if (!mAuthorID.equals(FirebaseUtil.getCurrentUserId())) {
            mContact_NoInfo_txt.setText(R.string.profile_no_info_yet);
        } else {
            mContact_NoInfo_txt.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ArrayList<ProfileItem> profileItems = new ArrayList<>();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Reports this fragment's class name as the screen name and Activity_Profile as the screen
        // class.
        mFirebaseAnalytics.setCurrentScreen(getActivity(), this.getClass().getSimpleName(), Activity_Profile.class.getSimpleName());
        // Signed-out viewers get no database read, so the grid, the categories and the contact
        // text stay as inflated.
        if (FirebaseUtil.getCurrentUserId() != null) {
            // A single read, not a live listener: later changes to the profile do not show until
            // the fragment is created again.
            FirebaseUtil.getPeopleRef().child(mAuthorID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each link key present under "author" adds one item. The order of these
                    // checks is the order in the grid. Nothing is shown once the user has left.
                    if (dataSnapshot.exists() && getActivity() != null) {
                        // Each link found becomes a ProfileItem made of a brand colour, an icon
                        // and the stored value; a value of any type is turned into text with
                        // toString.
                        if (dataSnapshot.child("author").hasChild("facebook")) {
                            profileItems.add(new ProfileItem(ContextCompat.getColor(getActivity(), R.color.facebook_color),
                                    R.drawable.ic_facebook,
                                    dataSnapshot.child("author").child("facebook").getValue().toString()));
                        }
                        if (dataSnapshot.child("author").hasChild("twitter")) {
                            profileItems.add(new ProfileItem(ContextCompat.getColor(getActivity(), R.color.twitter_color),
                                    R.drawable.ic_twitter,
                                    dataSnapshot.child("author").child("twitter").getValue().toString()));
                        }
                        if (dataSnapshot.child("author").hasChild("sound_cloud")) {
                            profileItems.add(new ProfileItem(ContextCompat.getColor(getActivity(), R.color.soundcloud_color),
                                    R.drawable.ic_soundcloud,
                                    dataSnapshot.child("author").child("sound_cloud").getValue().toString()));
                        }
                        if (dataSnapshot.child("author").hasChild("web_page")) {
                            profileItems.add(new ProfileItem(ContextCompat.getColor(getActivity(), R.color.web_color),
                                    R.drawable.ic_web,
                                    dataSnapshot.child("author").child("web_page").getValue().toString()));
                        }
                        if (dataSnapshot.child("author").hasChild("instagram")) {
                            profileItems.add(new ProfileItem(ContextCompat.getColor(getActivity(), R.color.Instagram_color),
                                    R.drawable.ic_instagram,
                                    dataSnapshot.child("author").child("instagram").getValue().toString()));
                        }
                        if (dataSnapshot.child("author").hasChild("behance")) {
                            profileItems.add(new ProfileItem(ContextCompat.getColor(getActivity(), R.color.behance_color),
                                    R.drawable.ic_behance,
                                    dataSnapshot.child("author").child("behance").getValue().toString()));
                        }
                        if (dataSnapshot.child("author").hasChild("dribbble")) {
                            profileItems.add(new ProfileItem(ContextCompat.getColor(getActivity(), R.color.dribble_color),
                                    R.drawable.ic_dribbble,
                                    dataSnapshot.child("author").child("dribbble").getValue().toString()));
                        }
                        // Counted before the grid is built. The contact text is hidden only when
                        // two or more links exist, so with exactly one link both the grid and the
                        // text show.
                        boolean hide = profileItems.size() > 1;
                        Adapter_Profile_items adapter_profile_items = new Adapter_Profile_items(profileItems, getActivity());
                        // With four columns, the seven possible links fill one full row of four
                        // and a second row of three.
                        GridLayoutManager GridLayoutManager = new GridLayoutManager(getActivity(), 4);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(GridLayoutManager);
                        recyclerView.setAdapter(adapter_profile_items);

                        ArrayList<String> profileCategoriesItem = new ArrayList<>();
                        // Category keys, not their values, are collected; each key except "Other"
                        // goes through Utils.GetStringValue before it is shown.
                        if (dataSnapshot.child("author").hasChild(AUTHOR_TYPE_MUSICIAN)) {
                            for (DataSnapshot postSnapshot : dataSnapshot.child("author").child("musician").getChildren()) {
                                if (!postSnapshot.getKey().equals("Other"))
                                    profileCategoriesItem.add(Utils.GetStringValue(getActivity(), postSnapshot.getKey()));
                            }
                        } else if (dataSnapshot.child("author").hasChild(AUTHOR_TYPE_ARTIST)) {
                            // Only the artist branch hides the title above the category line;
                            // musician and plain profiles keep it.
                            mExtra_info_text_Title.setVisibility(View.INVISIBLE);
                            for (DataSnapshot postSnapshot : dataSnapshot.child("author").child("artist").getChildren()) {
                                if (!postSnapshot.getKey().equals("Other"))
                                    profileCategoriesItem.add(Utils.GetStringValue(getActivity(), postSnapshot.getKey()));
                            }
                        } else {
                            for (DataSnapshot postSnapshot : dataSnapshot.child("author").child("categories").getChildren()) {
                                if (!postSnapshot.getKey().equals("Other"))
                                    profileCategoriesItem.add(Utils.GetStringValue(getActivity(), postSnapshot.getKey()));
                            }
                        }
                        // Joins the names with " - " between them and appends the result to
                        // whatever Extra_info_text already holds. For names A, B and C the text
                        // gains "A - B - C", with no separator after the last; with no names the
                        // text is unchanged.
                        for (int i = 0; i < profileCategoriesItem.size(); i++) {
                            String Extra_infoText = Extra_info_text.getText().toString();
                            String text;
                            String space;
                            if (i == profileCategoriesItem.size() - 1) {
                                space = "";
                            } else {
                                space = " - ";
                            }
                            text = profileCategoriesItem.get(i);
                            Extra_info_text.setText(Extra_infoText + text + space);
                        }
                        if (hide) {
                            mContact_NoInfo_txt.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by identity with the bound view, which is the only view given this listener.
        if (v == mContact_NoInfo_txt) {
            Intent i = new Intent(getActivity(), Activity_Settings.class);
            i.putExtra("StartEditProfile", true);
            startActivity(i);
        }
    }
}
