/*
 * Creates an Activity_Explore_Tabs_ViewBinding for the target and source, which binds its tab
 * strip and later unbinds it.
 */
package com.dranovik.app;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Activity_Explore_Tabs_ViewBinder implements ViewBinder<Activity_Explore_Tabs> {
  @Override
  public Unbinder bind(Finder finder, Activity_Explore_Tabs target, Object source) {
    return new Activity_Explore_Tabs_ViewBinding<>(target, finder, source);
  }
}
