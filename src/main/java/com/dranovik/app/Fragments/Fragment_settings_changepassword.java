/*
 * Lets a signed-in email user change their Firebase password. onCreateView binds views with
 * ButterKnife, and onActivityCreated logs the screen, sets the keyboard mode and wires submit.
 * Submit runs validateForm and calls ChangePassword only when it returns true. ChangePassword
 * reauthenticates with the account email and the old password, then sets the password to the first
 * new field. It reports the result by toast and, on success, also by snackbar and back navigation.
 * Each field has an error TextView and an end drawable, and both methods use them for field-level
 * messages.
 */
package com.dranovik.app.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.dranovik.app.Activity_Settings;
import com.dranovik.app.BaseActivity;
import com.dranovik.app.R;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Views.DranovikEditText;

public class Fragment_settings_changepassword extends Fragment {


    @BindView(R.id.oldpasswordtxt)
    DranovikEditText OldPassword;
    @BindView(R.id.newpasswordtxt)
    DranovikEditText newpassword;
    @BindView(R.id.newpasswordtxt2)
    DranovikEditText newpassword2;
    @BindView(R.id.Button_Submit)
    Button buttonSubmit;
    @BindView(R.id.newpasswordtxt2_error)
    TextView newpasswordtxt2_error;
    @BindView(R.id.newpasswordtxt_error)
    TextView newpasswordtxt_error;
    @BindView(R.id.oldpasswordtxt_error)
    TextView oldpasswordtxt_error;
    @BindView(R.id.Layout_Button_Submit_hoster)
    RelativeLayout buttonSubmit_hoster;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public Fragment_settings_changepassword() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), getClass().getSimpleName(),
                Activity_Settings.class.getSimpleName());

        // Panning keeps the focused field visible above the keyboard instead of resizing the
        // layout; the mode is set on the host activity's window, not on this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        buttonSubmit.setOnClickListener(v -> {

            if (validateForm()) {
                ChangePassword();
            }

        });

    }

    /**
     * Checks the two new-password fields; the old-password field has its error cleared and must
     * not be empty, as the credential built from it cannot be.
     * An empty old or first field, a length check or a mismatch each make it return false; an empty
     * second field also makes it false but checking continues. Example: "abc12" in both fields
     * fails at the first length check, since 5 < 6.
     */
    private boolean validateForm() {

        boolean valid = true;

        // Only the old field's error is reset at the start; errors shown on the new fields by an
        // earlier run stay until the checks below reach and reset them.
        oldpasswordtxt_error.setText("");
        OldPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (TextUtils.isEmpty(OldPassword.getText().toString())) {
            buttonSubmit_hoster.startAnimation(UtilAnimator.shakeError());
            return false;
        }


        String newPass = newpassword.getText().toString();
        if (TextUtils.isEmpty(newPass)) {
            buttonSubmit_hoster.startAnimation(UtilAnimator.shakeError());
            return false;
        }
        newpasswordtxt_error.setText("");

        String newPass2 = newpassword2.getText().toString();
        if (TextUtils.isEmpty(newPass2)) {
            valid = false;
            buttonSubmit_hoster.startAnimation(UtilAnimator.shakeError());
        } else {
            newpasswordtxt2_error.setText("");
        }


        if (newPass.length() < 6) {
            newpasswordtxt_error.setText(R.string.change_passwor_error_text_pass_too_short);
            newpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_ic, 0);
            return false;
        } else {
            newpasswordtxt_error.setText(null);
            newpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        }

        if (newPass2.length() < 6) {
            newpasswordtxt2_error.setText(R.string.change_passwor_error_text_pass_too_short);
            newpassword2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_ic, 0);
            return false;
        } else {
            newpasswordtxt2_error.setText(null);
            newpassword2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        }

        // Example: "abcdef" and "abcdeg" both pass the length checks and stop here; only the
        // mismatch text is set, with no error drawable.
        if (!newPass.equals(newPass2)) {
            newpasswordtxt2_error.setText(R.string.R_string_change_passwor_error_text_pass_not_matcing_password);

            valid = false;
        }


        return valid;
    }

    private void ChangePassword() {

        // The assert only states the precondition that someone is signed in; with assertions
        // disabled it checks nothing at runtime.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assert user != null;

        // Firebase refuses updatePassword for sessions that signed in too long ago, so the old
        // password is first checked by reauthenticating with it.
        AuthCredential credential = EmailAuthProvider
                .getCredential(user.getEmail(), OldPassword.getText().toString());

        user.reauthenticate(credential)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // The new password is read from the field again at this point, not at
                        // submit time, so edits made while reauthentication runs are what get
                        // saved.
                        user.updatePassword(newpassword.getText().toString())
                                .addOnCompleteListener(task1 -> {
                                    // Both outcomes show a toast here, and the success listener
                                    // below also runs on success, so a successful change shows a
                                    // toast and a snackbar and then goes back.
                                    if (!task1.isSuccessful()) {
                                        Toast.makeText(getActivity(), R.string.change_password_unknown_error, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getActivity(), R.string.change_password_toast_success, Toast.LENGTH_LONG).show();
                                    }
                                })
                                .addOnFailureListener( e -> {
                                        }
                                )
                                .addOnSuccessListener( aVoid -> {
                                    ((BaseActivity) getActivity())
                                            .ShowSnackBar(getActivity().getResources().getString(R.string.change_password_change_success), false);
                                            getActivity().onBackPressed();

                                });

                    } else {
                        // Only a failure message that contains this exact phrase marks the
                        // old-password field; any other reauthentication failure leaves the form
                        // with no message.
                        String message = task.getException().getMessage();
                        if (message.contains("The password is invalid")) {
                            oldpasswordtxt_error.setText(R.string.change_password_error_invalid_password);
                            OldPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_ic, 0);
                        }
                    }
                })
                .addOnFailureListener( e -> {
                });
    }

}
