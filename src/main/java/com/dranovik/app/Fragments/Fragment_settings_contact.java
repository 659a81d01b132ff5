/*
 * A settings screen that edits seven contact links of the signed-in author and saves them to the
 * database in one write. newInstance puts the current values into the fragment arguments under
 * fixed keys. onCreateView inflates the layout and binds the view fields. onActivityCreated wires
 * the submit button and copies the arguments into the edit fields. onClick reads every field back
 * and sends all seven paths under the author's user node in a single updateChildren call. The
 * bound fields are null until onCreateView has run, so onActivityCreated and onClick depend on
 * that order.
 */
package com.dranovik.app.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.Models.Author;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.ViewUtil;
import com.dranovik.app.Views.DranovikEditText;

import java.util.HashMap;
import java.util.Map;

public class Fragment_settings_contact extends BaseFragment implements View.OnClickListener {


    /**
     * Bundle keys written by newInstance and read back in onActivityCreated. Changing a key on
     * only one side leaves that field empty on screen.
     */
    private static final String KEY_RECENT_FACEBOOK = "recent_facebook";
    private static final String KEY_RECENT_TWITTER = "recent_twitter";
    private static final String KEY_RECENT_SOUNDCLOUD = "recent_soundcloud";
    private static final String KEY_RECENT_WEBSITE = "recent_website";
    private static final String KEY_RECENT_INSTAGRAM = "recent_instagram";
    private static final String KEY_RECENT_DRIBBBLE = "recent_dribbble";
    private static final String KEY_RECENT_BEHANCE = "recent_behance";

    @BindView(R.id.Button_Submit)
    Button buttonSubmit;
    @BindView(R.id.Layout_Button_Submit_hoster)
    RelativeLayout buttonSubmit_hoster;
    @BindView(R.id.FacebookEdit)
    DranovikEditText FacebookEdit;

    @BindView(R.id.TwitterEdit)
    DranovikEditText TwitterEdit;

    @BindView(R.id.SoundcloudEdit)
    DranovikEditText SoundcloudEdit;

    @BindView(R.id.webEdit)
    DranovikEditText webEdit;

    @BindView(R.id.InstagramEdit)
    DranovikEditText InstagramEdit;

    @BindView(R.id.BehanceEdit)
    DranovikEditText BehanceEdit;

    @BindView(R.id.DribbbleEdit)
    DranovikEditText DribbbleEdit;

    /**
     * Values are matched to keys by name, so the order of the put calls does not matter, but
     * callers must pass arguments in parameter order: dribbble comes before behance and instagram.
     * A null argument is stored as null and later shows as an empty field.
     */
    public static Fragment_settings_contact newInstance(String facebook, String twitter, String soundcloud,
                                                        String website, String dribbble, String behance, String instagram) {
        Fragment_settings_contact fragment = new Fragment_settings_contact();
        Bundle args = new Bundle();
        args.putString(KEY_RECENT_FACEBOOK, facebook);
        args.putString(KEY_RECENT_TWITTER, twitter);
        args.putString(KEY_RECENT_SOUNDCLOUD, soundcloud);
        args.putString(KEY_RECENT_WEBSITE, website);
        args.putString(KEY_RECENT_INSTAGRAM, instagram);
        args.putString(KEY_RECENT_BEHANCE, behance);
        args.putString(KEY_RECENT_DRIBBBLE, dribbble);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_contact_info, container, false);
        // Assigns every @BindView field from the inflated view. Any view id missing from the
        // layout fails here rather than later.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFabric(getActivity());

