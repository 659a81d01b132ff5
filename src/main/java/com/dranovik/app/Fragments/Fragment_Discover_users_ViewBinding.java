/*
 * Finds the user list, the swipe-refresh layout and the root frame by id and writes them into the
 * fragment's fields; a view missing from the layout makes the constructor throw. unbind sets the
 * three fields and the target to null.
 */
package com.dranovik.app.Fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_Discover_users_ViewBinding<T extends Fragment_Discover_users> implements Unbinder {
  protected T target;

  public Fragment_Discover_users_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.Recyclerview = finder.findRequiredViewAsType(source, R.id.Recylerview, "field 'Recyclerview'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mFrameLayout = finder.findRequiredViewAsType(source, R.id.main_content, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, each binding can be unbound only once; a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Recyclerview = null;
    target.mSwipeRefreshLayout = null;
    target.mFrameLayout = null;

    this.target = null;
  }
}
