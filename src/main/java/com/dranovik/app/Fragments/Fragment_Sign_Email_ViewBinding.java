/*
 * Fills the sign-up email fragment's five view fields by required id lookups on the source, each
 * cast to the field's type, and nulls them on unbind. A second unbind throws
 * IllegalStateException.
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

public class Fragment_Sign_Email_ViewBinding<T extends Fragment_Sign_Email> implements Unbinder {
  protected T target;

  public Fragment_Sign_Email_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view has a different class,
    // naming the field in the message.
    target.mButton_Submit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'mButton_Submit'", Button.class);
    target.mEditText_Email = finder.findRequiredViewAsType(source, R.id.EditText_Email, "field 'mEditText_Email'", EditText.class);
    target.mLayout_ButtonSignIn_hoster = finder.findRequiredViewAsType(source, R.id.Layout_ButtonSignIn_hoster, "field 'mLayout_ButtonSignIn_hoster'", RelativeLayout.class);
    target.mText_Email_error = finder.findRequiredViewAsType(source, R.id.Text_Email_error, "field 'mText_Email_error'", TextView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.ProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButton_Submit = null;
    target.mEditText_Email = null;
    target.mLayout_ButtonSignIn_hoster = null;
    target.mText_Email_error = null;
    target.mProgressBar = null;

    // The null check at the top uses the cleared target to detect a repeated unbind.
    this.target = null;
  }
}
