/*
 * Finds the submit button, its host layout and the TagsLayout of Fragment_sign_type_artist by id
 * and stores them in the fragment's fields. findRequiredViewAsType throws on a missing id or wrong
 * type, and unbind nulls the three fields once.
 */
package com.dranovik.app.Fragments;

import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;
import com.dranovik.app.Views.TagsLayout;

public class Fragment_sign_type_artist_ViewBinding<T extends Fragment_sign_type_artist> implements Unbinder {
  protected T target;

  public Fragment_sign_type_artist_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mButton_Submit = finder.findRequiredViewAsType(source, R.id.Button_Submit, "field 'mButton_Submit'", Button.class);
    target.mLayout_ButtonSignIn_hoster = finder.findRequiredViewAsType(source, R.id.Layout_ButtonSignIn_hoster, "field 'mLayout_ButtonSignIn_hoster'", RelativeLayout.class);
    target.lay_Artist = finder.findRequiredViewAsType(source, R.id.lay_Artist, "field 'lay_Artist'", TagsLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButton_Submit = null;
    target.mLayout_ButtonSignIn_hoster = null;
    target.lay_Artist = null;

    this.target = null;
  }
}
