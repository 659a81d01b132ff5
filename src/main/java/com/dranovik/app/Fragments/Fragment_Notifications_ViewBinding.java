/*
 * Binds and releases the six views of Fragment_Notifications for ButterKnife. The constructor
 * looks up each id in the source and writes the view into the target's package-visible field,
 * failing if a view is missing or of another type. unbind sets those fields to null and drops the
 * target, so a binding can be cleared only once.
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

public class Fragment_Notifications_ViewBinding<T extends Fragment_Notifications> implements Unbinder {
  protected T target;

  public Fragment_Notifications_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is what the error message reports when the view cannot be found or
    // cast.
    target.RecyclerViewNotifications = finder.findRequiredViewAsType(source, R.id.RecyclerViewNotifications, "field 'RecyclerViewNotifications'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.No_data_container = finder.findRequiredViewAsType(source, R.id.no_data_text, "field 'No_data_container'", RelativeLayout.class);
    target.no_data_text1 = finder.findRequiredViewAsType(source, R.id.no_data_text1, "field 'no_data_text1'", TextView.class);
    target.no_data_text2 = finder.findRequiredViewAsType(source, R.id.no_data_text2, "field 'no_data_text2'", TextView.class);
    target.empty_state_ic = finder.findRequiredViewAsType(source, R.id.empty_state_ic, "field 'empty_state_ic'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RecyclerViewNotifications = null;
    target.mSwipeRefreshLayout = null;
    target.No_data_container = null;
    target.no_data_text1 = null;
    target.no_data_text2 = null;
    target.empty_state_ic = null;

    this.target = null;
  }
}
