/*
 * Assigns the musician fragment's three view fields from the inflated source view, and unbind
 * clears them again once.
 */
package com.dranovik.app.Fragments;

import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;
import com.dranovik.app.Views.TagsLayout;

// Generated code from Butter Knife. Do not modify!
public class Fragment_sign_type_musician_ViewBinding<T extends Fragment_sign_type_musician> implements Unbinder {
  protected T target;

  public Fragment_sign_type_musician_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.mButton_Submit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'mButton_Submit'", Button.class);
    target.mLayout_ButtonSignIn_hoster = finder.findRequiredViewAsType(source, R.id.Layout_ButtonSignIn_hoster, "field 'mLayout_ButtonSignIn_hoster'", RelativeLayout.class);
    target.lay_Musician = finder.findRequiredViewAsType(source, R.id.lay_Musician, "field 'lay_Musician'", TagsLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButton_Submit = null;
    target.mLayout_ButtonSignIn_hoster = null;
    target.lay_Musician = null;

    // Dropping the reference lets the fragment be released and marks this binding as used up.
    this.target = null;
  }
}
