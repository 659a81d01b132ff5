/*
 * Lets the user pick artist tags in a TagsLayout and saves them as the user's artist type.
 * onActivityCreated reads the current user's people record once. Its callback collects the keys
 * stored under author/artist into ArtistExtraInfolist, then StartShowingInfo builds the layout
 * from Constants.Info_Artist with those keys as the saved set. On submit, SaveData rejects an
 * empty selection with a shake. Otherwise it rewrites the artist tags under the users record, sets
 * the people record's type to artist and clears the musician and fan nodes. It then either pops
 * back in Activity_Settings or moves sign-up on to genres.
 */
package com.dranovik.app.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.Activity_SignUp;
import com.dranovik.app.Interfaces.Listener_SignUp_Selector;
import com.dranovik.app.Models.TagItem;
import com.dranovik.app.R;
import com.dranovik.app.Utils.Constants;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Utils.Utils;
import com.dranovik.app.Utils.ViewUtil;
import com.dranovik.app.Views.TagsLayout;

import java.util.ArrayList;

public class Fragment_sign_type_artist extends BaseFragment {
    /**
     * These three keys serve both as child names under "author" and as the value stored in "type".
     */
    private static final String AUTHOR_TYPE_ARTIST = "artist";
    private static final String AUTHOR_TYPE_MUSICIAN = "musician";
    private static final String AUTHOR_TYPE_FAN = "fan";
    private Listener_SignUp_Selector mCallback;
    /**
     * Tags the user already saved, handed to SetupView as the second list; final, so it is emptied
     * rather than replaced.
     */
    private final ArrayList<TagItem> ArtistExtraInfolist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_type_artist, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @BindView(R.id.lay_Artist)
    TagsLayout lay_Artist;

    @BindView(R.id.Layout_ButtonSignIn_hoster)
    RelativeLayout mLayout_ButtonSignIn_hoster;
    @BindView(R.id.Button_Submit)
    Button mButton_Submit;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFabric(getActivity());
        ViewUtil.SetOnTouchListener(mButton_Submit);

        // The kept instance keeps ArtistExtraInfolist as well, which is why it is cleared next.
        setRetainInstance(true);

        // Without this, a re-run of onActivityCreated on the kept instance would append the saved
        // tags a second time when the read below returns.
        ArtistExtraInfolist.clear();

        // The same screen serves sign-up and settings; in settings the button reads "update".
        if (getActivity() instanceof Activity_Settings) {
            mButton_Submit.setText(R.string.update);
        }

        // A single-value read delivers the record once and does not follow later changes.
        FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A screen left before the read returns is not built.
                if (getActivity() == null) return;
                if (dataSnapshot.child("author").hasChild(AUTHOR_TYPE_ARTIST)) {
                    // Each child key under author/artist is a saved tag; its label is looked up
                    // through Utils.GetStringValue.
                    for (DataSnapshot x : dataSnapshot.child("author").child(AUTHOR_TYPE_ARTIST).getChildren()
                            ) {
                        String s = x.getKey().toString();
                        Log.e("WTFSelection", s);
                        ArtistExtraInfolist.add(new TagItem(s, Utils.GetStringValue(getActivity(), s)));
                    }
                }
                // Runs even when the record has no artist node, so the layout is still built, with
                // an empty saved list.
                StartShowingInfo();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mButton_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveData();
            }
        });
    }

    private void SaveData() {
        Log.d("Fragment_register_info", "onClick: lay_Musician " + ArtistExtraInfolist.size() + " lay_Artist " + lay_Artist.getTagslist().size());
        // With no tag selected, nothing is written and the screen stays where it is.
        if (lay_Artist.getTagslist().size() == 0) {
            mLayout_ButtonSignIn_hoster.startAnimation(UtilAnimator.shakeError());
        } else {
            if (lay_Artist.getTagslist().size() >= 1) {
                // The whole node is cleared first so tags removed since the last save do not
                // linger. E.g. saved {a, b} and now selected {b, c} ends as {b, c}, each key set
                // to true.
                FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("author").child(AUTHOR_TYPE_ARTIST).setValue(null);
                for (int i = 0; i < lay_Artist.getTagslist().size(); i++) {
                    // Tags whose text is empty are not written as keys.
                    if (!lay_Artist.getTagslist().get(i).toString().isEmpty()) {
                        FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("author").child(AUTHOR_TYPE_ARTIST)
                                .child(lay_Artist.getTagslist().get(i).toString()).setValue(true);
                    }
                }
                // The type goes to the people record, while the tags above are written under the
                // users record.
                FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("type").setValue(AUTHOR_TYPE_ARTIST);

                FirebaseAnalytics.getInstance(getActivity()).setUserProperty(AUTHOR_TYPE_ARTIST, AUTHOR_TYPE_ARTIST);

                // Clearing the musician and fan nodes leaves artist as the only author type.
                FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("author").child(AUTHOR_TYPE_MUSICIAN).setValue(null);
                FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("author").child(AUTHOR_TYPE_FAN).setValue(null);
            }

            if (getActivity() instanceof Activity_Settings) {
                // The pop removes every entry down to and including the one named
                // "Fragment_sign_type_choice", closing both this screen and the choice screen, and
                // runs only when the back stack has entries.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStack("Fragment_sign_type_choice", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            } else {
                // In sign-up the next step is genre selection.
                mCallback.Signup_Genres_Register();
            }
        }
    }

    private void StartShowingInfo() {
        // The mode flags are set before SetupView builds the tags from the two lists.
        lay_Artist.setSingleCheckMode(false);
        lay_Artist.setAlwaysHasChecked(true);
        lay_Artist.setMarkTag(true);

        ArrayList<TagItem> ArtistExtraInfo = new ArrayList<>();
        // Offered tags come from Constants.Info_Artist, each paired with its label from
        // Utils.GetStringValue, while ArtistExtraInfolist carries the ones already saved.
        for (String s : Constants.Info_Artist) {
            ArtistExtraInfo.add(new TagItem(s, Utils.GetStringValue(getActivity(), s)));
        }

        lay_Artist.SetupView(ArtistExtraInfo, ArtistExtraInfolist);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // As in the other sign-up fragments, super.onAttach has run, so getActivity() is the
        // activity passed in.
        if (getActivity() instanceof Activity_SignUp) {
            try {
                mCallback = (Listener_SignUp_Selector) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement Listener_Feedback_Selector");
            }
        }
    }
}
