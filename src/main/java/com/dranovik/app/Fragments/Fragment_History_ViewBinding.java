/*
 * On construction, fills six view fields of a Fragment_History by id from source: the recycler,
 * the empty-state container, the swipe-refresh layout, the empty-state image and two text views.
 * unbind nulls them again. findRequiredViewAsType fails when a view is missing or has another
 * type, so the layout must hold all six ids.
 */
package com.dranovik.app.Fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_History_ViewBinding<T extends Fragment_History> implements Unbinder {
  protected T target;

  public Fragment_History_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecycler = finder.findRequiredViewAsType(source, R.id.FavouriteRecycler, "field 'mRecycler'", RecyclerView.class);
    target.history_empty_state_Container = finder.findRequiredViewAsType(source, R.id.history_empty_state_Container, "field 'history_empty_state_Container'", RelativeLayout.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.history_empty_state = finder.findRequiredViewAsType(source, R.id.history_empty_state, "field 'history_empty_state'", ImageView.class);
    target.no_data_text1 = finder.findRequiredViewAsType(source, R.id.no_data_text1, "field 'no_data_text1'", TextView.class);
    target.no_data_text2 = finder.findRequiredViewAsType(source, R.id.no_data_text2, "field 'no_data_text2'", TextView.class);
  }

  /**
   * Drops the target after clearing its fields, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.history_empty_state_Container = null;
    target.mSwipeRefreshLayout = null;
    target.history_empty_state = null;
    target.no_data_text1 = null;
    target.no_data_text2 = null;

    this.target = null;
  }
}
