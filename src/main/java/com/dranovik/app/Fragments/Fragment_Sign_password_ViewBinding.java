/*
 * Fills the six @BindView fields of Fragment_Sign_password from the source view and clears them
 * again on unbind. The constructor looks up each ID as a required view of the stated type. A
 * missing view or a wrong type therefore fails at bind time, and the error names the field. unbind
 * sets every field to null and drops the target.
 */
package com.dranovik.app.Fragments;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_Sign_password_ViewBinding<T extends Fragment_Sign_password> implements Unbinder {
  /**
   * Held until unbind; being null marks the bindings as already cleared.
   */
  protected T target;

  public Fragment_Sign_password_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mButton_Submit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'mButton_Submit'", Button.class);
    target.mLayout_Button_Submit_hoster = finder.findRequiredViewAsType(source, R.id.Layout_Button_Submit_hoster, "field 'mLayout_Button_Submit_hoster'", RelativeLayout.class);
    target.mText_Password_error = finder.findRequiredViewAsType(source, R.id.Text_Password_error, "field 'mText_Password_error'", TextView.class);
    target.mText_RePassword_error = finder.findRequiredViewAsType(source, R.id.TextRePassword_error, "field 'mText_RePassword_error'", TextView.class);
    target.mEditText_PasswordField = finder.findRequiredViewAsType(source, R.id.EditText_PasswordField, "field 'mEditText_PasswordField'", EditText.class);
    target.mEditText_RePasswordField = finder.findRequiredViewAsType(source, R.id.EditText_RePassword, "field 'mEditText_RePasswordField'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButton_Submit = null;
    target.mLayout_Button_Submit_hoster = null;
    target.mText_Password_error = null;
    target.mText_RePassword_error = null;
    target.mEditText_PasswordField = null;
    target.mEditText_RePasswordField = null;

    this.target = null;
  }
}
