/*
 * Binds the single NavigationTabStrip at R.id.nts_top into Activity_Explore_Tabs and clears it on
 * unbind. A missing or wrongly typed view throws at construction, and a second unbind throws
 * because target is already null.
 */
package com.dranovik.app;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

public class Activity_Explore_Tabs_ViewBinding<T extends Activity_Explore_Tabs> implements Unbinder {
  protected T target;

  public Activity_Explore_Tabs_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mNavigationTabStrip = finder.findRequiredViewAsType(source, R.id.nts_top, "field 'mNavigationTabStrip'", NavigationTabStrip.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNavigationTabStrip = null;

    this.target = null;
  }
}
