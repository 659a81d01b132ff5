/*
 * Binds the search fragment's RecyclerView and empty-state RelativeLayout from a source view onto
 * the target's fields, and clears them again on unbind; unbinding a second time throws.
 */
package com.dranovik.app.Fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_Search_Users_ViewBinding<T extends Fragment_Search_Users> implements Unbinder {
  protected T target;

  public Fragment_Search_Users_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.Recyclerview = finder.findRequiredViewAsType(source, R.id.Recylerview, "field 'Recyclerview'", RecyclerView.class);
    target.Search_Empty_state = finder.findRequiredViewAsType(source, R.id.Search_Empty_state, "field 'Search_Empty_state'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails fast instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Recyclerview = null;
    target.Search_Empty_state = null;

    this.target = null;
  }
}
