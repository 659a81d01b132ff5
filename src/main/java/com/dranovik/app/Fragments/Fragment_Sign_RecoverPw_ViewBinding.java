/*
 * Fills and clears the view fields of the password recovery fragment for ButterKnife. The
 * constructor looks up each view by id and stores it on the target, and unbind sets the same
 * fields to null.
 */
package com.dranovik.app.Fragments;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_Sign_RecoverPw_ViewBinding<T extends Fragment_Sign_RecoverPw> implements Unbinder {
  protected T target;

  public Fragment_Sign_RecoverPw_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, and the quoted field
    // name appears in that error.
    target.mButton_Submit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'mButton_Submit'", Button.class);
    target.mEditText_Email = finder.findRequiredViewAsType(source, R.id.EditText_Email, "field 'mEditText_Email'", EditText.class);
    target.mLayout_ButtonSignIn_hoster = finder.findRequiredViewAsType(source, R.id.Layout_ButtonSignIn_hoster, "field 'mLayout_ButtonSignIn_hoster'", RelativeLayout.class);
    target.mText_Email_Error = finder.findRequiredViewAsType(source, R.id.TextEmail_error, "field 'mText_Email_Error'", TextView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.ProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButton_Submit = null;
    target.mEditText_Email = null;
    target.mLayout_ButtonSignIn_hoster = null;
    target.mText_Email_Error = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
