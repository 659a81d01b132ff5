/*
 * Collects a first and last name, either during sign-up or to rename the current user from the
 * settings screen. The views are bound in onCreateView. onActivityCreated then wires the submit
 * button, adapts the texts to the host activity and prefills any names passed to newInstance. On
 * submit, onClick checks both fields. Under the sign-up activity it hands the names to the
 * callback captured in onAttach. Under the settings activity, UpdateDisplayName writes them to the
 * user's Firebase node and, once the display name is saved, updates the auth profile and the
 * author name on the user's objects through UpdateObjectsUserName.
 */
package com.dranovik.app.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.Activity_SignUp;
import com.dranovik.app.Interfaces.Listener_SignUp_Selector;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.SharedPref;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Utils.ViewUtil;

/**
 * The user can fill in his/her first & lastname.
 */
public class Fragment_Sign_Name extends BaseFragment implements View.OnClickListener{


    @BindView(R.id.Button_Submit)
    Button mButton_Submit;
    @BindView(R.id.EditText_FirstName)
    EditText mEditText_FirstName;
    @BindView(R.id.EditText_LastName)
    EditText LastName;
    @BindView(R.id.Layout_Button_Submit_hoster)
    RelativeLayout mLayout_Button_Submit_hoster;
    @BindView(R.id.Text_FirstName_error)
    TextView mText_FirstName_error;
    @BindView(R.id.Text_LastName_error)
    TextView mText_LastName_error;
    @BindView(R.id.legal_txt)
    TextView legal_txt;
    @BindView(R.id.Text_title)
    TextView mText_title;





    /**
     * Set in onAttach only when the host is the sign-up activity; onClick reads it only on that
     * path, so a settings host leaves it unset.
     */
    private Listener_SignUp_Selector mCallback;

    /**
     * Bundle keys under which newInstance stores the suggested names that onActivityCreated reads
     * back into the two fields.
     */
    private final static String KEY_SUGGESTED_FIRST_NAME = "Suggested_FirstName";
    private final static String KEY_SUGGESTED_LAST_NAME = "Suggested_Last_name";

    public static Fragment_Sign_Name newInstance(String suggFirstName, String suggLastName) {
        Fragment_Sign_Name fragment = new Fragment_Sign_Name();
        Bundle args = new Bundle();
        args.putString(KEY_SUGGESTED_FIRST_NAME, suggFirstName);
        args.putString(KEY_SUGGESTED_LAST_NAME, suggLastName);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching, since the fragment manager adds it to the
        // container itself; binding right after fills the @BindView fields through the ViewBinding
        // class.
        View rootView = inflater.inflate(R.layout.fragment_sign_name, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initFabric(this.getActivity());

        String Legal_sign_up_text = "By creating an account , I accept Acme's "+
                "<font color=#175da9>"+ "<a href=\"http://acme.example/terms.html\">Terms of use </a>"+ "</font> "+
        " and "+"<font color=#175da9>"+"<a href=\"http://acme.example/privacy.html\">Privacy policy</a>"+" </font> ";



        // The HTML becomes styled text with URL spans, and only the link movement method makes
        // those spans respond to taps.
        legal_txt.setText(Html.fromHtml(Legal_sign_up_text));
        legal_txt.setMovementMethod(LinkMovementMethod.getInstance());


        // The window pans instead of resizing so the focused field stays above the keyboard; the
        // mode is set on the host window, not only on this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        mButton_Submit.setOnClickListener(this);
        ViewUtil.SetOnTouchListener(mButton_Submit);

        if (getActivity() instanceof Activity_Settings) {
            mButton_Submit.setText(R.string.button_update); /* If we are in the settings we change the 'sign up' to 'update' */
            mText_title.setText(R.string.settings_displayname_update_title); /* Change title */
            legal_txt.setVisibility(View.GONE); /* Remove btn users legal since this isn't needed */
        }

        // Arguments exist only when the fragment came from newInstance; otherwise both fields keep
        // their layout text.
        if (getArguments() != null) {
            String suggestedFirstName = getArguments().getString(KEY_SUGGESTED_FIRST_NAME);
            String suggestedLastName = getArguments().getString(KEY_SUGGESTED_LAST_NAME);

            mEditText_FirstName.setText(suggestedFirstName);
            LastName.setText(suggestedLastName);

        }
    }




    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only the sign-up host must implement the listener; a failed cast is rethrown with the
        // host's string form in the message.
        if (activity instanceof Activity_SignUp) {
            try {
                mCallback = (Listener_SignUp_Selector) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement Listener_Feedback_Selector");
            }
        }
    }



