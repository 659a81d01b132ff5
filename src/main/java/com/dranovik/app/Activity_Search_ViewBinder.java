/*
 * Hands the search screen to a new Activity_Search_ViewBinding, which looks up its views at once
 * and releases them later.
 */
package com.dranovik.app;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Activity_Search_ViewBinder implements ViewBinder<Activity_Search> {
  @Override
  public Unbinder bind(Finder finder, Activity_Search target, Object source) {
    return new Activity_Search_ViewBinding<Activity_Search>(target, finder, source);
  }
}
