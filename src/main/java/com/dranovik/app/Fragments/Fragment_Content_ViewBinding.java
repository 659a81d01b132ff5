/*
 * Looks up the content screen's list, loading spinner and empty-state layout by id and writes them
 * into the fragment's fields; unbind sets those fields and the target to null. A view missing from
 * the layout makes the constructor throw instead of leaving a field null.
 */
package com.dranovik.app.Fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_Content_ViewBinding<T extends Fragment_Content> implements Unbinder {
  protected T target;

  public Fragment_Content_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mLoadingProgressBar = finder.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'mLoadingProgressBar'", ProgressBar.class);
    target.Emptystate = finder.findRequiredViewAsType(source, R.id.Search_Empty_state, "field 'Emptystate'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so unbinding the same binding again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.mLoadingProgressBar = null;
    target.Emptystate = null;

    this.target = null;
  }
}