        buttonSubmit.setOnClickListener(this);
        ViewUtil.SetOnTouchListener(buttonSubmit);
        // Reports this screen to Firebase Analytics under this class's simple name, with
        // Activity_Settings as the screen class.
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), this.getClass().getSimpleName(), Activity_Settings.class.getSimpleName());
        // Pans the host activity's window so the focused field stays above the keyboard instead of
        // resizing the layout. This setting is on the activity window, so it outlasts this
        // fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // Arguments are null only when the fragment was built without newInstance; the fields then
        // keep whatever the layout gives them.
        if (getArguments() != null) {

            String facebook = getArguments().getString(KEY_RECENT_FACEBOOK);
            String twitter = getArguments().getString(KEY_RECENT_TWITTER);
            String soundcloud = getArguments().getString(KEY_RECENT_SOUNDCLOUD);
            String website = getArguments().getString(KEY_RECENT_WEBSITE);
            String dribbble = getArguments().getString(KEY_RECENT_DRIBBBLE);
            String behance = getArguments().getString(KEY_RECENT_BEHANCE);
            String instagram = getArguments().getString(KEY_RECENT_INSTAGRAM);

            TwitterEdit.setText(twitter);
            FacebookEdit.setText(facebook);
            SoundcloudEdit.setText(soundcloud);
            webEdit.setText(website);
            DribbbleEdit.setText(dribbble);
            BehanceEdit.setText(behance);
            InstagramEdit.setText(instagram);
        }


    }

    /**
     * Only the submit button is registered with this listener, so other views never reach this
     * method.
     */
    @Override
    public void onClick(View view) {
        if (view == buttonSubmit) {
            // With no author there is no user id to build the paths from, so nothing is written
            // and the screen stays open.
            Author author = FirebaseUtil.getAuthor();
            if (author == null) {
                FirebaseCrash.logcat(
                        Log.ERROR, "BaseFragment", "Couldn't upload post: Couldn't get signed in user.");
                return;
            }
            // Each key is a full path below the base reference, so updateChildren applies all
            // seven in one update. An empty field maps to null, and in Firebase Realtime Database
            // null deletes that child. For example, clearing the Twitter field and submitting
            // removes the stored twitter value instead of saving an empty string.
            Map<String, Object> firebasePath = new HashMap<>();

            // The website field is saved under the key web_page, not website.
            firebasePath.put(FirebaseUtil.getUsersPath() + author.getUid() + "/author/web_page/",
                    (!TextUtils.isEmpty(webEdit.getText().toString())) ? webEdit.getText().toString()
                            : null);


            //facebook
            firebasePath.put(FirebaseUtil.getUsersPath() + author.getUid() + "/author/facebook/",
                    (!TextUtils.isEmpty(FacebookEdit.getText().toString())) ? FacebookEdit.getText().toString()
                            : null);
            //twitter
            firebasePath.put(FirebaseUtil.getUsersPath() + author.getUid() + "/author/twitter/",
                    (!TextUtils.isEmpty(TwitterEdit.getText().toString())) ? TwitterEdit.getText().toString()
                            : null);
            //sound_cloud
            firebasePath.put(FirebaseUtil.getUsersPath() + author.getUid() + "/author/sound_cloud/",
                    (!TextUtils.isEmpty(SoundcloudEdit.getText().toString())) ? SoundcloudEdit.getText().toString()
                            : null);

            //instagram
            firebasePath.put(FirebaseUtil.getUsersPath() + author.getUid() + "/author/instagram/",
                    (!TextUtils.isEmpty(InstagramEdit.getText().toString())) ? InstagramEdit.getText().toString()
                            : null);
            //dribbble
            firebasePath.put(FirebaseUtil.getUsersPath() + author.getUid() + "/author/dribbble/",
                    (!TextUtils.isEmpty(DribbbleEdit.getText().toString())) ? DribbbleEdit.getText().toString()
                            : null);
            //behance
            firebasePath.put(FirebaseUtil.getUsersPath() + author.getUid() + "/author/behance/",
                    (!TextUtils.isEmpty(BehanceEdit.getText().toString())) ? BehanceEdit.getText().toString()
                            : null);

            // The screen closes only when the write succeeds, unless the user has left it already.
            // On failure it stays open and shows no message.
            FirebaseUtil.getBaseRef().updateChildren(firebasePath)
                    .addOnSuccessListener(aVoid -> {
                        if (getActivity() == null) return;
                        getActivity().onBackPressed();
                    });
        }
    }
}
