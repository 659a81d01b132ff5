/*
 * Assigns the musician, fan and artist buttons of Fragment_sign_type_choice from source by id.
 * findRequiredViewAsType throws when a view is missing or mistyped, and unbind clears the three
 * fields once.
 */
package com.dranovik.app.Fragments;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_sign_type_choice_ViewBinding<T extends Fragment_sign_type_choice> implements Unbinder {
  protected T target;

  public Fragment_sign_type_choice_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mButton_Musician = finder.findRequiredViewAsType(source, R.id.Button_Musician, "field 'mButton_Musician'", Button.class);
    target.mButton_Fan = finder.findRequiredViewAsType(source, R.id.Button_Fan, "field 'mButton_Fan'", Button.class);
    target.mButton_Artist = finder.findRequiredViewAsType(source, R.id.Button_Artist, "field 'mButton_Artist'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButton_Musician = null;
    target.mButton_Fan = null;
    target.mButton_Artist = null;

    this.target = null;
  }
}
