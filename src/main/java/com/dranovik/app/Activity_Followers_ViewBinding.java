/*
 * Looks up four required views in source by id and stores them in fields of the target activity,
 * then on unbind sets those fields and its own target reference back to null.
 */
package com.dranovik.app;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class Activity_Followers_ViewBinding<T extends Activity_Followers> implements Unbinder {
  protected T target;

  public Activity_Followers_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a view missing from source makes the constructor fail with the
    // quoted field name in its message.
    target.RecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'RecyclerView'", RecyclerView.class);
    target.No_data_container = finder.findRequiredViewAsType(source, R.id.no_data_text, "field 'No_data_container'", RelativeLayout.class);
    target.no_data_text1 = finder.findRequiredViewAsType(source, R.id.no_data_text1, "field 'no_data_text1'", TextView.class);
    target.empty_state_ic = finder.findRequiredViewAsType(source, R.id.empty_state_ic, "field 'empty_state_ic'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RecyclerView = null;
    target.No_data_container = null;
    target.no_data_text1 = null;
    target.empty_state_ic = null;

    this.target = null;
  }
}
