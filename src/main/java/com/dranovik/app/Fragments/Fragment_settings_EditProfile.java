/*
 * Shows the signed-in user's profile for editing and hands each edit off to the hosting
 * Activity_Settings. After the views are bound, onActivityCreated shows a modal loading dialog,
 * wires the click listeners and attaches two Firebase listeners to the same people/<uid> node. One
 * fills the text fields, the author-type line and the genre line, then closes the dialog. The
 * other loads the avatar. Clicks never write data here; they pass the loaded or displayed values
 * to Activity_Settings, and onDestroyView detaches both listeners.
 */
package com.dranovik.app.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.Utils;
import com.dranovik.app.Views.DranovikTextView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Has no state of its own beyond values read from the user node, which onClick later passes to
 * Activity_Settings.
 */
public class Fragment_settings_EditProfile extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.DisplayNameEdit)
    DranovikTextView DisplayNameEdit;
    @BindView(R.id.UserNameEdit)
    DranovikTextView UserNameEdit;
    @BindView(R.id.BiographyEdit)
    DranovikTextView BiographyEdit;
    @BindView(R.id.CountryEdit)
    DranovikTextView CountryEdit;
    @BindView(R.id.FacebookEdit)
    DranovikTextView FacebookEdit;
    @BindView(R.id.TwitterEdit)
    DranovikTextView TwitterEdit;
    @BindView(R.id.SoundcloudEdit)
    DranovikTextView SoundcloudEdit;
    @BindView(R.id.WebPageEdit)
    DranovikTextView WebPageEdit;
    @BindView(R.id.lay_Genres_text)
    TextView lay_Genres_text;
    @BindView(R.id.lay_Info_text)
    TextView lay_Info_text;
    @BindView(R.id.imageView3)
    ImageView AvatarImage;
    @BindView(R.id.lay_Genres_title)
    TextView lay_Genres_title;
    @BindView(R.id.InstagramEdit)
    DranovikTextView InstagramEdit;
    @BindView(R.id.BehanceEdit)
    DranovikTextView BehanceEdit;
    @BindView(R.id.DribbbleEdit)
    DranovikTextView DribbbleEdit;
    /**
     * Read from the user node but never displayed; they stay null until data arrives or if the
     * node lacks them, and are passed as-is to ChangeDisplayName.
     */
    private String First_Name;
    private String Last_Name;
    /**
     * Kept so onDestroyView can remove exactly this instance; it stays null when no user is signed
     * in.
     */
    private ValueEventListener UserDetailsListener;


    /**
     * Holds the user name without the "@" shown in UserNameEdit, so ChangeUser_Name receives the
     * bare value.
     */
    private String InitUserName;
    private ValueEventListener AvatarListener;
    /**
     * Created with autoDismiss(false), so it stays on screen until the user-details listener calls
     * dismiss.
     */
    private MaterialDialog dialog;

    /**
     * These strings serve both as child keys under "author" and as the keys passed to
     * Utils.GetStringValue to build the author-type label.
     */
    private static final String AUTHOR_TYPE_FAN = "fan";
    private static final String AUTHOR_TYPE_MUSICIAN = "musician";
    private static final String AUTHOR_TYPE_ARTIST = "artist";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_editprofile, container, false);

        // Must run before anything touches the @BindView fields; onActivityCreated relies on them
        // being non-null.
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reports this fragment's class name as the screen, with Activity_Settings as the screen
        // class.
        FirebaseAnalytics.getInstance(getActivity())
                .setCurrentScreen(getActivity(), getClass().getSimpleName(),
                        Activity_Settings.class.getSimpleName());
        // Shown before the Firebase listeners are attached, so the first onDataChange can dismiss
        // it.
        dialog = new MaterialDialog.Builder(getActivity())
                .content(R.string.settings_dialog_loading_title)
                .progress(true, 0)
                .backgroundColorRes(R.color.colorPrimary)
                .titleColorRes(R.color.white)
                .contentColor(Color.WHITE)
                .typeface("Oswald-Regular.ttf", "roboto-regular.ttf")
                .autoDismiss(false)
                .show();

        // These views only get listeners here; lay_Info_text and lay_Genres_text get theirs inside
        // onDataChange, so they stay unclickable until the profile has loaded.
        DisplayNameEdit.setOnClickListener(this);
        UserNameEdit.setOnClickListener(this);
        BiographyEdit.setOnClickListener(this);
        CountryEdit.setOnClickListener(this);
        WebPageEdit.setOnClickListener(this);
        SoundcloudEdit.setOnClickListener(this);
        TwitterEdit.setOnClickListener(this);
        FacebookEdit.setOnClickListener(this);
        AvatarImage.setOnClickListener(this);
        lay_Genres_title.setOnClickListener(this);
        InstagramEdit.setOnClickListener(this);
        BehanceEdit.setOnClickListener(this);
        DribbbleEdit.setOnClickListener(this);


        // Both calls read FirebaseUtil.getCurrentUserId() separately. Neither attaches a listener
        // when it is null, and only initUI warns about that case.
        initUI();

        AvatarChangeListener();



    }


    /**
     * Registers a persistent listener on people/<uid>. Every change to that node rewrites all
     * fields, so the screen follows remote edits while it is open.
     */
    private void initUI() {

        if (FirebaseUtil.getCurrentUserId() != null) {

            // keepSynced(true) keeps Firebase's local copy of this node up to date, so reopening
            // the screen can be served from cache.
            FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).keepSynced(true);

            UserDetailsListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // When the node is absent, nothing is filled in and the dialog is not
                    // dismissed.
                    if (dataSnapshot.exists()) {
                        // set initial user name name..
                        if (dataSnapshot.hasChild("user_name")) {
                            String InitUser_Name = dataSnapshot.child("user_name").getValue().toString();

                            // For example, a stored "jane" shows as "@jane", while InitUserName
                            // keeps "jane".
                            UserNameEdit.setText("@" + InitUser_Name);
                            InitUserName = InitUser_Name;
                        }

                        if (dataSnapshot.hasChild("display_name")) {
                            DisplayNameEdit.setText(dataSnapshot.child("display_name").getValue().toString());

                        }


                        // First and last name are captured only for the display-name editor; the
                        // screen shows display_name instead.
                        if (dataSnapshot.hasChild("first_name")) {
                            First_Name = dataSnapshot.child("first_name").getValue().toString();

                        }

                        if (dataSnapshot.hasChild("last_name")) {
                            Last_Name = dataSnapshot.child("last_name").getValue().toString();

                        }


                        // Biography and every contact link live under the "author" child, while
                        // user_name, display_name, names and country sit on the node itself; a
                        // missing child leaves that field's previous text unchanged.
                        if (dataSnapshot.child("author").hasChild("bio")) {
                            BiographyEdit.setText(dataSnapshot.child("author").child("bio").getValue().toString());
                        }

                        if (dataSnapshot.hasChild("country")) {
                            CountryEdit.setText(dataSnapshot.child("country").getValue().toString());

                        }


                        if (dataSnapshot.child("author").hasChild("facebook")) {
                            FacebookEdit.setText(dataSnapshot.child("author").child("facebook").getValue().toString());

                        }

                        if (dataSnapshot.child("author").hasChild("twitter")) {
                            TwitterEdit.setText(dataSnapshot.child("author").child("twitter").getValue().toString());

                        }

                        if (dataSnapshot.child("author").hasChild("sound_cloud")) {
                            SoundcloudEdit.setText(dataSnapshot.child("author").child("sound_cloud").getValue().toString());

                        }

                        if (dataSnapshot.child("author").hasChild("web_page")) {
                            WebPageEdit.setText(dataSnapshot.child("author").child("web_page").getValue().toString());

                        }
                        if (dataSnapshot.child("author").hasChild("instagram")) {
                            InstagramEdit.setText(dataSnapshot.child("author").child("instagram").getValue().toString());

                        }
                        if (dataSnapshot.child("author").hasChild("behance")) {
                            BehanceEdit.setText(dataSnapshot.child("author").child("behance").getValue().toString());

                        }
                        if (dataSnapshot.child("author").hasChild("dribbble")) {
                            DribbbleEdit.setText(dataSnapshot.child("author").child("dribbble").getValue().toString());

                        }


                        // AuthorInfo collects labels for the author's sub-entries. AuthorGenres
                        // only counts non-"other" categories, to decide comma handling below.
                        ArrayList<String> AuthorInfo = new ArrayList<>();
                        ArrayList<String> AuthorGenres = new ArrayList<>();
                        // A user with neither a musician nor an artist child is labelled as a fan
                        // with no sub-entries.
                        String AuthorType = AUTHOR_TYPE_FAN;

                        // Musician is tested first, so if both children exist, only the musician
                        // entries are used.
                        if (dataSnapshot.child("author").hasChild(AUTHOR_TYPE_MUSICIAN)) {
                            AuthorType = AUTHOR_TYPE_MUSICIAN;

                            for (DataSnapshot dataSnapshot1 :
                                    dataSnapshot.child("author").child(AUTHOR_TYPE_MUSICIAN).getChildren()) {

                                // Under musician, keys equal to "other" and empty keys are left
                                // out of the label.
                                if (!(dataSnapshot1.getKey().equals("other") || dataSnapshot1.getKey().isEmpty())) {

                                    AuthorInfo.add(Utils.GetStringValue(getActivity(), dataSnapshot1.getKey()));

                                }

                            }


                        } else if (dataSnapshot.child("author").hasChild(AUTHOR_TYPE_ARTIST)) {
                            AuthorType = AUTHOR_TYPE_ARTIST;

                            for (DataSnapshot dataSnapshot1 :
                                    dataSnapshot.child("author").child(AUTHOR_TYPE_ARTIST).getChildren()) {

                                // Under artist, only the "other" key is left out.
                                if (!dataSnapshot1.getKey().equals("other")) {
                                    AuthorInfo.add(Utils.GetStringValue(getActivity(), dataSnapshot1.getKey()));

                                }

                            }

                        }


                        // The label starts as "<type label> | ", with the type label looked up
                        // through Utils.GetStringValue.
                        String target = " | ";

                        target = Utils.GetStringValue(getActivity(), AuthorType) + target;


                        // Entries are joined with ", " and no divider after the last one; with two
                        // entries A and B, the text becomes "<type> | A, B".
                        for (int i = 0; i < AuthorInfo.size(); i++) {

                            String Divider = ", ";

                            if (i == (AuthorInfo.size() - 1)) {
                                Divider = "";

                            }

                            target = target + AuthorInfo.get(i) + Divider;


                        }

                        // With no entries, removing "|" turns "<type> | " into "<type>" followed
                        // by two spaces.
                        if (AuthorInfo.size() == 0) {
                            // help to remove the pipe sign
                            target = target.replace("|", "");
                        }

                        // StringUtils.lowerCase returns null for null input; here target is never
                        // null, so the whole line is shown lower-cased.
                        lay_Info_text.setText(StringUtils.lowerCase(target));
                        // Set only once data has loaded, so tapping the info line before then does
                        // nothing.
                        lay_Info_text.setOnClickListener(Fragment_settings_EditProfile.this);

                        String target_genres = "";

                        // Every category key under author/categories, including "other", is
                        // appended to the displayed text with a trailing ", ".
                        for (DataSnapshot dataSnapshot1 :
                                dataSnapshot.child("author").child("categories").getChildren()) {

                            if (!dataSnapshot1.getKey().equals("other")) {
                                AuthorGenres.add(Utils.GetStringValue(getActivity(), dataSnapshot1.getKey()));

                            }

                            target_genres = target_genres + Utils.GetStringValue(getActivity(), dataSnapshot1.getKey()) + ", ";

                        }

                        // When exactly one non-"other" category exists, all commas are stripped
                        // from the genre text.
                        if (AuthorGenres.size() == 1) {

                            target_genres = target_genres.replace(",","");
                        }
                        lay_Genres_text.setText(target_genres);

                        lay_Genres_text.setOnClickListener(Fragment_settings_EditProfile.this);


                        // Dismissed on every data change with an existing node; repeated dismiss
                        // calls after the first reach an already-closed dialog.
                        if (dialog != null) {
                            dialog.dismiss();

                        }


                    }

                }

                // Errors are ignored, so a cancelled read leaves the loading dialog on screen.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            };
            // Attached after the field is assigned, so onDestroyView can remove this same instance.
            FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId())
                    .addValueEventListener(UserDetailsListener);
        } else {
            // With no signed-in user, no listener is attached and the loading dialog shown earlier
            // is never dismissed by this code.
            Toast.makeText(getActivity(), "NO USER", Toast.LENGTH_LONG).show();

        }


    }

    /**
     * Listens to the same user node as initUI, but only uses profile_url, so any change to the
     * user node reloads the avatar.
     */
    private void AvatarChangeListener() {

        if (FirebaseUtil.getCurrentUserId() != null) {


            AvatarListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {

                        if (dataSnapshot.hasChild("profile_url")) {


                            // Picasso loads the URL and resizes it to 300x300, showing the default
                            // avatar drawable while it loads.
                            Picasso
                                    .with(getActivity())
                                    .load(dataSnapshot.child("profile_url").getValue().toString())
                                    .placeholder(R.drawable.ic_comment_avatar)
                                    .resize(300, 300)
                                    .into(AvatarImage);


                        } else {

                            // Without a profile_url, the default avatar is shown; this also resets
                            // the image if the URL is later removed.
                            AvatarImage.setImageResource(R.drawable.ic_comment_avatar);

                        }
                    }
                }

                // Read errors are ignored, leaving whatever image is currently shown.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).addValueEventListener(AvatarListener);

        }

    }


    /**
     * Requires the host activity to be Activity_Settings, because each branch casts getActivity()
     * to it.
     */
    @Override
    public void onClick(View view) {

        // Tapping any one of the seven contact fields sends all seven current texts. The argument
        // order is Facebook, Twitter, Soundcloud, web page, Dribbble, Behance, Instagram, which
        // must match ChangeContact_Info's parameters. Display-name and user-name edits pass values
        // captured from the database, while biography and country pass the displayed text.
        if (view == lay_Genres_text || view == lay_Genres_title) {
            ((Activity_Settings) getActivity()).ChangeGenres();
        } else if (view == lay_Info_text) {
            ((Activity_Settings) getActivity()).ChangeUserType();
        } else if (view == DisplayNameEdit) {
            ((Activity_Settings) getActivity()).ChangeDisplayName(First_Name, Last_Name);
        } else if (view == UserNameEdit) {
            ((Activity_Settings) getActivity()).ChangeUser_Name(InitUserName);
        } else if (view == BiographyEdit) {
            ((Activity_Settings) getActivity()).ChangeBiography(BiographyEdit.getText().toString());
        } else if (view == CountryEdit) {
            ((Activity_Settings) getActivity()).ChangeCountry(CountryEdit.getText().toString());
        } else if (view == FacebookEdit
                || view == SoundcloudEdit
                || view == TwitterEdit
                || view == WebPageEdit
                || view == InstagramEdit
                || view == BehanceEdit
                || view == DribbbleEdit) {


            ((Activity_Settings) getActivity()).ChangeContact_Info(FacebookEdit.getText().toString(),
                    TwitterEdit.getText().toString(),
                    SoundcloudEdit.getText().toString(),
                    WebPageEdit.getText().toString(),
                    DribbbleEdit.getText().toString(),
                    BehanceEdit.getText().toString(),
                    InstagramEdit.getText().toString());

        } else if (view == AvatarImage) {
            ((Activity_Settings) getActivity()).ChangeAvatar();
        }

    }

    /**
     * Detaches both listeners so they stop updating views that are being torn down. Each removal
     * reads the current user id again, so it targets the node they were attached to only while the
     * same user is signed in.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover the no-user case, where neither listener was created.
        if (UserDetailsListener != null) {
            FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).removeEventListener(UserDetailsListener);

        }
        if (AvatarListener != null) {
            FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).removeEventListener(AvatarListener);


        }

    }

}
