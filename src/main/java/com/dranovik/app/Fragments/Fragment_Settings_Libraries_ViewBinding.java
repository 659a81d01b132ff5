package com.dranovik.app.Fragments;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

/**
 * Binds the library list of Fragment_Settings_Libraries. findRequiredViewAsType throws if R.id.RecyclerView is missing
 * from the layout or is not a RecyclerView.
 */
public class Fragment_Settings_Libraries_ViewBinding<T extends Fragment_Settings_Libraries> implements Unbinder {
  protected T target;

  public Fragment_Settings_Libraries_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