    @Override
    public void onClick(View v) {
        if (v == mButton_Submit) {

            String first_name = mEditText_FirstName.getText().toString();
            String Last_name = LastName.getText().toString();

            // isEmpty only catches zero-length text, so a name made only of spaces passes; when
            // either field is empty, the button's container shakes and nothing is sent.
            if ( TextUtils.isEmpty(first_name) || TextUtils.isEmpty(Last_name)){
                mLayout_Button_Submit_hoster.startAnimation(UtilAnimator.shakeError());
            } else { // Continue
                if (getActivity() instanceof Activity_Settings) {  /* Update users displayname from the Settings activity */
                    UpdateDisplayName( first_name , Last_name );
                } else { /* Sign up: let the holding activity do the next step */
                    // The third argument joins the names with an underscore, e.g. First and Last
                    // give First_Last.
                    mCallback.Signup_Name_Register(first_name, Last_name, first_name + "_" + Last_name );
                }
            }
        }
    }









    /**
     * The first and last names are written without waiting for their result; only the display_name
     * write, e.g. First Last for First and Last, has a success listener, and the profile update,
     * object renaming and leaving the screen all wait on it.
     */
    private void UpdateDisplayName(final String first_name, final String last_name) {
        FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("first_name").setValue(first_name);
        FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("last_name").setValue(last_name);
        FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("display_name").setValue(first_name + " " + last_name).addOnSuccessListener(aVoid -> {

            /* DisplayName saved!
            Update the auth profile and the author name on the objects of the current user
             */

            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                    .setDisplayName(first_name + " " + last_name)
                    .build();
            assert currentUser != null;
            currentUser.updateProfile(profileUpdates);
            // The button's context stays valid after the user has left the screen.
            SharedPref mSharedPref = new SharedPref(mButton_Submit.getContext());
            // The stored author type picks which object kind gets the new name: musician maps to
            // sound, artist to artwork; any other value, including the default used when nothing
            // is stored, renames no objects.
            String mAuthorType = mSharedPref.LoadString("mAuthorType", "fam");
            if (mAuthorType.equals("musician")) {
                UpdateObjectsUserName("sound", first_name + " " + last_name);
            } else if (mAuthorType.equals("artist")) {
                UpdateObjectsUserName("artwork", first_name + " " + last_name);
            }
            // The screen is left once display_name is saved, unless the user has left it already.
            // The profile and object updates started above are not awaited.
            if (getActivity() != null) getActivity().onBackPressed();
        });




    }



    /**
     * Reads once the keys the current user has under the people node for this object type, then
     * for each key sets the author's display name twice, under that type and under all in the
     * object tree. With no children nothing is written, and a cancelled read writes nothing. Being
     * static and touching no view, it runs the same after the screen has closed.
     */
    public static void UpdateObjectsUserName(final String objectType, final String display_name) {
        FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child(FirebaseUtil.getObjectPath()).child(objectType).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    FirebaseUtil.getBaseRef().child(FirebaseUtil.getObjectPath()).child(objectType).child(child.getKey()).child("author").child("display_name").setValue(display_name);
                    FirebaseUtil.getBaseRef().child(FirebaseUtil.getObjectPath()).child("all").child(child.getKey()).child("author").child("display_name").setValue(display_name);
                }
            }



            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }































}
