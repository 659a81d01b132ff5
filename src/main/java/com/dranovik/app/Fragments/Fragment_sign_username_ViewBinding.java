/*
 * Binds six views of a sign-in user-name layout to fields of its fragment and clears them again.
 * The constructor finds each view by id in source through the Finder and casts it to the field's
 * type, so a missing id or wrong view type fails at bind time rather than later. unbind nulls
 * every field and then drops target, so the pair must run in order and only once each.
 */
package com.dranovik.app.Fragments;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;
import com.dranovik.app.Views.DranovikEditText;

public class Fragment_sign_username_ViewBinding<T extends Fragment_sign_username> implements Unbinder {
  protected T target;

  public Fragment_sign_username_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mButton_Submit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'mButton_Submit'", Button.class);
    target.mLayout_ButtonSignIn_hoster = finder.findRequiredViewAsType(source, R.id.Layout_ButtonSignIn_hoster, "field 'mLayout_ButtonSignIn_hoster'", RelativeLayout.class);
    // The field and the view id differ in name here: editTextUserName is bound to the view with id
    // EditText_EmailField.
    target.editTextUserName = finder.findRequiredViewAsType(source, R.id.EditText_EmailField, "field 'editTextUserName'", DranovikEditText.class);
    target.mText_UserName_error = finder.findRequiredViewAsType(source, R.id.Text_UserName_error, "field 'mText_UserName_error'", TextView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.ProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mText_title = finder.findRequiredViewAsType(source, R.id.Text_title, "field 'mText_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled last, a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButton_Submit = null;
    target.mLayout_ButtonSignIn_hoster = null;
    target.editTextUserName = null;
    target.mText_UserName_error = null;
    target.mProgressBar = null;
    target.mText_title = null;

    this.target = null;
  }
}
