/*
 * Lets the user choose artist, musician or fan, with the action depending on the host. In
 * Activity_SignUp each button hands off to the matching next sign-up step through the sign-up
 * callback. In Activity_Settings the artist and musician buttons go to the settings callback,
 * while fan is done here. It writes type fan, clears the artist and musician author nodes, sets
 * author/fan to true and closes the screen once that last write succeeds. onAttach fills only the
 * callback that matches the host, and onClick checks the host type before using it.
 */
package com.dranovik.app.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.Activity_SignUp;
import com.dranovik.app.Interfaces.Listener_Settings_Selector;
import com.dranovik.app.Interfaces.Listener_SignUp_Selector;
import com.dranovik.app.R;
import com.dranovik.app.Utils.FirebaseUtil;
import com.dranovik.app.Utils.ViewUtil;

public class Fragment_sign_type_choice extends BaseFragment implements View.OnClickListener {
    private static final String AUTHOR_TYPE_ARTIST = "artist";
    private static final String AUTHOR_TYPE_MUSICIAN = "musician";
    private static final String AUTHOR_TYPE_FAN = "fan";
    /**
     * At most one of these two callbacks is set, chosen in onAttach by the host's type.
     */
    private Listener_SignUp_Selector mCallback_Signup;
    private Listener_Settings_Selector mCallback_Settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_type, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @BindView(R.id.Button_Musician)
    Button mButton_Musician;
    @BindView(R.id.Button_Fan)
    Button mButton_Fan;
    @BindView(R.id.Button_Artist)
    Button mButton_Artist;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFabric(getActivity());

        mButton_Musician.setOnClickListener(this);
        mButton_Fan.setOnClickListener(this);
        mButton_Artist.setOnClickListener(this);

        ViewUtil.SetOnTouchListener(mButton_Musician);
        ViewUtil.SetOnTouchListener(mButton_Fan);
        ViewUtil.SetOnTouchListener(mButton_Artist);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Two separate checks rather than else-if; a host that is neither type leaves both
        // callbacks null, and onClick then does nothing.
        if (activity instanceof Activity_SignUp) {
            try {
                mCallback_Signup = (Listener_SignUp_Selector) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement Listener_Feedback_Selector");
            }
        }
        if (activity instanceof Activity_Settings) {
            try {
                mCallback_Settings = (Listener_Settings_Selector) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement Listener_Feedback_Selector");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (getActivity() instanceof Activity_SignUp) {
            // A fan has no type-specific tag screen, so sign-up goes straight to genres.
            if (v == mButton_Fan) {
                mCallback_Signup.Signup_Genres_Register();
            } else if (v == mButton_Artist) {
                mCallback_Signup.Signup_Type_Artist_Register();
            } else if (v == mButton_Musician) {
                mCallback_Signup.Signup_Type_Musician_Register();
            }
        }
        if (getActivity() instanceof Activity_Settings) {
            if (v == mButton_Fan) {
                FirebaseAnalytics.getInstance(getActivity()).setUserProperty("fan", "fan");
                // Disabled while the writes run so repeated taps do not start more of them; it is
                // enabled again in the success handler.
                mButton_Fan.setEnabled(false);

                // Type is written under the people record, while the author nodes below live under
                // the users record.
                FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("type").setValue(AUTHOR_TYPE_FAN);
                FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("author").child(AUTHOR_TYPE_MUSICIAN).setValue(null);
                FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("author").child(AUTHOR_TYPE_ARTIST).setValue(null);
                // Only this last write is awaited; the earlier writes are not tracked. The raw
                // OnSuccessListener is why onSuccess receives a plain Object.
                FirebaseUtil.getUsersRef().child(FirebaseUtil.getCurrentUserId()).child("author").child(AUTHOR_TYPE_FAN).setValue(true).addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                        mButton_Fan.setEnabled(true);
                        // Reached only on success. If the write fails, the button stays disabled
                        // and the screen stays open. A screen already left is not closed again.
                        if (getActivity() == null) return;
                        getActivity().onBackPressed();
                    }
                });

            } else if (v == mButton_Artist) {
                // Artist and musician changes in settings are left to the host activity.
                mCallback_Settings.ChangeUserType_Artist();
            } else if (v == mButton_Musician) {
                mCallback_Settings.ChangeUserType_Musician();
            }
        }
    }
}
