package com.dranovik.app.Fragments;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

/**
 * Binds the explore rows of Fragment_Explore. findRequiredViewAsType throws if
 * R.id.ExploreRecyclerView is missing from the layout or is not a RecyclerView.
 */
public class Fragment_Explore_ViewBinding<T extends Fragment_Explore> implements Unbinder {
  protected T target;

  public Fragment_Explore_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.ExploreRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
