/*
 * ButterKnife binder for Activity_Profile: bind returns a new Activity_Profile_ViewBinding built
 * from the target and source.
 */
package com.dranovik.app;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Activity_Profile_ViewBinder implements ViewBinder<Activity_Profile> {
  @Override public Unbinder bind(Finder finder, Activity_Profile target, Object source) {
    return new Activity_Profile_ViewBinding<>(target, finder, source);
  }
}
