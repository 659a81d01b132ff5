/*
 * Supplies the binding step for Activity_Followers: each bind call returns a new
 * Activity_Followers_ViewBinding that fills its view fields.
 */
package com.dranovik.app;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Activity_Followers_ViewBinder implements ViewBinder<Activity_Followers> {
  @Override
  public Unbinder bind(Finder finder, Activity_Followers target, Object source) {
    return new Activity_Followers_ViewBinding<>(target, finder, source);
  }
}
