/*
 * Lets the user ask for a password reset email. Views are bound in onCreateView, the submit button
 * is wired in onActivityCreated, and onAttach only checks that the host implements the sign-in
 * listener. On submit, onClick checks the address against the platform email pattern. If it
 * matches, onClick asks FirebaseAuth to send the reset mail and reports the result through an icon
 * on the field, the error text or a snackbar on the host activity. An address that does not match
 * shakes the button's container instead.
 */
package com.dranovik.app.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.dranovik.app.BaseActivity;
import com.dranovik.app.Interfaces.Listener_SignIn_Selector;
import com.dranovik.app.R;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Utils.ViewUtil;

public class Fragment_Sign_RecoverPw extends BaseFragment implements View.OnClickListener{


    @BindView(R.id.EditText_Email)
    EditText mEditText_Email;
    @BindView(R.id.Button_Submit)
    Button mButton_Submit;
    @BindView(R.id.ProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.Layout_ButtonSignIn_hoster)
    RelativeLayout mLayout_ButtonSignIn_hoster;
    @BindView(R.id.TextEmail_error)
    TextView mText_Email_Error;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sign_recover_password, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initFabric(this.getActivity());

        mButton_Submit.setOnClickListener(this);
        ViewUtil.SetOnTouchListener(mButton_Submit);
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast serves only as a check: a host without the listener fails at attach time with a
        // ClassCastException naming it.
        try {
            Listener_SignIn_Selector mCallback = (Listener_SignIn_Selector) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Listener_Feedback_Selector");
        }
    }


    /**
     * Null gives false without matching; otherwise the whole text must match
     * Patterns.EMAIL_ADDRESS, so an empty text or one without an at sign fails.
     */
    private static boolean isValidEmail(CharSequence target) {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    @Override
    public void onClick(View v) {
        if (v == mButton_Submit) {

            final String userAddress = mEditText_Email.getText().toString();

            if (isValidEmail(mEditText_Email.getText().toString())) { // Email is valid

                // Clears any success or error icon left from an earlier attempt before the new
                // request starts.
                mEditText_Email.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


                // The button stays disabled while the request runs, so repeated taps cannot send
                // several emails. Both listeners enable it again; a screen left meanwhile is not
                // updated.
                v.setEnabled(false);
                FirebaseAuth.getInstance().sendPasswordResetEmail(userAddress).addOnSuccessListener(aVoid -> { /* password reset email sent */
                    if (getActivity() == null) return;
                    v.setEnabled(true);
                    // The success icon at the end of the field and a snackbar that repeats the
                    // address confirm the send.
                    mEditText_Email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.success_ic, 0);
                    ((BaseActivity) getActivity()).ShowSnackBar("E-mail sent to " + userAddress, false);




                }).addOnFailureListener(exception -> { /* failed to send email */
                    if (getActivity() == null) return;
                    v.setEnabled(true);
                    // The failure is sorted by text in the exception's string form: an
                    // unknown-user message marks the field and shows the not-found text, a network
                    // message gives a network snackbar, and anything else gives a generic failure
                    // snackbar.
                    if (exception.toString().contains("There is no user record corresponding to this identifier")) {
                        mEditText_Email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_ic, 0);
                        mText_Email_Error.setText(R.string.snakbar_email_notfound);
                    } else if (exception.toString().contains("Network Error")) {
                        ((BaseActivity) getActivity()).ShowSnackBar(getString(R.string.snakbar_network_error), true);
                    } else {
                        ((BaseActivity) getActivity()).ShowSnackBar(getString(R.string.snakbar_verifcation_failed), true);
                    }
                });
            } else {
                mLayout_ButtonSignIn_hoster.startAnimation(UtilAnimator.shakeError());
            }
        }
    }
}
