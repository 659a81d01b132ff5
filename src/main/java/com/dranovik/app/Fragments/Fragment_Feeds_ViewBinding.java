/*
 * On construction, fills four view fields of a Fragment_Feeds by id from source: the no-internet
 * container, two text views and the empty-state icon. unbind nulls them again.
 * findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.dranovik.app.Fragments;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranovik.app.R;

public class Fragment_Feeds_ViewBinding<T extends Fragment_Feeds> implements Unbinder {
  protected T target;

  public Fragment_Feeds_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.no_internet_container = finder.findRequiredViewAsType(source, R.id.no_internet_container, "field 'no_internet_container'", RelativeLayout.class);
    target.no_data_text1 = finder.findRequiredViewAsType(source, R.id.no_data_text1, "field 'no_data_text1'", TextView.class);
    target.no_data_text2 = finder.findRequiredViewAsType(source, R.id.no_data_text2, "field 'no_data_text2'", TextView.class);
    target.empty_state_ic = finder.findRequiredViewAsType(source, R.id.empty_state_ic, "field 'empty_state_ic'", ImageView.class);
  }

  /**
   * Drops the target after clearing its fields, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.no_internet_container = null;
    target.no_data_text1 = null;
    target.no_data_text2 = null;
    target.empty_state_ic = null;

    this.target = null;
  }
}
