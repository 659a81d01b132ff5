/*
 * On construction, fills the tab strip, the view pager and the strip's container of a
 * Fragment_Home by id from source, failing when a view is missing or has another type. unbind
 * nulls them again.
 */
package com.dranovik.app.Fragments;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.dranovik.app.R;

public class Fragment_Home_ViewBinding<T extends Fragment_Home> implements Unbinder {
  protected T target;

  public Fragment_Home_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mNavigationTabStrip = finder.findRequiredViewAsType(source, R.id.nts_top, "field 'mNavigationTabStrip'", NavigationTabStrip.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.HomeScreen_view_pager, "field 'viewPager'", ViewPager.class);
    target.navigationtabstrip_container = finder.findRequiredViewAsType(source, R.id.navigationtabstrip_container, "field 'navigationtabstrip_container'", FrameLayout.class);
  }

  /**
   * Drops the target after clearing its fields, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNavigationTabStrip = null;
    target.viewPager = null;
    target.navigationtabstrip_container = null;

    this.target = null;
  }
}
