/*
 * Sign-in form that checks email and password locally and hands them to the hosting activity.
 * onAttach captures the activity as a Listener_SignIn_Selector, onCreateView binds the views, and
 * onActivityCreated wires the click listeners. onClick then either submits the form through
 * SignInManually or forwards any other clicked view to onBottomSelected. The host does the actual
 * sign-in and receives the two error TextViews along with the credentials.
 */
package com.dranovik.app.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranovik.app.Activity_login;
import com.dranovik.app.Interfaces.Listener_SignIn_Selector;
import com.dranovik.app.R;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Utils.ViewUtil;

public class Fragment_SignIn extends BaseFragment implements View.OnClickListener {


    /**
     * Set from the host activity in onAttach. onClick relies on it being non-null.
     */
    private Listener_SignIn_Selector mCallback;

    @BindView(R.id.EditText_ForgetPassword)
    TextView mEditText_ForgetPassword;
    @BindView(R.id.EditText_PasswordField)
    EditText mEditText_PasswordField;
    @BindView(R.id.EditText_EmailField)
    EditText mEditText_EmailField;
    @BindView(R.id.Button_Signin)
    Button mButton_Signin;
    @BindView(R.id.Layout_ButtonSignIn_hoster)
    RelativeLayout mLayout_ButtonSignIn_hoster;
    @BindView(R.id.Text_Email_error)
    TextView mText_Email_error;
    @BindView(R.id.Text_Password_error)
    TextView mText_Password_error;
    @BindView(R.id.sign_up)
    TextView mText_sign_up;
    @BindView(R.id.sign_up2)
    TextView mText_sign_up2;

    public Fragment_SignIn() {


    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFabric(getActivity());
        mButton_Signin.setOnClickListener(this);
        mEditText_ForgetPassword.setOnClickListener(this);
        mText_sign_up.setOnClickListener(this);
        mText_sign_up2.setOnClickListener(this);
        ViewUtil.SetOnTouchListener(mButton_Signin);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onClick(View v) {
        if (v == mButton_Signin) {
            if (!validateForm()) {
                return;
            } else {
                // The error TextViews are passed along so the host can write its own messages into
                // them.
                mCallback.SignInManually(mEditText_EmailField.getText().toString(), mEditText_PasswordField.getText().toString(), mText_Email_error, mText_Password_error);
            }
        } else {
            // Besides the button, only the forgot-password view and the two sign-up views have
            // this listener, so those are the views that reach onBottomSelected.
            mCallback.onBottomSelected(v);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Activity_login loginActivity = (Activity_login) activity;

        try {
            // A host that doesn't implement the listener interface is rejected at attach time with
            // a ClassCastException carrying the host's description.
            mCallback = (Listener_SignIn_Selector) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Listener_Feedback_Selector");
        }
    }

    /**
     * Returns false if either field is empty, and clears the matching error text for each filled
     * field. For example, an empty email with a filled password shakes the button container,
     * clears the password error and returns false.
     */
    private boolean validateForm() {
        boolean isValid = true;
        String email = mEditText_EmailField.getText().toString();

        if (TextUtils.isEmpty(email)) {
            mLayout_ButtonSignIn_hoster.startAnimation(UtilAnimator.shakeError());
            isValid = false;
        } else {
            mText_Email_error.setText("");
        }

        String password = mEditText_PasswordField.getText().toString();
        if (TextUtils.isEmpty(password)) {


            isValid = false;
        } else {
            mText_Password_error.setText("");
        }
        return isValid;
    }


}
