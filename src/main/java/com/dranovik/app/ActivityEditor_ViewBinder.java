/*
 * Butter Knife hook: bind creates an ActivityEditor_ViewBinding, which looks up the views and is
 * returned as the Unbinder.
 */
package com.dranovik.app;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityEditor_ViewBinder implements ViewBinder<ActivityEditor> {
  @Override public Unbinder bind(Finder finder, ActivityEditor target, Object source) {
    return new ActivityEditor_ViewBinding<>(target, finder, source);
  }
}
