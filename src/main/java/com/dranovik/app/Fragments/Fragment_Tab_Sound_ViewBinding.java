/*
 * Assigns the six views Fragment_Tab_Sound binds, looked up by resource ID, into the fragment's
 * fields, and clears them again on unbind. The constructor does every lookup at once. unbind sets
 * each field to null and drops the target.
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

public class Fragment_Tab_Sound_ViewBinding<T extends Fragment_Tab_Sound> implements Unbinder {
  protected T target;

  public Fragment_Tab_Sound_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the view is missing or of the wrong type; the quoted field name is used
    // in that error.
    target.mRecycler = finder.findRequiredViewAsType(source, R.id.fragment_list_rv, "field 'mRecycler'", RecyclerView.class);
    target.mprogress = finder.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'mprogress'", ProgressBar.class);
    target.no_data_picture = finder.findRequiredViewAsType(source, R.id.no_data_picture, "field 'no_data_picture'", ImageView.class);
    target.no_data_text1 = finder.findRequiredViewAsType(source, R.id.no_data_text1, "field 'no_data_text1'", TextView.class);
    target.no_posts_empty_state = finder.findRequiredViewAsType(source, R.id.no_posts_empty_state, "field 'no_posts_empty_state'", RelativeLayout.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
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
