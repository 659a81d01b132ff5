package com.dranovik.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.ServerValue;
import com.yalantis.ucrop.UCrop;
import com.dranovik.app.Fragments.Fragment_Sign_Email;
import com.dranovik.app.Fragments.Fragment_Sign_Name;
import com.dranovik.app.Fragments.Fragment_Sign_complete;
import com.dranovik.app.Fragments.Fragment_Sign_password;
import com.dranovik.app.Fragments.Fragment_sign_avatar;
import com.dranovik.app.Fragments.Fragment_sign_genres;
import com.dranovik.app.Fragments.Fragment_sign_recommended_users;
import com.dranovik.app.Fragments.Fragment_sign_type_artist;
import com.dranovik.app.Fragments.Fragment_sign_type_choice;
import com.dranovik.app.Fragments.Fragment_sign_type_musician;
import com.dranovik.app.Fragments.Fragment_sign_username;
import com.dranovik.app.Interfaces.Listener_SignUp_Selector;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.SharedPref;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up host. The steps run Email, Password, Name (the account is made here), Username, Avatar,
 * Type, Genres, Recommended users and Complete; an incomplete profile (sign_incomplete) starts at
 * Username. Only the steps before the account is made can be stepped back through.
 */
public class Activity_SignUp extends BaseActivity implements Listener_SignUp_Selector {
    private static final String KEY_AUTHOR_TYPE = "mAuthorType";
    private static final String AUTHOR_TYPE_ARTIST = "artist";
    private static final String AUTHOR_TYPE_MUSICIAN = "musician";
    private static final String AUTHOR_TYPE_FAN = "fan";

    private String mEmail, mPassword, mFirstName, mLastName, mSuggestedUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkbluev2));
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, this.getClass().getSimpleName(), "root");
        setContentView(R.layout.activity_signup);

        // A re-created screen gets its step back from the fragment manager.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra(Activity_Intro.KEY_SIGN_INCOMPLETE, false)) {
                ShowStep(Fragment_sign_username.newInstance(getIntent().getStringExtra(Activity_Intro.KEY_SUGGESTED_USERNAME), false), false);
            } else {
                ShowStep(new Fragment_Sign_Email(), false);
            }
        }
    }

    private void ShowStep(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void Signup_Email_register(String email) {
        mEmail = email;
        ShowStep(new Fragment_Sign_password(), true);
    }

    @Override
    public void Signup_password_Register(String password) {
        mPassword = password;
        ShowStep(Fragment_Sign_Name.newInstance(null, null), true);
    }

    /**
     * The third argument is the username suggestion ("First_Last") the name screen passes; the
     * password was kept from the password step.
     */
    @Override
    public void Signup_Name_Register(String firstnameString, String lastnameString, String suggestedUserName) {
        mFirstName = firstnameString;
        mLastName = lastnameString;
        mSuggestedUserName = suggestedUserName;
        OnSignUpManually(mEmail, mPassword, getString(R.string.snak_bar_auth_failed));
    }

    /**
     * Makes the e-mail account. An anonymous user (one who came through the join dialog) gets the
     * e-mail credential linked, so what was saved under the anonymous uid stays with the account.
     */
    @Override
    public void OnSignUpManually(String email, String password, String error_message) {
        showLoadingBar(getString(R.string.default_dialog_logging_text));
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        Task<AuthResult> task;
        if (user != null && user.isAnonymous()) {
            task = user.linkWithCredential(EmailAuthProvider.getCredential(email, password));
        } else {
            task = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        }
        task.addOnCompleteListener(this, result -> {
            if (result.isSuccessful()) {
                SaveProfile();
            } else {
                DismissLoadingBar();
                ShowSnackBar(result.getException() != null ? result.getException().getMessage() : error_message, true);
            }
        });
    }

    /**
     * Writes the same profile fields the Facebook sign-up writes, then moves on to the username.
     */
    private void SaveProfile() {
        String displayName = mFirstName + " " + mLastName;
        Map<String, Object> map = new HashMap<>();
        map.put("id", FirebaseUtil.getCurrentUserId());
        map.put("display_name", displayName);
        map.put("first_name", mFirstName);
        map.put("last_name", mLastName);
        map.put("email", mEmail);
        map.put("signed_in", ServerValue.TIMESTAMP);
        FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).updateChildren(map)
                .addOnSuccessListener(aVoid -> {
                    DismissLoadingBar();
                    FirebaseAuth.getInstance().getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder()
                            .setDisplayName(displayName)
                            .build());
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "email");
                    FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
                    // The steps before the account are dropped, so back no longer leads to them.
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    ShowStep(Fragment_sign_username.newInstance(mSuggestedUserName, false), false);
                })
                .addOnFailureListener(e -> {
                    DismissLoadingBar();
                    ShowSnackBar(e.getMessage(), true);
                });
    }

    @Override
    public void Signup_Avatar_Register() {
        ShowStep(new Fragment_sign_avatar(), false);
    }

    @Override
    public void Signup_Type_Choice_Register() {
        ShowStep(new Fragment_sign_type_choice(), false);
    }

    @Override
    public void Signup_Type_Artist_Register() {
        ShowStep(new Fragment_sign_type_artist(), false);
    }

    @Override
    public void Signup_Type_Musician_Register() {
        ShowStep(new Fragment_sign_type_musician(), false);
    }

    /**
     * Reached from the type choice (fan) or from the artist or musician tags; the screen it comes
     * from gives the author type, which the other screens read from SharedPref.
     */
    @Override
    public void Signup_Genres_Register() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        String authorType;
        if (current instanceof Fragment_sign_type_artist) {
            authorType = AUTHOR_TYPE_ARTIST;
        } else if (current instanceof Fragment_sign_type_musician) {
            authorType = AUTHOR_TYPE_MUSICIAN;
        } else {
            authorType = AUTHOR_TYPE_FAN;
            // The tag screens write the artist and musician types; the fan type is written here.
            FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("type").setValue(AUTHOR_TYPE_FAN);
        }
        new SharedPref(this).SaveString(KEY_AUTHOR_TYPE, authorType);
        ShowStep(new Fragment_sign_genres(), false);
    }

    @Override
    public void Signup_Recommend_users() {
        ShowStep(new Fragment_sign_recommended_users(), false);
    }

    @Override
    public void Signup_Complete() {
        ShowStep(new Fragment_Sign_complete(), false);
    }

    /**
     * The crop is started on this activity (BaseActivity.startCropActivity), so its result is handed
     * on to the avatar step; the gallery pick the avatar step starts itself reaches it through
     * super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UCrop.REQUEST_CROP) {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
            if (current instanceof Fragment_sign_avatar) {
                current.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
