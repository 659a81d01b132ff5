/*
 * Shows two multi-select tag groups, artwork and sound genres, pre-checked with the genres stored
 * for the current user, and saves the new choice on Submit. onActivityCreated reads the user's
 * node from getPeopleRef once and sorts each key under author/categories into the two field lists
 * by lowercase match against Constants.ArtworkCategories and Constants.SoundCategories. It then
 * calls SetupGenres, which fills each TagsLayout with all categories plus the checked ones and
 * wires Submit to InsertGenres. InsertGenres rewrites author/categories under getUsersRef, then
 * goes back under Activity_Settings or calls the sign-up callback otherwise.
 */
package com.dranovik.app.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.Activity_SignUp;
import com.dranovik.app.BaseActivity;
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

import org.apache.commons.lang3.StringUtils;

public class Fragment_sign_genres extends Fragment {
    @BindView(R.id.Button_Submit)
    Button mButton_Submit;
    /**
     * Genres already stored for the user, filled by the one-time read and passed to the
     * TagsLayouts as the checked set.
     */
    private final ArrayList<TagItem> Genres_music_list = new ArrayList<>();
    private final ArrayList<TagItem> Genres_Artwork_list = new ArrayList<>();
    @BindView(R.id.Layout_ButtonSignIn_hoster)
    RelativeLayout mLayout_ButtonSignIn_hoster;
    private Listener_SignUp_Selector mCallback;
    /**
     * Root of the inflated layout, kept so SetupGenres can find the tag views after the
     * asynchronous read returns.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sign_genres, group, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);

        // The same screen serves settings, where Submit reads as an update and saving returns to
        // the previous screen.
        if (getActivity() instanceof Activity_Settings) {
            mButton_Submit.setText(R.string.update);
        }

        ViewUtil.SetOnTouchListener(mButton_Submit);

        // Keeps the local cache of the user's node synchronized, so reads of it can be served from
        // that cache.
        FirebaseUtil.getPeopleRef()
                .child(FirebaseUtil.getCurrentUserId()).keepSynced(true);

        FirebaseUtil.getPeopleRef()
                .child(FirebaseUtil.getCurrentUserId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshotUserInfo) {
                        // A screen left before the read returns is not built.
                        if (getActivity() == null) return;
                        //User info
                        if (dataSnapshotUserInfo.child("author").hasChild("categories")) {
                            for (DataSnapshot areaSnapshot : dataSnapshotUserInfo.child("author").child("categories").getChildren()) {
                                for (int i = 0; i < Constants.SoundCategories.length; i++) {
                                    // Keys are compared in lowercase, so a stored key Jazz matches
                                    // a category jazz if that list holds it; the label is still
                                    // looked up with the key as stored, and a key matching neither
                                    // list is skipped.
                                    if (StringUtils.lowerCase(areaSnapshot.getKey()).equals(Constants.SoundCategories[i])) {
                                        Genres_music_list.add(new TagItem(StringUtils.lowerCase(areaSnapshot.getKey()), Utils.GetStringValue(getActivity(), areaSnapshot.getKey())));

                                    }
                                }
                                for (int i = 0; i < Constants.ArtworkCategories.length; i++) {
                                    if (StringUtils.lowerCase(areaSnapshot.getKey()).equals(Constants.ArtworkCategories[i])) {
                                        Genres_Artwork_list.add(new TagItem(StringUtils.lowerCase(areaSnapshot.getKey()), Utils.GetStringValue(getActivity(), areaSnapshot.getKey())));
                                    }
                                }
                            }
                        }

                        SetupGenres();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only the sign-up host supplies the callback; under Activity_Settings mCallback stays
        // null, and InsertGenres goes back instead of calling it.
        if (activity instanceof Activity_SignUp) {
            try {
                mCallback = (Listener_SignUp_Selector) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement Listener_Feedback_Selector");
            }
        }
    }

    private void SetupGenres() {
        // Each group is set to multi-select; SetupView then receives every category as the options
        // and the stored genres as the initial selection.
        TagsLayout lay_musical = view.findViewById(R.id.lay_musical);
        lay_musical.setSingleCheckMode(false);
        lay_musical.setAlwaysHasChecked(true);
        lay_musical.setMarkTag(true);

        TagsLayout lay_artistic = view.findViewById(R.id.lay_artistic);
        lay_artistic.setSingleCheckMode(false);
        lay_artistic.setAlwaysHasChecked(true);
        lay_artistic.setMarkTag(true);

        ArrayList<TagItem> Genres_Artwork_list_ = new ArrayList<>();
        ArrayList<TagItem> Genres_music_list_ = new ArrayList<>();

        //Genres Artistic
        for (String Genres_Artwork : Constants.ArtworkCategories) {
            Genres_Artwork_list_.add(new TagItem(Genres_Artwork, Utils.GetStringValue(getActivity(), Genres_Artwork)));
        }

        //Genres Musical
        for (String Genres_music : Constants.SoundCategories) {
            Genres_music_list_.add(new TagItem(Genres_music, Utils.GetStringValue(getActivity(), Genres_music)));
        }


        Log.d("SetupGenres", "SetupGenres: Genres_Artwork_list" + Genres_Artwork_list.size());
        Log.d("SetupGenres", "SetupGenres: Genres_music_list" + Genres_music_list.size());

        lay_artistic.SetupView(Genres_Artwork_list_, Genres_Artwork_list);
        lay_musical.SetupView(Genres_music_list_, Genres_music_list);


        mButton_Submit.setOnClickListener(v -> {

            // Submit is refused, with a shake and a snack bar, only when both groups have nothing
            // checked; otherwise the artwork tags come first, then the sound tags.
            if (lay_artistic.getTagslist().size() < 1 && lay_musical.getTagslist().size() < 1) {
                mLayout_ButtonSignIn_hoster.startAnimation(UtilAnimator.shakeError());
                ((BaseActivity) getActivity()).ShowSnackBar("Please choose at least one genre.", true);
            } else {

                ArrayList<String> finalList = new ArrayList<>();
                finalList.addAll(lay_artistic.getTagslist());
                finalList.addAll(lay_musical.getTagslist());

                InsertGenres(finalList);

            }

        });


    }

    private void InsertGenres(ArrayList<String> tagslist) {
        // The categories node is cleared first and rewritten only after that succeeds, so
        // unchecked genres do not survive; each kept tag becomes a lowercase child set to true. If
        // the clear fails, nothing is written and no navigation happens.
        FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId())
                .child("author")
                .child("categories")
                .setValue(null).addOnSuccessListener(aVoid -> {
            for (int i = 0; i < tagslist.size(); i++) {
                FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId())
                        .child("author")
                        .child("categories")
                        .child(StringUtils.lowerCase(tagslist.get(i))).setValue(true);

                // Navigation happens once, right after the last write is issued, without waiting
                // for the writes to finish, and not once the user has left the screen. An empty
                // list would never navigate, but the Submit check never passes one.
                if (i == (tagslist.size() - 1) && getActivity() != null) {
                    if (getActivity() instanceof Activity_Settings) {
                        getActivity().onBackPressed();
                    } else {
                        mCallback.Signup_Recommend_users();
                    }
                }
            }

        });

    }

}
