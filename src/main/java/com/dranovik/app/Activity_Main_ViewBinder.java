/*
 * ButterKnife binder for Activity_Main: bind creates an Activity_Main_ViewBinding that fills the
 * target's view fields from source.
 */
package com.dranovik.app;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Activity_Main_ViewBinder implements ViewBinder<Activity_Main> {
  @Override public Unbinder bind(Finder finder, Activity_Main target, Object source) {
    return new Activity_Main_ViewBinding<>(target, finder, source);
  }
}
