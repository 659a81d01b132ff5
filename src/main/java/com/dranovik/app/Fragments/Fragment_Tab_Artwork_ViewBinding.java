/*
 * Fills the six @BindView fields of Fragment_Tab_Artwork from the source view and clears them
 * again on unbind. Each ID is looked up as a required view of the stated type. A missing view or a
 * wrong type therefore fails at bind time, and the error names the field. unbind sets every field
 * to null and drops the target.
 */
package com.dranovik.app.Fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_Tab_Artwork_ViewBinding<T extends Fragment_Tab_Artwork> implements Unbinder {
  /**
   * Held until unbind; being null marks the bindings as already cleared.
   */
  protected T target;

  public Fragment_Tab_Artwork_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecycler = finder.findRequiredViewAsType(source, R.id.fragment_list_rv, "field 'mRecycler'", RecyclerView.class);
    target.mprogress = finder.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'mprogress'", ProgressBar.class);
    target.no_data_picture = finder.findRequiredViewAsType(source, R.id.no_data_picture, "field 'no_data_picture'", ImageView.class);
    target.no_data_text1 = finder.findRequiredViewAsType(source, R.id.no_data_text1, "field 'no_data_text1'", TextView.class);
    target.no_posts_empty_state = finder.findRequiredViewAsType(source, R.id.no_posts_empty_state, "field 'no_posts_empty_state'", RelativeLayout.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.mprogress = null;
    target.no_data_picture = null;
    target.no_data_text1 = null;
    target.no_posts_empty_state = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
