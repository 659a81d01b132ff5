/*
 * Fills the search screen's two bound fields, the result container and the tab strip, by resource
 * ID from the given source. unbind() clears both fields and the target. A missing or wrongly typed
 * view throws during construction, and a second unbind() also throws.
 */
package com.dranovik.app;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

public class Activity_Search_ViewBinding<T extends Activity_Search> implements Unbinder {
  protected T target;

  public Activity_Search_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.SearchContainer = finder.findRequiredViewAsType(source, R.id.Search_Container, "field 'SearchContainer'", RelativeLayout.class);
    target.mNavigationTabStrip = finder.findRequiredViewAsType(source, R.id.nts_top, "field 'mNavigationTabStrip'", NavigationTabStrip.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.SearchContainer = null;
    target.mNavigationTabStrip = null;

    this.target = null;
  }
}
