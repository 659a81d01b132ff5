/*
 * Takes a password entered twice during sign-up and passes it to the host activity once both
 * entries pass every check. onAttach requires the activity to implement Listener_SignUp_Selector.
 * onCreateView binds the views through ButterKnife, and onActivityCreated wires up the submit
 * button. Each tap runs the checks in a fixed order and stops at the first failure: both fields
 * non-empty, each at least 6 characters, then equal. Only a pair that passes every check reaches
 * the callback.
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

import com.dranovik.app.Interfaces.Listener_SignUp_Selector;
import com.dranovik.app.R;
import com.dranovik.app.Utils.UtilAnimator;
import com.dranovik.app.Utils.ViewUtil;

public class Fragment_Sign_password extends BaseFragment  implements View.OnClickListener{

    /**
     * The host activity, cast in onAttach; it receives the accepted password.
     */
    private Listener_SignUp_Selector mCallback;



    /**
     * These fields are filled by ButterKnife.bind in onCreateView, so they are null until that
     * call.
     */
    @BindView(R.id.Button_Submit) Button mButton_Submit;
    @BindView(R.id.Layout_Button_Submit_hoster) RelativeLayout mLayout_Button_Submit_hoster;
    @BindView(R.id.Text_Password_error)  TextView mText_Password_error;
    @BindView(R.id.TextRePassword_error) TextView mText_RePassword_error;
    @BindView(R.id.EditText_PasswordField) EditText mEditText_PasswordField;
    @BindView(R.id.EditText_RePassword) EditText mEditText_RePasswordField;

    public Fragment_Sign_password( ) {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_password, container, false);
        ButterKnife.bind(this,view);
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
            // An activity that does not implement Listener_SignUp_Selector fails here with a
            // ClassCastException, so mCallback is set before any tap can reach onClick.
            mCallback = (Listener_SignUp_Selector) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Listener_Feedback_Selector");
        }
    }

    /**
     * Reacts only to the submit button; clicks from any other view fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        if(v==mButton_Submit) {

            String password = mEditText_PasswordField.getText().toString();
            String repassword = mEditText_RePasswordField.getText().toString();

            // Clears both messages left by an earlier tap; an error icon is cleared only when its
            // own check passes in this run.
            mText_Password_error.setText(null);
            mText_RePassword_error.setText(null);


            // An empty field gives no message, only a shake of the button's container.
            if (TextUtils.isEmpty(password)) {
                mLayout_Button_Submit_hoster.startAnimation(UtilAnimator.shakeError());
                return;
            }else{
                mText_Password_error.setText(null);
            }

            if (TextUtils.isEmpty(repassword)) {
                mLayout_Button_Submit_hoster.startAnimation(UtilAnimator.shakeError());
                return;
            }else{
                mText_RePassword_error.setText(null);
            }

            // Counts characters: "abc12" (5) stops here with a message and icon, while "abc123"
            // (6) passes.
            if(password.length() < 6){
                mText_Password_error.setText(R.string.text_error_password_short);
                mEditText_PasswordField.setCompoundDrawablesWithIntrinsicBounds ( 0, 0, R.drawable.error_ic, 0);
                return;
            }else{
                mText_RePassword_error.setText(null);
                mEditText_PasswordField.setCompoundDrawablesWithIntrinsicBounds ( 0, 0, 0, 0);
            }

            // The second entry is checked on its own, so "abcdef" with "abc" stops here under the
            // second field before the match check is reached.
            if(repassword.length() < 6){
                mText_RePassword_error.setText(R.string.text_error_password_short);
                mEditText_RePasswordField.setCompoundDrawablesWithIntrinsicBounds ( 0, 0, R.drawable.error_ic, 0);
                return;
            }else{
                mText_RePassword_error.setText(null);
                mEditText_RePasswordField.setCompoundDrawablesWithIntrinsicBounds ( 0, 0, 0, 0);
            }

            // An exact, case-sensitive comparison: "Secret1" against "secret1" is rejected here.
            if(!password.equals(repassword)) {
                mText_RePassword_error.setText(R.string.text_error_password_not_matching);
                mEditText_RePasswordField.setCompoundDrawablesWithIntrinsicBounds ( 0, 0, R.drawable.error_ic, 0);
                return;
            }else{
                mEditText_RePasswordField.setCompoundDrawablesWithIntrinsicBounds ( 0, 0, 0, 0);
            }

            //PASSWORD MATCH!!!
            mCallback.Signup_password_Register(password);

        }
    }
}
