/*
 * Assigns the Submit button and its RelativeLayout holder on the fragment from the source through
 * the Finder, requiring each to exist with that type. Unbind nulls both fields and then the
 * target, so calling it twice throws IllegalStateException.
 */
package com.dranovik.app.Fragments;

import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_sign_genres_ViewBinding<T extends Fragment_sign_genres> implements Unbinder {
  protected T target;

  public Fragment_sign_genres_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mButton_Submit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'mButton_Submit'", Button.class);
    target.mLayout_ButtonSignIn_hoster = finder.findRequiredViewAsType(source, R.id.Layout_ButtonSignIn_hoster, "field 'mLayout_ButtonSignIn_hoster'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButton_Submit = null;
    target.mLayout_ButtonSignIn_hoster = null;

    this.target = null;
  }
}
