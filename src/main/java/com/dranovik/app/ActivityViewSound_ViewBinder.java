/*
 * Creates an ActivityViewSound_ViewBinding for the target and source, which fills its view fields
 * and later unbinds them.
 */
package com.dranovik.app;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityViewSound_ViewBinder implements ViewBinder<ActivityViewSound> {
  @Override
  public Unbinder bind(Finder finder, ActivityViewSound target, Object source) {
    return new ActivityViewSound_ViewBinding<>(target, finder, source);
  }
}
