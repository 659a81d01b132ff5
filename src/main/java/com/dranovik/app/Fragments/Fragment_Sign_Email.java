/*
 * First step of sign-up. It checks an entered email's format and asks Firebase Auth whether any
 * sign-in provider is already registered for it. Only an unused address is passed on to the host's
 * Signup_Email_register. onAttach captures the host as a Listener_SignUp_Selector, onCreateView
 * binds the views, and onActivityCreated attaches the submit listener. A progress bar shows while
 * the lookup runs, and the outcome appears as a field icon, an error text or a snackbar.
 */
package com.dranovik.app.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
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
import com.google.firebase.auth.ProviderQueryResult;
import com.dranovik.app.Interfaces.Listener_SignUp_Selector;
import com.dranovik.app.R;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Utils.ViewUtil;

import de.mateware.snacky.Snacky;

import java.util.List;

public class Fragment_Sign_Email extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.Button_Submit)
    Button mButton_Submit;
    @BindView(R.id.EditText_Email)
    EditText mEditText_Email;
    @BindView(R.id.Layout_ButtonSignIn_hoster)
    RelativeLayout mLayout_ButtonSignIn_hoster;
    @BindView(R.id.Text_Email_error)
    TextView mText_Email_error;
    @BindView(R.id.ProgressBar)
    ProgressBar mProgressBar;
    /**
     * Set from the host activity in onAttach. Used by the delayed registration call.
     */
    private Listener_SignUp_Selector mCallback;

    public Fragment_Sign_Email() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sign_email, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFabric(getActivity());
        mButton_Submit.setOnClickListener(this);
        ViewUtil.SetOnTouchListener(mButton_Submit);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCallback = (Listener_SignUp_Selector) activity;
        } catch (ClassCastException e) {
            // A host without the listener interface fails at attach time rather than at the first
            // submit.
            throw new ClassCastException(activity.toString() + " must implement Listener_Feedback_Selector");
        }
    }

    private static boolean isValidEmail(CharSequence target) {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onClick(View v) {
        if (v == mButton_Submit) {
            if (isValidEmail(mEditText_Email.getText().toString())) {
                mProgressBar.setVisibility(View.VISIBLE);
                // Clears any success or error icon left from an earlier attempt before the new
                // lookup.
                mEditText_Email.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                FirebaseAuth auth = FirebaseAuth.getInstance();
                auth.fetchProvidersForEmail(mEditText_Email.getText().toString()).addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        ProviderQueryResult result = task.getResult();
                        List<String> signInMethods = result.getProviders();
                        // A non-empty provider list means an account already uses this email, so
                        // the field gets an error icon and message instead of advancing.
                        if (signInMethods.size() > 0) {
                            mEditText_Email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_ic, 0);
                            mText_Email_error.setText(R.string.snakbar_email_exists);
                        } else {
                            mEditText_Email.setError(null);
                            mText_Email_error.setText("");
                            // Runs 500 ms later, after the success icon below has been set. The
                            // email text is read again at that moment, not now.
                            mEditText_Email.postDelayed(() -> mCallback.Signup_Email_register(mEditText_Email.getText().toString()), 500);
                            mEditText_Email.setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0, R.drawable.success_ic, 0);
                        }
                        // Hidden here only for a successful lookup; a failed task is handled by
                        // the failure listener.
                        mProgressBar.setVisibility(View.INVISIBLE);
                    }
                }).addOnFailureListener(e -> {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    // Only failures whose message contains "A network error" get a snackbar; other
                    // failures just hide the progress bar.
                    if (e.getMessage().contains("A network error")) {
                        Snacky.Builder builder = Snacky.builder()
                                .setActivty(getActivity())
                                .setText(getString(R.string.snakbar_network_error))
                                .setDuration(Snackbar.LENGTH_LONG);
                        builder.error();
                        builder.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dranovik_orange));
                        builder.build().show();
                    }
                });

            } else {
                // An invalid format never reaches Firebase; the button container shakes instead.
                mLayout_ButtonSignIn_hoster.startAnimation(UtilAnimator.shakeError());
            }
        }
    }
}
