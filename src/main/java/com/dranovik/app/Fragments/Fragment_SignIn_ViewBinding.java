/*
 * Looks up each of the sign-in fragment's nine annotated views in the source by id, casts it to
 * its field type and stores it on the target. unbind nulls those fields and drops the target, so
 * the fragment no longer holds the views.
 */
package com.dranovik.app.Fragments;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_SignIn_ViewBinding<T extends Fragment_SignIn> implements Unbinder {
  protected T target;

  public Fragment_SignIn_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source or the view is not of the given
    // class. The quoted field name identifies the field in that message.
    target.mEditText_ForgetPassword = finder.findRequiredViewAsType(source, R.id.EditText_ForgetPassword, "field 'mEditText_ForgetPassword'", TextView.class);
    target.mEditText_PasswordField = finder.findRequiredViewAsType(source, R.id.EditText_PasswordField, "field 'mEditText_PasswordField'", EditText.class);
    target.mEditText_EmailField = finder.findRequiredViewAsType(source, R.id.EditText_EmailField, "field 'mEditText_EmailField'", EditText.class);
    target.mButton_Signin = finder.findRequiredViewAsType(source, R.id.Button_Signin, "field 'mButton_Signin'", Button.class);
    target.mLayout_ButtonSignIn_hoster = finder.findRequiredViewAsType(source, R.id.Layout_ButtonSignIn_hoster, "field 'mLayout_ButtonSignIn_hoster'", RelativeLayout.class);
    target.mText_Email_error = finder.findRequiredViewAsType(source, R.id.Text_Email_error, "field 'mText_Email_error'", TextView.class);
    target.mText_Password_error = finder.findRequiredViewAsType(source, R.id.Text_Password_error, "field 'mText_Password_error'", TextView.class);
    target.mText_sign_up = finder.findRequiredViewAsType(source, R.id.sign_up, "field 'mText_sign_up'", TextView.class);
    target.mText_sign_up2 = finder.findRequiredViewAsType(source, R.id.sign_up2, "field 'mText_sign_up2'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means this binding was already unbound, so a second call throws rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditText_ForgetPassword = null;
    target.mEditText_PasswordField = null;
    target.mEditText_EmailField = null;
    target.mButton_Signin = null;
    target.mLayout_ButtonSignIn_hoster = null;
    target.mText_Email_error = null;
    target.mText_Password_error = null;
    target.mText_sign_up = null;
    target.mText_sign_up2 = null;

    // Dropping the target last sets the marker that the check at the top of the next call looks
    // for.
    this.target = null;
  }
}
