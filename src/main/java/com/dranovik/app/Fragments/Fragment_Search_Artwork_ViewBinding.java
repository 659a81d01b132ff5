/*
 * Fills Fragment_Search_Artwork's recycler, progress bar and empty-state layout with views found
 * by id, and unbind sets them and the held target back to null.
 */
package com.dranovik.app.Fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_Search_Artwork_ViewBinding<T extends Fragment_Search_Artwork> implements Unbinder {
  protected T target;

  public Fragment_Search_Artwork_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mRecycler = finder.findRequiredViewAsType(source, R.id.fragment_list_rv, "field 'mRecycler'", RecyclerView.class);
    target.mprogress = finder.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'mprogress'", ProgressBar.class);
    target.Search_Empty_state = finder.findRequiredViewAsType(source, R.id.Search_Empty_state, "field 'Search_Empty_state'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.mprogress = null;
    target.Search_Empty_state = null;

    this.target = null;
  }
}
